/*
 * Carries three coupon-use values set once by the constructor and read only through getters, so a
 * receiver cannot change them.
 */
package com.norsalia.users.event;

/**
 * 去使用优惠券：券的类型、适用的业务类型和店铺
 */
public class CouponUserEvent {

    /**
     * The type codes are strings, so compare them with "1" and so on, never with ints.
     */
    private String couponType; //优惠券类型 1全场,2部分商家3指定商家4商家类别5单店
    private int businessType;
    private String shopId;

    public CouponUserEvent(String couponType, int businessType, String shopId) {
        this.couponType = couponType;
        this.businessType = businessType;
        this.shopId = shopId;
    }

    public String getCouponType() {
        return couponType;
    }

    public int getBusinessType() {
        return businessType;
    }

    public String getShopId() {
        return shopId;
    }
}
