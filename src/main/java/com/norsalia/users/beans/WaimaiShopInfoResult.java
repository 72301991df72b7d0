/*
 * Holds a shop's header data: result points to a WaimaiShopInfoBean with name, logo, start price
 * and three status strings, while Coupon is a separate nested type describing one coupon. Every
 * field is stored and returned as given; nothing is parsed or validated.
 */
package com.norsalia.users.beans;

/**
 * 描述：外卖店铺信息
 */
public class WaimaiShopInfoResult extends ResultBean {

    /**
     * Null until setResult is called, so callers must check it before reading the shop fields.
     */
    private WaimaiShopInfoBean result;

    public WaimaiShopInfoBean getResult() {
        return result;
    }

    public void setResult(WaimaiShopInfoBean result) {
        this.result = result;
    }

    public static class WaimaiShopInfoBean {

        private String shopName;
        private String logo;
        private String startPrice; //起送价
        /**
         * businessStatus, isInBusiness and isPreDelivery are independent strings; this class does
         * not derive one from another, so a caller deciding whether ordering is possible has to
         * combine them.
         */
        private String businessStatus; //营业状态
        private String isInBusiness; //是否在营业时间
        private String isPreDelivery; //是否支持预约配送

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getStartPrice() {
            return startPrice;
        }

        public void setStartPrice(String startPrice) {
            this.startPrice = startPrice;
        }

        public String getBusinessStatus() {
            return businessStatus;
        }

        public void setBusinessStatus(String businessStatus) {
            this.businessStatus = businessStatus;
        }

        public String getIsInBusiness() {
            return isInBusiness;
        }

        public void setIsInBusiness(String isInBusiness) {
            this.isInBusiness = isInBusiness;
        }

        public String getIsPreDelivery() {
            return isPreDelivery;
        }

        public void setIsPreDelivery(String isPreDelivery) {
            this.isPreDelivery = isPreDelivery;
        }
    }

    /**
     * 店铺优惠券
     */
    public static class Coupon {

        /**
         * amount and thresholdAmount are strings, so a threshold test needs parsing first, e.g. a
         * threshold "20" parsed to 20 is met by a subtotal of 25.00.
         */
        private String amount;
        private String thresholdAmount; //使用门槛
        /**
         * An int, unlike the string flags elsewhere, so it is compared numerically and reads 0
         * when never set.
         */
        private int isGet; //1已领取

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getThresholdAmount() {
            return thresholdAmount;
        }

        public void setThresholdAmount(String thresholdAmount) {
            this.thresholdAmount = thresholdAmount;
        }

        public int getIsGet() {
            return isGet;
        }

        public void setIsGet(int isGet) {
            this.isGet = isGet;
        }
    }
}
