/*
 * Holds one product entry in a list, with the same three prices as the detail bean plus fields for
 * coupon stock and the coupon's order threshold. Everything except goodsId is a String, stored and
 * returned unchanged with no parsing or checks. Each field is private and reached through one
 * getter and one setter. It implements Serializable, and its Strings and single Long can all be
 * serialized by Java.
 */
package com.norsalia.users.beans;

import java.io.Serializable;

public class PddGoodsListBean implements Serializable {
    //主图URL
    private String goodsImageUrl;
    //销量描述（最近7日动销件数）如：1-5件，500+件
    private String soldQuantity;
    //商品ID
    private Long goodsId;
    //商品标题
    private String goodsName;
    //商品描述
    private String goodsDesc;
    //返利
    private String returnPrice;
    //商品原价
    private String originalPrice ;
    //商品券后价
    private String afterPrice;
    private String couponDiscount;//券面额
    private String couponTotalQuantity;//券总量
    private String couponRemainQuantity;//券面余量
    private String couponMinOrderAmount;//券使用门槛，即最小订单金额，满xx减xx。

    //商品缩略图URL
    private String goodsThumbnailUrl;

    /**
     * Original, after-coupon and rebate prices are independent texts, and nothing here derives one
     * from the others.
     */
    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getAfterPrice() {
        return afterPrice;
    }

    public void setAfterPrice(String afterPrice) {
        this.afterPrice = afterPrice;
    }

    public String getReturnPrice() {
        return returnPrice;
    }

    public void setReturnPrice(String returnPrice) {
        this.returnPrice = returnPrice;
    }

    /**
     * A boxed Long, so it is null until set, and assigning it to a long variable while null throws
     * NullPointerException.
     */
    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    /**
     * The thumbnail and main image URLs are separate fields, so setting one does not fill in the
     * other.
     */
    public String getGoodsThumbnailUrl() {
        return goodsThumbnailUrl;
    }

    public void setGoodsThumbnailUrl(String goodsThumbnailUrl) {
        this.goodsThumbnailUrl = goodsThumbnailUrl;
    }

    public String getGoodsImageUrl() {
        return goodsImageUrl;
    }

    public void setGoodsImageUrl(String goodsImageUrl) {
        this.goodsImageUrl = goodsImageUrl;
    }

    public String getSoldQuantity() {
        return soldQuantity;
    }

    public void setSoldQuantity(String soldQuantity) {
        this.soldQuantity = soldQuantity;
    }

    /**
     * The threshold is text, so checking an order total against it needs parsing, which fails on
     * null or non-numeric values.
     */
    public String getCouponMinOrderAmount() {
        return couponMinOrderAmount;
    }

    public void setCouponMinOrderAmount(String couponMinOrderAmount) {
        this.couponMinOrderAmount = couponMinOrderAmount;
    }

    public String getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(String couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    /**
     * Total and remaining coupon counts are both text, and this class does not keep them in step.
     */
    public String getCouponTotalQuantity() {
        return couponTotalQuantity;
    }

    public void setCouponTotalQuantity(String couponTotalQuantity) {
        this.couponTotalQuantity = couponTotalQuantity;
    }

    public String getCouponRemainQuantity() {
        return couponRemainQuantity;
    }

    public void setCouponRemainQuantity(String couponRemainQuantity) {
        this.couponRemainQuantity = couponRemainQuantity;
    }
}
