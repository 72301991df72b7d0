package com.norsalia.users.beans;

/**
 * 拼团下单不使用优惠券
 */
public class PintuanNoUseCouponEvent {

}
