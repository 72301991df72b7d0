/*
 * Holds one page of the user's bargain items: a count plus a list of entries, each joining goods,
 * SKU, prices, a countdown, a button state and the shop's contact and location. The outer class
 * adds only the nested result to the inherited base fields, so callers go through
 * getResult().getList() and must handle null at either step. Prices and coordinates are strings,
 * left for the caller to format or parse.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 我的砍价列表
 */
public class BargainGoodResultBean extends ResultBean {

    /**
     * The simple name ResultBean here resolves to the nested class below, which shadows the base
     * class named in the extends clause.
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
         * Nothing ties count to list.size(); the two are set independently by their own setters.
         */
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Each entry carries both the bargain item and its shop's id, name, address, phone and
         * coordinates.
         */
        public static class ListBean {

            private String bargainId;
            private String orderId;
            private String goodsId;
            private String goodsName;
            private String picture;
            private String skuId;
            private String specValues;
            /**
             * groupPrice and nowPrice are strings, so comparing them needs parsing: new
             * BigDecimal("9.90").compareTo(new BigDecimal("12.00")) is negative, while comparing
             * the raw text puts "9.90" after "12.00".
             */
            private String groupPrice;
            private String nowPrice; //当前价
            /**
             * Being a long, it is 0 when unset. A millisecond timer needs conversion: 90 seconds
             * becomes 90 * 1000 = 90000 ms, shown as 1:30.
             */
            private long remainingTime; //剩余秒数
            /**
             * A bare int code whose meanings are not defined in this class; it is 0 when never
             * set.
             */
            private int buttonStatus;
            private String statusStr;
            /**
             * An unset int stays 0, so a missing deliveryType reads the same as the deliverable
             * value.
             */
            private int deliveryType; //0 可以配送
            /**
             * Unset, it stays 0, which is not the pickup value 1.
             */
            private int isPickup; //1 支持自取
            private String shopId;
            private String shopName;
            private String shopAddress;
            /**
             * Coordinates are strings; Double.parseDouble turns "31.23" into 31.23 but throws on
             * null or empty text, so check before parsing.
             */
            private String shopLatitude;
            private String shopLongitude;
            /**
             * Kept as a string, so a leading zero or a dash in the number is stored exactly as
             * received.
             */
            private String shopServiceTel;

            public String getBargainId() {
                return bargainId;
            }

            public void setBargainId(String bargainId) {
                this.bargainId = bargainId;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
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

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getSkuId() {
                return skuId;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public String getSpecValues() {
                return specValues;
            }

            public void setSpecValues(String specValues) {
                this.specValues = specValues;
            }

            public String getGroupPrice() {
                return groupPrice;
            }

            public void setGroupPrice(String groupPrice) {
                this.groupPrice = groupPrice;
            }

            public String getNowPrice() {
                return nowPrice;
            }

            public void setNowPrice(String nowPrice) {
                this.nowPrice = nowPrice;
            }

            public long getRemainingTime() {
                return remainingTime;
            }

            /**
             * Stores the value as given; negative numbers are not rejected here.
             */
            public void setRemainingTime(long remainingTime) {
                this.remainingTime = remainingTime;
            }

            public int getButtonStatus() {
                return buttonStatus;
            }

            public void setButtonStatus(int buttonStatus) {
                this.buttonStatus = buttonStatus;
            }

            public String getStatusStr() {
                return statusStr;
            }

            public void setStatusStr(String statusStr) {
                this.statusStr = statusStr;
            }

            public int getDeliveryType() {
                return deliveryType;
            }

            public void setDeliveryType(int deliveryType) {
                this.deliveryType = deliveryType;
            }

            public int getIsPickup() {
                return isPickup;
            }

            public void setIsPickup(int isPickup) {
                this.isPickup = isPickup;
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

            public String getShopAddress() {
                return shopAddress;
            }

            public void setShopAddress(String shopAddress) {
                this.shopAddress = shopAddress;
            }

            public String getShopLatitude() {
                return shopLatitude;
            }

            public void setShopLatitude(String shopLatitude) {
                this.shopLatitude = shopLatitude;
            }

            public String getShopLongitude() {
                return shopLongitude;
            }

            public void setShopLongitude(String shopLongitude) {
                this.shopLongitude = shopLongitude;
            }

            public String getShopServiceTel() {
                return shopServiceTel;
            }

            public void setShopServiceTel(String shopServiceTel) {
                this.shopServiceTel = shopServiceTel;
            }
        }
    }
}
