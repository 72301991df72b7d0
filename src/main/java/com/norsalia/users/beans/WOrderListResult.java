/*
 * Holds one page of the order list response: result points to a nested ResultBean whose list holds
 * one OrderListBean per order. Each OrderListBean is a flat set of strings with getter and setter
 * pairs, kept as given with no parsing or validation.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 描述：外卖订单列表
 */
public class WOrderListResult extends ResultBean {

    /**
     * Inside this class body the simple name ResultBean means the nested class below, which
     * shadows the package-level ResultBean named in the extends clause; result is therefore of the
     * nested type, not the superclass.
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
         * Null until setList is called, and getList returns this same list object, so callers
         * should check for null and treat an empty list as no orders.
         */
        private List<OrderListBean> list;

        public List<OrderListBean> getList() {
            return list;
        }

        public void setList(List<OrderListBean> list) {
            this.list = list;
        }

        public static class OrderListBean {

            private String orderId;
            private String shopId;
            private String shopName;
            private String shopLogo;
            /**
             * firstGoodsName and goodsCount summarize the order's goods; goodsCount is a string,
             * so showing "3" needs no parse but counting needs Integer.parseInt.
             */
            private String firstGoodsName;
            private String goodsCount;
            private String totalAmount;
            /**
             * status and isEvaluate are strings, so checks compare strings, e.g.
             * "1".equals(isEvaluate), which stays false for null.
             */
            private String status; //订单状态
            private String isEvaluate; //"1"已评价

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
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

            public String getShopLogo() {
                return shopLogo;
            }

            public void setShopLogo(String shopLogo) {
                this.shopLogo = shopLogo;
            }

            public String getFirstGoodsName() {
                return firstGoodsName;
            }

            public void setFirstGoodsName(String firstGoodsName) {
                this.firstGoodsName = firstGoodsName;
            }

            public String getGoodsCount() {
                return goodsCount;
            }

            public void setGoodsCount(String goodsCount) {
                this.goodsCount = goodsCount;
            }

            public String getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(String totalAmount) {
                this.totalAmount = totalAmount;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getIsEvaluate() {
                return isEvaluate;
            }

            public void setIsEvaluate(String isEvaluate) {
                this.isEvaluate = isEvaluate;
            }
        }
    }
}
