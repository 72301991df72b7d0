/*
 * Wraps a group-buy order list: the class extends the package's ResultBean, result holds the
 * nested ResultBean, and its list carries TOrderItemBean rows. Each row holds order, shop and
 * goods text, quantity and total as strings, a String status code, two int booking flags and a
 * booking time string.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 描述：团购订单列表
 */
public class TOrderListResult extends ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Inside this class body, this nested type hides the package-level ResultBean it shares a name
     * with.
     */
    public static class ResultBean {

        private List<TOrderItemBean> list;

        public List<TOrderItemBean> getList() {
            return list;
        }

        public void setList(List<TOrderItemBean> list) {
            this.list = list;
        }

        /**
         * Nested two levels deep, so code outside refers to it as
         * TOrderListResult.ResultBean.TOrderItemBean.
         */
        public static class TOrderItemBean {

            private String orderId;
            private String shopId;
            private String shopName;
            private String shopLogo;
            private String goodsName;
            private String goodsType;
            /**
             * quantity and totalAmount are strings; parse them before arithmetic, e.g. "2" and
             * "39.8" become 2 and 39.8.
             */
            private String quantity;
            private String totalAmount;
            /**
             * Compared as text; only "1" and "2" are named, so the caller must handle any other
             * code itself.
             */
            private String status; //1待付款 2待使用
            /**
             * Unlike status, the booking flags are ints and start at 0, so a row whose flag was
             * never set reads as not shown.
             */
            private int isShowPreserve; //1显示预约
            /**
             * Independent of isShowPreserve: a row can have one flag set and not the other, so
             * check each separately.
             */
            private int canPreserve; //1可以预约
            /**
             * Text as set; null when unset.
             */
            private String preserveTime; //预约时间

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

            public String getQuantity() {
                return quantity;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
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

            public int getIsShowPreserve() {
                return isShowPreserve;
            }

            public void setIsShowPreserve(int isShowPreserve) {
                this.isShowPreserve = isShowPreserve;
            }

            public int getCanPreserve() {
                return canPreserve;
            }

            public void setCanPreserve(int canPreserve) {
                this.canPreserve = canPreserve;
            }

            public String getPreserveTime() {
                return preserveTime;
            }

            public void setPreserveTime(String preserveTime) {
                this.preserveTime = preserveTime;
            }
        }
    }
}
