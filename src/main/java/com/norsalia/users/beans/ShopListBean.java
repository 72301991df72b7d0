/*
 * Describes one takeaway shop in a list: identity and logo, score, delivery prices and time,
 * distance, sales, a set of flags, and a list of ActivityListBean rows with icon and text. The
 * flags hold text codes rather than booleans, so callers compare them with equals and must allow
 * null for any field left unset.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 描述：外卖店铺
 */
public class ShopListBean {

    private String shopId;
    private String shopName;
    private String logo;
    private String shopTypeName;
    /**
     * Kept as text, so parse it before sorting or rounding.
     */
    private String avgShopScore; //评分
    /**
     * A String amount; parse it before comparing it with a cart total.
     */
    private String startPrice; //起送价
    private String startSend; //未营业时显示的起送说明
    private String freight; //配送费
    /**
     * Paired with freight; both are strings, so any difference is computed after parsing, e.g.
     * oldFreight "5" and freight "3" differ by 2.
     */
    private String oldFreight; //原配送费
    /**
     * Text as set; this class fixes no unit.
     */
    private String distince; //距离
    private String dispatchTime; //配送时间
    private String sellCount; //销量
    /**
     * Only "1" is named; other codes are left to the caller to interpret.
     */
    private String deliveryType; //"1"平台配送
    /**
     * These four flags share one rule: the text "1" turns the feature on, so test with
     * "1".equals(value), which also gives false for null.
     */
    private String isNew; //"1"新店
    private String isBrand; //"1"品牌
    private String isPickup; //"1"支持自取
    private String isInArea; //"1"在配送范围内
    /**
     * Here the code that matters is "0", not "1"; "0".equals(value) marks a shop that is not open,
     * and isInBusiness below uses the same pattern.
     */
    private String businessStatus; //"0"未营业
    private String isInBusiness; //"0"不在营业时间
    /**
     * Null until set, so check for null before iterating.
     */
    private List<ActivityListBean> iconList; //活动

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getShopTypeName() {
        return shopTypeName;
    }

    public void setShopTypeName(String shopTypeName) {
        this.shopTypeName = shopTypeName;
    }

    public String getAvgShopScore() {
        return avgShopScore;
    }

    public void setAvgShopScore(String avgShopScore) {
        this.avgShopScore = avgShopScore;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getStartSend() {
        return startSend;
    }

    public void setStartSend(String startSend) {
        this.startSend = startSend;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getOldFreight() {
        return oldFreight;
    }

    public void setOldFreight(String oldFreight) {
        this.oldFreight = oldFreight;
    }

    public String getDistince() {
        return distince;
    }

    public void setDistince(String distince) {
        this.distince = distince;
    }

    public String getDispatchTime() {
        return dispatchTime;
    }

    public void setDispatchTime(String dispatchTime) {
        this.dispatchTime = dispatchTime;
    }

    public String getSellCount() {
        return sellCount;
    }

    public void setSellCount(String sellCount) {
        this.sellCount = sellCount;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getIsBrand() {
        return isBrand;
    }

    public void setIsBrand(String isBrand) {
        this.isBrand = isBrand;
    }

    public String getIsPickup() {
        return isPickup;
    }

    public void setIsPickup(String isPickup) {
        this.isPickup = isPickup;
    }

    public String getIsInArea() {
        return isInArea;
    }

    public void setIsInArea(String isInArea) {
        this.isInArea = isInArea;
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

    public List<ActivityListBean> getIconList() {
        return iconList;
    }

    public void setIconList(List<ActivityListBean> iconList) {
        this.iconList = iconList;
    }

    /**
     * One promotion row, made of an icon reference and its text, both Strings.
     */
    public static class ActivityListBean {

        private String icon;
        private String content;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
