/*
 * Carries the response for a group-buy shop's detail screen: an outer object extends the package's
 * ResultBean and wraps one nested ResultBean that holds every shop attribute. Prices, scores,
 * counts and flags are all kept as text, so callers parse or compare them themselves, while
 * coupons, set meals, services and photos arrive as lists. Nothing is computed or checked here;
 * each accessor reads or writes one field, and the list getters hand back the stored list objects
 * rather than copies, so edits made through them change the bean.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 描述：团购店铺详情
 */
public class TShopDetailResultBean extends ResultBean {

    /**
     * Inside this class the simple name ResultBean means the nested class declared below, which
     * shadows the package-level ResultBean named in the extends clause, so this field holds shop
     * data, not another envelope; it stays null until setResult runs.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static, so it can be built without an outer instance; fields that are never set stay null.
     */
    public static class ResultBean {

        private String shopName;
        private String shopLogo;
        private String shopAddress;
        /**
         * Coordinates are text; Double.parseDouble converts them and throws NumberFormatException
         * on empty or non-numeric values, so check before parsing.
         */
        private String shopLatitude;
        private String shopLongitude;
        /**
         * Figures held as text compare numerically only after parsing, since string order puts
         * "100" before "20".
         */
        private String avgPrice; //人均
        private String avgShopScore;
        private String businessHourDesc; //营业时间
        private String linkmanTel;
        private String serviceTel;
        private String specialDesc;
        /**
         * Flag kept as text, not a boolean; compare with the literal on the left, as in
         * literal.equals(isCollect), so a null field yields false instead of a
         * NullPointerException.
         */
        private String isCollect;
        /**
         * Pairs with icons: this flag decides whether the takeaway badge shows, and icons supplies
         * its images.
         */
        private String isShow; //是否显示外卖图标
        /**
         * The same pairing for the group-buy badge, with ptIcon.
         */
        private String isShowPT; //是否显示拼团图标
        /**
         * The three sales counts are separate strings for takeaway, group-buy and deal sales; none
         * is derived from another here.
         */
        private String orderCount; //外卖销量
        private String pOrderCount; //拼团销量
        private String groupSaleNumber; //团购销量
        private List<String> icons; //外卖图标
        private List<String> ptIcon; //拼团图标
        /**
         * Vouchers and set meals share the CashMealBean element type, so code that renders one
         * list can take the other; only the list an item sits in tells them apart.
         */
        private List<CashMealBean> cashCouponList; //代金券
        private List<CashMealBean> setmalList; //套餐
        private List<ServiceBean> serviceList; //服务
        private List<ShopInfoBean> shopPics; //店铺图片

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

        public String getAvgPrice() {
            return avgPrice;
        }

        public void setAvgPrice(String avgPrice) {
            this.avgPrice = avgPrice;
        }

        public String getAvgShopScore() {
            return avgShopScore;
        }

        public void setAvgShopScore(String avgShopScore) {
            this.avgShopScore = avgShopScore;
        }

        public String getBusinessHourDesc() {
            return businessHourDesc;
        }

        public void setBusinessHourDesc(String businessHourDesc) {
            this.businessHourDesc = businessHourDesc;
        }

        public String getLinkmanTel() {
            return linkmanTel;
        }

        public void setLinkmanTel(String linkmanTel) {
            this.linkmanTel = linkmanTel;
        }

        public String getServiceTel() {
            return serviceTel;
        }

        public void setServiceTel(String serviceTel) {
            this.serviceTel = serviceTel;
        }

        public String getSpecialDesc() {
            return specialDesc;
        }

        public void setSpecialDesc(String specialDesc) {
            this.specialDesc = specialDesc;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getIsShowPT() {
            return isShowPT;
        }

        public void setIsShowPT(String isShowPT) {
            this.isShowPT = isShowPT;
        }

        public String getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(String orderCount) {
            this.orderCount = orderCount;
        }

        public String getpOrderCount() {
            return pOrderCount;
        }

        public void setpOrderCount(String pOrderCount) {
            this.pOrderCount = pOrderCount;
        }

        public String getGroupSaleNumber() {
            return groupSaleNumber;
        }

        public void setGroupSaleNumber(String groupSaleNumber) {
            this.groupSaleNumber = groupSaleNumber;
        }

        /**
         * Returns the stored list, not a copy, and null if it was never set, so check before
         * iterating.
         */
        public List<String> getIcons() {
            return icons;
        }

        public void setIcons(List<String> icons) {
            this.icons = icons;
        }

        public List<String> getPtIcon() {
            return ptIcon;
        }

        public void setPtIcon(List<String> ptIcon) {
            this.ptIcon = ptIcon;
        }

        public List<CashMealBean> getCashCouponList() {
            return cashCouponList;
        }

        public void setCashCouponList(List<CashMealBean> cashCouponList) {
            this.cashCouponList = cashCouponList;
        }

        public List<CashMealBean> getSetmalList() {
            return setmalList;
        }

        public void setSetmalList(List<CashMealBean> setmalList) {
            this.setmalList = setmalList;
        }

        public List<ServiceBean> getServiceList() {
            return serviceList;
        }

        public void setServiceList(List<ServiceBean> serviceList) {
            this.serviceList = serviceList;
        }

        public List<ShopInfoBean> getShopPics() {
            return shopPics;
        }

        public void setShopPics(List<ShopInfoBean> shopPics) {
            this.shopPics = shopPics;
        }
    }
}
