/*
 * Holds one page of bargain orders plus counts of orders awaiting payment and awaiting use. The
 * outer class adds only the nested result to the inherited base fields; callers read
 * getResult().getInfo() for the counters and getResult().getList() for the rows, and either step
 * can return null.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 砍价订单列表
 */
public class BargainOrderListResult extends ResultBean {

    /**
     * ResultBean here names the nested class below, which shadows the base class named in the
     * extends clause.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private Info info;
        private List<OrderListBean> list;

        public Info getInfo() {
            return info;
        }

        public void setInfo(Info info) {
            this.info = info;
        }

        public List<OrderListBean> getList() {
            return list;
        }

        public void setList(List<OrderListBean> list) {
            this.list = list;
        }

        public static class Info {

            /**
             * Both counters are ints, so when unset they read 0 rather than null and need no null
             * check.
             */
            private int notPayNum; //待付款数
            private int beUseNum; //待使用数

            public int getNotPayNum() {
                return notPayNum;
            }

            public void setNotPayNum(int notPayNum) {
                this.notPayNum = notPayNum;
            }

            public int getBeUseNum() {
                return beUseNum;
            }

            public void setBeUseNum(int beUseNum) {
                this.beUseNum = beUseNum;
            }
        }

        /**
         * Each row holds only summary fields; per-order payment, code and refund data are in
         * BargainOrderDetailResult.
         */
        public static class OrderListBean {

            private String orderId;
            /**
             * Compare with equals on strings; by the list above, "3" and "4" mark the same state,
             * so a check for that state must test both values.
             */
            private String statusStr; //1待付款 2待成团 3/4已获得优惠 5取消 6已退款 7已过期
            private String goodsName;
            private String picture;
            /**
             * entryFee is text as received and needs parsing before any arithmetic.
             */
            private String entryFee;
            private String shopId;
            private String shopName;

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getStatusStr() {
                return statusStr;
            }

            public void setStatusStr(String statusStr) {
                this.statusStr = statusStr;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getEntryFee() {
                return entryFee;
            }

            public void setEntryFee(String entryFee) {
                this.entryFee = entryFee;
            }

            public String getShopId() {
                return shopId;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }
        }
    }
}
