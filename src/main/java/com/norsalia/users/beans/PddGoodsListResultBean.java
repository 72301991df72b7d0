/*
 * Holds a Pinduoduo goods list response, nesting a total count and the goods of the current page
 * under result, beside the fields inherited from ResultBean.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 拼多多商品列表
 */
public class PddGoodsListResultBean extends ResultBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        /**
         * This is an int, so it reads 0 when the value is missing, and it can differ from the size
         * of goodsList.
         */
        private int totalCount;
        private List<PddGoodsListBean> goodsList;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<PddGoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<PddGoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }
    }
}
