/*
 * Wraps one goods record: shop, name, picture, prices, a purchase limit and a default quantity.
 * Inside this class body the name ResultBean means the nested class, which hides the package's
 * ResultBean superclass, so result and its accessors use the nested type.
 */
package com.norsalia.users.beans;

/**
 * 团购提交订单页的商品信息
 */
public class CommitDetailBean extends ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Code in this class that needs the outer ResultBean must use its full name,
     * com.norsalia.users.beans.ResultBean.
     */
    public static class ResultBean {

        private String shopId;
        private String shopName;
        private String goodsName;
        private String picture;
        /**
         * Prices are text, never parsed here.
         */
        private String price;
        private String originalPrice; //原价
        private String specialDesc;
        /**
         * Kept as text, so the -1 case must be matched as the string "-1" or after parsing.
         */
        private String limit; //限购数，-1 不限
        /**
         * Primitive int, so a missing value reads as 0 rather than null.
         */
        private int quantity; //默认数量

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getSpecialDesc() {
            return specialDesc;
        }

        public void setSpecialDesc(String specialDesc) {
            this.specialDesc = specialDesc;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
