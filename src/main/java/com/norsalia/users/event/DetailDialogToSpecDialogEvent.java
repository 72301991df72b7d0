/*
 * Carries one QueryGoodsListResult.GoodsBean as an event payload; the constructor and setDetail
 * store the reference as given, without copying it or checking for null.
 */
package com.norsalia.users.event;

import com.norsalia.users.beans.QueryGoodsListResult;

public class DetailDialogToSpecDialogEvent {
    private QueryGoodsListResult.GoodsBean detail;

    public DetailDialogToSpecDialogEvent(QueryGoodsListResult.GoodsBean detail) {
        this.detail = detail;
    }

    public QueryGoodsListResult.GoodsBean getDetail() {
        return detail;
    }

    public void setDetail(QueryGoodsListResult.GoodsBean detail) {
        this.detail = detail;
    }
}
