/*
 * Holds a page of order records: result points to the nested ResultBean with an int count and a
 * list of YouXuanOrderBean, each a flat set of strings. Values are stored and returned unchanged,
 * and count is not checked against the list.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 描述：优选订单列表
 */
public class YouxuanOrderListResult extends ResultBean {

    /**
     * In this body ResultBean is the nested class, shadowing the superclass named in extends.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Per the note this is a page total, not an item total, so it differs from list.size(); as
         * an int it reads 0 when never set.
         */
        private int count; //总页数
        /**
         * Null until set; getList hands back this same list.
         */
        private List<YouXuanOrderBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<YouXuanOrderBean> getList() {
            return list;
        }

        public void setList(List<YouXuanOrderBean> list) {
            this.list = list;
        }

        public static class YouXuanOrderBean {

            /**
             * orderSn is the only identifier field in this bean.
             */
            private String orderSn;
            private String orderStatus;
            private String goodsName;
            private String goodsThumbnailUrl;
            /**
             * orderAmount and userAmount are strings, so summing them requires parsing, e.g.
             * "19.90" and "0.60" give 20.50, and null must be handled first.
             */
            private String orderAmount;
            /**
             * Kept as a raw string; no date format is enforced.
             */
            private String orderCreateTime;
            private String userAmount; //返利

            public String getOrderSn() {
                return orderSn;
            }

            public void setOrderSn(String orderSn) {
                this.orderSn = orderSn;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsThumbnailUrl() {
                return goodsThumbnailUrl;
            }

            public void setGoodsThumbnailUrl(String goodsThumbnailUrl) {
                this.goodsThumbnailUrl = goodsThumbnailUrl;
            }

            public String getOrderAmount() {
                return orderAmount;
            }

            public void setOrderAmount(String orderAmount) {
                this.orderAmount = orderAmount;
            }

            public String getOrderCreateTime() {
                return orderCreateTime;
            }

            public void setOrderCreateTime(String orderCreateTime) {
                this.orderCreateTime = orderCreateTime;
            }

            public String getUserAmount() {
                return userAmount;
            }

            public void setUserAmount(String userAmount) {
                this.userAmount = userAmount;
            }
        }
    }
}
