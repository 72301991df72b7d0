/*
 * Carries the data for placing a group-buy order: group id and type, shop and good text, picture,
 * unit and old price, purchase limit and stock, plus the order total and the order id and code. It
 * is Serializable so the whole object can be written out and read back; every field is a String
 * except orderPrice.
 */
package com.norsalia.users.beans;

import java.io.Serializable;

/**
 * 描述：团购下单信息
 */
public class TCommitOrderBean implements Serializable {

    private String tgId; //团购ID
    private String type; //团购类型
    private String shopName;
    private String goodName;
    private String goodDesc;
    private String pic;
    private String price; //单价
    private String oldPrice; //原价
    /**
     * Parse before use, but check for the text "-1" first, which means no limit, rather than
     * treating it as a negative bound.
     */
    private String limitNum; //限购数量，"-1"不限
    /**
     * A String; parse it before comparing it with a chosen quantity.
     */
    private String stock; //库存
    /**
     * The only numeric field, and a boxed Double: it is null until set, and auto-unboxing a null
     * throws NullPointerException.
     */
    private Double orderPrice; //订单总价
    /**
     * orderId and orderCode have the same names and types as the two fields of
     * TCommitResultBean.ResultBean, the order call's response.
     */
    private String orderId;
    private String orderCode;

    public String getTgId() {
        return tgId;
    }

    public void setTgId(String tgId) {
        this.tgId = tgId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodDesc() {
        return goodDesc;
    }

    public void setGoodDesc(String goodDesc) {
        this.goodDesc = goodDesc;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(String limitNum) {
        this.limitNum = limitNum;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public Double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(Double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
}
