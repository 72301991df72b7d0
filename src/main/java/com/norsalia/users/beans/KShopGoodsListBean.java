/*
 * Holds a response code and a result that wraps a list of ListInfoBean rows, all as public fields.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 砍价团店铺的商品列表
 */
public class KShopGoodsListBean {
    public String resultcode;
    public Result result;

    public static class Result {
        public List<ListInfoBean> list;
    }
}
