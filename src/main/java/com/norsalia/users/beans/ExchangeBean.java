/*
 * One coupon that can be exchanged for points, identified by couponId, couponActRelId and
 * giveoutId, with the points cost held as a string. It has plain getters and setters and no
 * checks.
 */
package com.norsalia.users.beans;

/**
 * 积分可兑换的优惠券
 */
public class ExchangeBean {

    private String couponId;
    private String couponActRelId;
    private String giveoutId;
    /**
     * This is a string, so it must be parsed before it is compared with a points balance; compared
     * as text, "100" sorts before "20".
     */
    private String integralValue; //所需积分

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponActRelId() {
        return couponActRelId;
    }

    public void setCouponActRelId(String couponActRelId) {
        this.couponActRelId = couponActRelId;
    }

    public String getGiveoutId() {
        return giveoutId;
    }

    public void setGiveoutId(String giveoutId) {
        this.giveoutId = giveoutId;
    }

    public String getIntegralValue() {
        return integralValue;
    }

    public void setIntegralValue(String integralValue) {
        this.integralValue = integralValue;
    }
}
