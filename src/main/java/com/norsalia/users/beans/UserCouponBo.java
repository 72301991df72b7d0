/*
 * Describes one coupon a user holds: ids, name, face value, spending threshold, validity period,
 * restrictions and the reasons it cannot be used, all kept as strings or a list of strings. It
 * implements Serializable, so it can be written through Java object serialization; that succeeds
 * only if the list placed in unavailableReasons is itself serializable, since the List interface
 * does not guarantee it.
 */
package com.norsalia.users.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：用户的优惠券
 */
public class UserCouponBo implements Serializable {

    private String couponId;
    private String userGetId; //领取ID
    private String couponName;
    /**
     * Face value and threshold are text; compare them as numbers, since a string comparison ranks
     * "100" below "20". With thresholdAmount "100" and an order of 120, the coupon qualifies only
     * after both are parsed.
     */
    private String amount; //面额
    private String thresholdAmount; //使用门槛
    /**
     * This and the flags below are text, not booleans; compare with a literal-first equals so a
     * null field counts as false.
     */
    private String available;
    private String icon;
    private String isMutex; //是否与其他优惠互斥
    private String limitCategory; //限品类
    private String limitPhone; //限手机号
    private String phone;
    private String startTime;
    private String endTime;
    private String timeDesc;
    /**
     * Stored reference, null if never set; check for null and emptiness before showing reasons.
     */
    private List<String> unavailableReasons; //不可用原因

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getUserGetId() {
        return userGetId;
    }

    public void setUserGetId(String userGetId) {
        this.userGetId = userGetId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getThresholdAmount() {
        return thresholdAmount;
    }

    public void setThresholdAmount(String thresholdAmount) {
        this.thresholdAmount = thresholdAmount;
    }

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIsMutex() {
        return isMutex;
    }

    public void setIsMutex(String isMutex) {
        this.isMutex = isMutex;
    }

    public String getLimitCategory() {
        return limitCategory;
    }

    public void setLimitCategory(String limitCategory) {
        this.limitCategory = limitCategory;
    }

    public String getLimitPhone() {
        return limitPhone;
    }

    public void setLimitPhone(String limitPhone) {
        this.limitPhone = limitPhone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public List<String> getUnavailableReasons() {
        return unavailableReasons;
    }

    public void setUnavailableReasons(List<String> unavailableReasons) {
        this.unavailableReasons = unavailableReasons;
    }
}
