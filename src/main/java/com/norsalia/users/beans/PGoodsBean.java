/*
 * Holds one product entry and has no logic of its own. Each private field is read and written only
 * through its own getter and setter, and no setter touches another field. Prices, counts and flag
 * codes are kept as text, while saleCount and totalRecord are ints that start at 0. Every field is
 * a String or an int, so Serializable instances can be written and restored whole by Java
 * serialization.
 */
package com.norsalia.users.beans;

import java.io.Serializable;

public class PGoodsBean implements Serializable{
    //商品id
    private String goodId;
    //商品名称
    private String goodName;
    //商品图片
    private String goodPicture;
    //商品售价
    private String singlePrice;
    //拼团价格
    private String groupPrice;
    //几人拼团或几件拼团
    private String groupNumber;
    //商品规格
    private String quantity;
    //剩余时间
    private String remainTime;
    //是否可以配送；0可以配送，1不可配送
    private String deliveryType;
    //销售数量
    private int saleCount;
    //'0参团，1更多拼团，2前往登录，3活动已结束'
    private String isSelect;
    //是否积分0表示没有积分
    private String isIntegral;
    //是否优惠券0表示没有优惠券
    private String isCoupon;
    //距离
    private String distance;
    //自取 0 不支持自取，1支持
    private String isPickup;

    public String getIsPickup() {
        return isPickup;
    }

    public void setIsPickup(String isPickup) {
        this.isPickup = isPickup;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getIsIntegral() {
        return isIntegral;
    }

    public void setIsIntegral(String isIntegral) {
        this.isIntegral = isIntegral;
    }

    public String getIsCoupon() {
        return isCoupon;
    }

    public void setIsCoupon(String isCoupon) {
        this.isCoupon = isCoupon;
    }

    /**
     * Returns the status code as text, so matching the code 2 means comparing with "2", not with
     * an int; it is null if never set.
     */
    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Unlike the text counters, this int reads 0 when never set, so 0 cannot tell "no records"
     * apart from "not filled in".
     */
    private int totalRecord;

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Stays null until setGroupId is called; declaring it after its accessors changes nothing in
     * Java.
     */
    private String groupId;

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(String singlePrice) {
        this.singlePrice = singlePrice;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(String groupPrice) {
        this.groupPrice = groupPrice;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodPicture() {
        return goodPicture;
    }

    public void setGoodPicture(String goodPicture) {
        this.goodPicture = goodPicture;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * Returns an int, so a missing sale count reads as 0 rather than null as the String fields do.
     */
    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    /**
     * Remaining places are kept as text, so arithmetic on them needs parsing first, which fails on
     * null or non-numeric values.
     */
    public String getSurplusNumber() {
        return surplusNumber;
    }

    public void setSurplusNumber(String surplusNumber) {
        this.surplusNumber = surplusNumber;
    }

    /**
     * Reads distince, a field separate from distance; setting one leaves the other unchanged, so
     * writer and reader must use the same pair.
     */
    public String getDistince() {
        return distince;
    }

    public void setDistince(String distince) {
        this.distince = distince;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    //拼团列表用
    private String nickName;
    //拼团活动剩余参团数量
    private String surplusNumber;
    //距离
    private String distince;


}
