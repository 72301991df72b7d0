/*
 * One group-buy shop entry with shop identity, ratings, distance, sales and a nested list of
 * GoodInfoBean offers. Every field is a String or a list with plain accessors, so numeric values
 * such as avgPrice, avgScore and saleCount need parsing before sorting or arithmetic.
 * HomeSearchResult reuses this type for both its listT and listYX lists.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 团购商家
 */
public class GroupListBean {

    private String shopId;
    private String shopName;
    private String shopLogo;
    private String avgPrice; //人均
    private String avgScore;
    /**
     * The name is spelled distince here, and its accessors follow it as getDistince and
     * setDistince.
     */
    private String distince;
    private String saleCount;
    private String specialDesc;
    private String tradingArea; //商圈
    /**
     * Kept as text rather than boolean, so callers must compare string values.
     */
    private String isNew;
    /**
     * Null until set, so callers that iterate it must check for null first.
     */
    private List<GoodInfoBean> goodInfo;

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

    public String getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    public String getDistince() {
        return distince;
    }

    public void setDistince(String distince) {
        this.distince = distince;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(String saleCount) {
        this.saleCount = saleCount;
    }

    public String getSpecialDesc() {
        return specialDesc;
    }

    public void setSpecialDesc(String specialDesc) {
        this.specialDesc = specialDesc;
    }

    public String getTradingArea() {
        return tradingArea;
    }

    public void setTradingArea(String tradingArea) {
        this.tradingArea = tradingArea;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public List<GoodInfoBean> getGoodInfo() {
        return goodInfo;
    }

    public void setGoodInfo(List<GoodInfoBean> goodInfo) {
        this.goodInfo = goodInfo;
    }

    /**
     * One offer shown under the shop.
     */
    public static class GoodInfoBean {

        /**
         * This is text, so compare it with "3".equals(type) rather than ==, which tests reference
         * identity.
         */
        private String type; //3 套餐
        private String picture;
        private String desc;
        private String price;
        /**
         * price and faceValue are separate strings, so a saving such as faceValue "100" against
         * price "80" giving 20 must be computed by the caller after parsing both.
         */
        private String faceValue;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getFaceValue() {
            return faceValue;
        }

        public void setFaceValue(String faceValue) {
            this.faceValue = faceValue;
        }
    }
}
