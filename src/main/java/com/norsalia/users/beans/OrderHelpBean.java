/*
 * One order-assistant message with shop, order and goods details. Every value is a String behind a
 * getter and setter pair, and each unset field reads as null.
 */
package com.norsalia.users.beans;

/**
 * 订单助手消息
 */
public class OrderHelpBean {
    private String title;
    /**
     * Send time is plain text, so ordering messages by it needs parsing rather than string
     * comparison unless the format happens to sort as text.
     */
    private String sendTime;
    private String shopType;
    private String shopName;
    private String shopLogo;
    private String orderCode;
    /**
     * Any value other than "1", null included, falls into the voucher case, so test with
     * "1".equals(getGoodsType()).
     */
    private String goodsType; //"1" 套餐，其他为代金券
    private String goodName;
    private String goodPic;
    /**
     * Count as text: Integer.parseInt("3") gives 3, while an empty or non-numeric value throws
     * NumberFormatException.
     */
    private String goodCount;
    /**
     * The amount stays as it was set; it is not computed here from goodCount.
     */
    private String totalAmount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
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

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodPic() {
        return goodPic;
    }

    public void setGoodPic(String goodPic) {
        this.goodPic = goodPic;
    }

    public String getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(String goodCount) {
        this.goodCount = goodCount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
