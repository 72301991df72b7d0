/*
 * Response wrapper whose result is the last-used address for a shop; it stays null until setResult
 * runs.
 */
package com.norsalia.users.beans;

public class QueryLastAddressByShopReuslt extends ResultBean {

    private QueryLastAddressByShop result;

    public QueryLastAddressByShop getResult() {
        return result;
    }

    public void setResult(QueryLastAddressByShop result) {
        this.result = result;
    }
}
