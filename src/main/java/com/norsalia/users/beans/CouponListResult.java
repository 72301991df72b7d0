/*
 * Models a response that carries a list of group-buy coupon codes. The outer object extends the
 * package-level ResultBean, and its result field holds a nested wrapper whose list holds one
 * CouponBean per code. Every coupon field is a plain String with a getter and setter, so nothing
 * here parses, checks or defaults a value. Callers must handle a null result or list and must
 * convert times themselves.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 团购券码列表
 */
public class CouponListResult extends ResultBean {

    /**
     * Inside this class body the name ResultBean means the nested class declared below, not the
     * superclass named in the extends clause, so this field and its accessors use the nested type;
     * renaming either class changes which one is meant.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Holds only the coupon list, which nothing here initialises, so it stays null until setList
     * is called.
     */
    public static class ResultBean {

        private List<CouponBean> list;

        public List<CouponBean> getList() {
            return list;
        }

        public void setList(List<CouponBean> list) {
            this.list = list;
        }

        /**
         * One coupon code together with the goods and the shop it belongs to.
         */
        public static class CouponBean {

            private String ticketCode; //券码
            private String ticketName;
            private String goodsId;
            private String goodsName;
            private String goodsType;
            private String shopId;
            private String shopName;
            /**
             * Stored as an unparsed string, like validityTime, so any date comparison or expiry
             * check needs parsing by the caller first.
             */
            private String startTime;
            private String validityTime; //有效期至

            public String getTicketCode() {
                return ticketCode;
            }

            public void setTicketCode(String ticketCode) {
                this.ticketCode = ticketCode;
            }

            public String getTicketName() {
                return ticketName;
            }

            public void setTicketName(String ticketName) {
                this.ticketName = ticketName;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(String goodsType) {
                this.goodsType = goodsType;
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

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getValidityTime() {
                return validityTime;
            }

            public void setValidityTime(String validityTime) {
                this.validityTime = validityTime;
            }
        }
    }
}
