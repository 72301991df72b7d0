/*
 * Holds one affiliate product from a list response: title, main image, original and discounted
 * prices, sales volume, coupon text and coupon link, all as strings with one getter and setter
 * each.
 */
package com.norsalia.users.beans;

/**
 * 描述：淘宝客商品
 */
public class TaoBaoBean {

    private String title;
    private String pict_url; //主图
    /**
     * Both prices are text; parse them, for example with new BigDecimal, before working out a
     * saving, so "99.00" minus "79.00" gives 20.00.
     */
    private String reserve_price; //原价
    private String zk_final_price; //折扣价
    /**
     * Volume stays text, so sort by it only after parsing it to a number.
     */
    private String volume; //销量
    private String coupon_info; //优惠券信息
    private String coupon_click_url; //领券链接

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPict_url() {
        return pict_url;
    }

    public void setPict_url(String pict_url) {
        this.pict_url = pict_url;
    }

    public String getReserve_price() {
        return reserve_price;
    }

    public void setReserve_price(String reserve_price) {
        this.reserve_price = reserve_price;
    }

    public String getZk_final_price() {
        return zk_final_price;
    }

    public void setZk_final_price(String zk_final_price) {
        this.zk_final_price = zk_final_price;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getCoupon_info() {
        return coupon_info;
    }

    public void setCoupon_info(String coupon_info) {
        this.coupon_info = coupon_info;
    }

    public String getCoupon_click_url() {
        return coupon_click_url;
    }

    public void setCoupon_click_url(String coupon_click_url) {
        this.coupon_click_url = coupon_click_url;
    }
}
