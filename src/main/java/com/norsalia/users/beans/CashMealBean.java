/*
 * Holds one listing entry with id, type, name, picture, current and old price, sales count,
 * special description and a booking flag, all as strings.
 */
package com.norsalia.users.beans;

/**
 * 代金券/套餐
 */
public class CashMealBean {

    private String tgId;
    /**
     * type is a string code with no values defined in this class.
     */
    private String type;
    private String goodsName;
    private String pic;
    /**
     * price and oldPrice are strings, so a discount needs parsing, e.g. with BigDecimal "88.00"
     * minus "58.00" gives 30.00.
     */
    private String price;
    private String oldPrice;
    private String saleNumber; //已售
    private String specialDesc;
    /**
     * Compare with "1".equals(isBeforehand); null or any other value fails that test.
     */
    private String isBeforehand; //1 需预约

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

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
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

    public String getSaleNumber() {
        return saleNumber;
    }

    public void setSaleNumber(String saleNumber) {
        this.saleNumber = saleNumber;
    }

    public String getSpecialDesc() {
        return specialDesc;
    }

    public void setSpecialDesc(String specialDesc) {
        this.specialDesc = specialDesc;
    }

    public String getIsBeforehand() {
        return isBeforehand;
    }

    public void setIsBeforehand(String isBeforehand) {
        this.isBeforehand = isBeforehand;
    }
}
