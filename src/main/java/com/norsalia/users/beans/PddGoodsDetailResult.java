/*
 * Carries the detail of one product as a ResultBean subclass whose only own state is a
 * PddGoodsDetailBean. The bean keeps names, prices and texts as Strings, and IDs, sales and coupon
 * times as longs. It converts nothing, and each long reads 0 until its setter runs.
 */
package com.norsalia.users.beans;

public class PddGoodsDetailResult extends ResultBean{
    /**
     * Null until setResult runs, so readers of product fields must check it first.
     */
    private PddGoodsDetailBean result;

    public PddGoodsDetailBean getResult() {
        return result;
    }

    public void setResult(PddGoodsDetailBean result) {
        this.result = result;
    }

    /**
     * A non-static inner class, so each instance is bound to an enclosing PddGoodsDetailResult,
     * and creating one with new needs that outer object.
     */
    public class PddGoodsDetailBean{
        //商品主图URL
       String goodsImageUrl;
        //轮播图
       String goodsGalleryUrls;
        //商品名称
        String goodsName;
        //返利
        String returnPrice;
        //原价
        String originalPrice;
        //券后价
        String afterPrice;
        //商品ID
        long goodsId;
        //销量
        long soldQuantity;
        //销量提示
        String salesTip;
        //优惠券面额
        String couponDiscount;
        //优惠券券开始时间
        long couponStartTime;
        //优惠券结束时间
        long couponEndTime;
        //店铺名称
        String mallName;
        //店铺id
        long mallId;
        //商品描述
        String goodsDesc;
        //描述符合度
        String descTxt;
        //物流符合度
        String lgstTxt;
        //服务符合度
        String servTxt;

    /**
     * The fields above have no access modifier, so code in this package can read and write them
     * directly, bypassing these accessors.
     */
    public String getGoodsImageUrl() {
        return goodsImageUrl;
    }

    public void setGoodsImageUrl(String goodsImageUrl) {
        this.goodsImageUrl = goodsImageUrl;
    }

    /**
     * All gallery URLs are held in this one String, and nothing here splits it into separate
     * addresses.
     */
    public String getGoodsGalleryUrls() {
        return goodsGalleryUrls;
    }

    public void setGoodsGalleryUrls(String goodsGalleryUrls) {
        this.goodsGalleryUrls = goodsGalleryUrls;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getReturnPrice() {
        return returnPrice;
    }

    public void setReturnPrice(String returnPrice) {
        this.returnPrice = returnPrice;
    }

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

    /**
     * A primitive long, so an ID that was never set reads as 0, not null.
     */
    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public long getSoldQuantity() {
        return soldQuantity;
    }

    public void setSoldQuantity(long soldQuantity) {
        this.soldQuantity = soldQuantity;
    }

    public String getSalesTip() {
        return salesTip;
    }

    public void setSalesTip(String salesTip) {
        this.salesTip = salesTip;
    }

    /**
     * The coupon amount is text while the coupon times beside it are longs, so the amount needs
     * parsing before any arithmetic.
     */
    public String getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(String couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    /**
     * Start and end times are stored independently and both read 0 until set, so a 0 may mean the
     * value was never filled in.
     */
    public long getCouponStartTime() {
        return couponStartTime;
    }

    public void setCouponStartTime(long couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public long getCouponEndTime() {
        return couponEndTime;
    }

    public void setCouponEndTime(long couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public String getMallName() {
        return mallName;
    }

    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

    public long getMallId() {
        return mallId;
    }

    public void setMallId(long mallId) {
        this.mallId = mallId;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    /**
     * The three rating texts for description, logistics and service are kept as plain Strings with
     * no numeric form.
     */
    public String getDescTxt() {
        return descTxt;
    }

    public void setDescTxt(String descTxt) {
        this.descTxt = descTxt;
    }

    public String getLgstTxt() {
        return lgstTxt;
    }

    public void setLgstTxt(String lgstTxt) {
        this.lgstTxt = lgstTxt;
    }

    public String getServTxt() {
        return servTxt;
    }

    public void setServTxt(String servTxt) {
        this.servTxt = servTxt;
    }
}
}
