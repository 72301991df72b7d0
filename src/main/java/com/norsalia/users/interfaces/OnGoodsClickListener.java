/*
 * Receives taps from a takeaway goods list: on an item, its add or minus control, or its spec
 * chooser, each passing the goods bean and a refresh flag.
 */
package com.norsalia.users.interfaces;

import com.norsalia.users.beans.QueryGoodsListResult;

/**
 * 外卖商品列表的点击
 */
public interface OnGoodsClickListener {

    void onGoodsClick(QueryGoodsListResult.GoodsBean clickGoodsBean, boolean isRefresh);

    void onAddClick(QueryGoodsListResult.GoodsBean clickGoodsBean, boolean isRefresh);

    void onMinusClick(QueryGoodsListResult.GoodsBean clickGoodsBean, boolean isRefresh);

    void onChooseSpecClick(QueryGoodsListResult.GoodsBean clickGoodsBean, boolean isRefresh);
}
