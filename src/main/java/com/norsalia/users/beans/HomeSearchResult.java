/*
 * Combined search result: a list of ShopListBean entries, a flag saying whether more such shops
 * exist, and two GroupListBean lists that share one element type.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 首页搜索结果
 */
public class HomeSearchResult {
    private List<ShopListBean> listW; //外卖商家
    /**
     * An int that defaults to 0 when unset; only the value 1 is documented, so test for == 1
     * rather than != 0.
     */
    private int isMoreWShop; //1 表示还有更多外卖商家
    private List<GroupListBean> listT; //团购商家
    private List<GroupListBean> listYX; //优选商家

    public List<ShopListBean> getListW() {
        return listW;
    }

    public void setListW(List<ShopListBean> listW) {
        this.listW = listW;
    }

    public int getIsMoreWShop() {
        return isMoreWShop;
    }

    public void setIsMoreWShop(int isMoreWShop) {
        this.isMoreWShop = isMoreWShop;
    }

    public List<GroupListBean> getListT() {
        return listT;
    }

    public void setListT(List<GroupListBean> listT) {
        this.listT = listT;
    }

    public List<GroupListBean> getListYX() {
        return listYX;
    }

    public void setListYX(List<GroupListBean> listYX) {
        this.listYX = listYX;
    }
}
