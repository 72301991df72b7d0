/*
 * Carries an order's price breakdown as text: total, freight, platform fee, time surcharge and
 * discount, plus the weather and weight surcharges with their names. Nothing is computed, and
 * totalAmount is stored as given rather than summed from the other parts.
 */
package com.norsalia.users.beans;

public class RunCommitBean {

    private String totalAmount;//	number	总金额
    private String freight;//	number	运费
    private String fee;//	number	平台费
    private String timePrice;//	number	时段加价费用
    /**
     * Unlike the other fields, this name starts with a capital letter, yet the accessors are still
     * named getDiscountPrice and setDiscountPrice.
     */
    private String DiscountPrice;//	number	优惠金额
    private String specialName;//	string	特殊天气名称
    private String specialPrice;//	number	特殊天气价格
    private String specialDesc;//	string	天气描述
    private String wightName;  //string	重量名称
    private String wightPrice;//	number	重量加价


    public String getSpecialDesc() {
        return specialDesc;
    }

    public void setSpecialDesc(String specialDesc) {
        this.specialDesc = specialDesc;
    }

    public String getWightName() {
        return wightName;
    }

    public void setWightName(String wightName) {
        this.wightName = wightName;
    }

    public String getWightPrice() {
        return wightPrice;
    }

    public void setWightPrice(String wightPrice) {
        this.wightPrice = wightPrice;
    }

    /**
     * Every amount is a String, so summing the parts needs parsing first, which fails on null or
     * non-numeric text.
     */
    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getDiscountPrice() {
        return DiscountPrice;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the plain
     * assignment reaches the field without needing this.
     */
    public void setDiscountPrice(String discountPrice) {
        DiscountPrice = discountPrice;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTimePrice() {
        return timePrice;
    }

    public void setTimePrice(String timePrice) {
        this.timePrice = timePrice;
    }

    public String getSpecialName() {
        return specialName;
    }

    public void setSpecialName(String specialName) {
        this.specialName = specialName;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }
}
