/*
 * Event carrying one UserCouponBo, set only through the constructor; a null coupon is stored as
 * given.
 */
package com.norsalia.users.beans;

/**
 * 选择了代金券
 */
public class ChoosedPintuanCouponEvent {

    private UserCouponBo choosedUserCouponBo;

    public ChoosedPintuanCouponEvent(UserCouponBo choosedUserCouponBo) {
        this.choosedUserCouponBo = choosedUserCouponBo;
    }

    public UserCouponBo getChoosedUserCouponBo() {
        return choosedUserCouponBo;
    }
}
