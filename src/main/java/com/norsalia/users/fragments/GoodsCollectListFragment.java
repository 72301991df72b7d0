/*
 * Reuses the parent collect-list screen, changing only the collect type to 2.
 */
package com.norsalia.users.fragments;

/**
 * 我的收藏-商品
 */
public class GoodsCollectListFragment extends ShopCollectListFragment {

    @Override
    protected int getCollectType() {
        return 2;
    }
}
