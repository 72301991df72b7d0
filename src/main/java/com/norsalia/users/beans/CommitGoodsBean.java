/*
 * Mutable cart line with nine String fields, parceled in a fixed order: writeToParcel writes them,
 * and the protected Parcel constructor, reached through CREATOR, reads them back in the same
 * order. Quantities, prices and flags are all text.
 */
package com.norsalia.users.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 提交给 checkOrder 的购物车商品；随 bundleParams 带到提交订单页，所以是 Parcelable。
 */
public class CommitGoodsBean implements Parcelable {

    private String goodId;
    private String goodsName;
    private String goodPrice; //价格
    private String goodOriginalPrice; //折扣商品的原价
    private String goodNumber; //数量
    private String skuId;
    private String skuAttributes; //规格属性，逗号分隔
    private String isDiscount; //是否折扣商品 1是 0否
    private String limitedNumber; //折扣限购数

    public CommitGoodsBean() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them. If limitedNumber were read
     * before isDiscount, a discount flag "1" and limit "5" would come back swapped with no error.
     */
    protected CommitGoodsBean(Parcel in) {
        goodId = in.readString();
        goodsName = in.readString();
        goodPrice = in.readString();
        goodOriginalPrice = in.readString();
        goodNumber = in.readString();
        skuId = in.readString();
        skuAttributes = in.readString();
        isDiscount = in.readString();
        limitedNumber = in.readString();
    }

    /**
     * Any field added to this class must be written here and read at the same position in the
     * Parcel constructor, or later values shift.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodId);
        dest.writeString(goodsName);
        dest.writeString(goodPrice);
        dest.writeString(goodOriginalPrice);
        dest.writeString(goodNumber);
        dest.writeString(skuId);
        dest.writeString(skuAttributes);
        dest.writeString(isDiscount);
        dest.writeString(limitedNumber);
    }

    /**
     * 0, since no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Looked up by this exact name when the object is unparceled, e.g. from a Bundle.
     */
    public static final Creator<CommitGoodsBean> CREATOR = new Creator<CommitGoodsBean>() {
        @Override
        public CommitGoodsBean createFromParcel(Parcel in) {
            return new CommitGoodsBean(in);
        }

        // Gives Parcel a typed array to fill, entries null.
        @Override
        public CommitGoodsBean[] newArray(int size) {
            return new CommitGoodsBean[size];
        }
    };

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodPrice() {
        return goodPrice;
    }

    public void setGoodPrice(String goodPrice) {
        this.goodPrice = goodPrice;
    }

    public String getGoodOriginalPrice() {
        return goodOriginalPrice;
    }

    public void setGoodOriginalPrice(String goodOriginalPrice) {
        this.goodOriginalPrice = goodOriginalPrice;
    }

    public String getGoodNumber() {
        return goodNumber;
    }

    /**
     * Text, not an int, so arithmetic on the count needs parsing first.
     */
    public void setGoodNumber(String goodNumber) {
        this.goodNumber = goodNumber;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuAttributes() {
        return skuAttributes;
    }

    /**
     * Stores the string as given; no splitting on commas happens here.
     */
    public void setSkuAttributes(String skuAttributes) {
        this.skuAttributes = skuAttributes;
    }

    public String getIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(String isDiscount) {
        this.isDiscount = isDiscount;
    }

    public String getLimitedNumber() {
        return limitedNumber;
    }

    public void setLimitedNumber(String limitedNumber) {
        this.limitedNumber = limitedNumber;
    }
}
