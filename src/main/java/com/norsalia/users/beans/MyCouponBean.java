/*
 * Holds one coupon owned by a member, with its definition, code, shop, validity window, discount
 * rule, usage limits and status as string fields behind getters and setters. Codes are kept as
 * strings, such as couponType 1 to 5 and isUsed 1 to 3. businessType is an int, and isExpand is a
 * boolean flag with JavaBeans-style accessors. No method derives one field from another; each
 * setter changes only its own field.
 */
package com.norsalia.users.beans;

import java.io.Serializable;

public class MyCouponBean implements Serializable {

    private String couponActRelId; //优惠券定义id
    private String code;// 券码
    /**
     * Compare as the string "0" to detect a manual claim; null means unset.
     */
    private String giveoutId;//发放id,0为手动领取
    private String custId; //会员id
    private String shopId; //商家id
    private String beginTime; //开始时间
    /**
     * A second begin-time string with no note, read and written apart from beginTime; endTime2
     * stands beside endTime the same way.
     */
    private String beginTime2;
    /**
     * Stored as a string code 1 to 5; a numeric compare needs parsing, and null means unset.
     */
    private String couponType; //优惠券类型 1全场,2部分商家3指定商家4商家类别5单店|支付
    private String endTime; //过期时间
    private String endTime2;
    /**
     * Text amount; whether it is money off or a discount depends on preferentialForm, Y for
     * discount and N for money off.
     */
    private String amount; //抵用或折扣金额
    /**
     * Kept apart from threshold below; both are strings and each has its own setter, so neither is
     * derived from the other.
     */
    private String thresholdAmount; //使用门槛 x满x元使用
    private String couponId; ///可使用的券的id
    private String name;  //可使用的券的名字;
    //	假设 name 为满30减3  threshold为满30元使用 preferentialForm为减  amount 为 3
    private String threshold; //满X
    private String preferentialForm; //优惠金额形式 Y折扣N为抵用金额
    private String userLimit; //使用限制,x仅限x用户可使用
    /**
     * Code 1 or 2 as a string; autoType holds the day count for the duration kind.
     */
    private String validityType; //有效时长类型1固定时间，2时长
    private String autoType; //时长天数

    /**
     * giveType, shopTypeIds and shopTypeNames carry no notes and are plain strings that start
     * null.
     */
    private String giveType;
    private String shopTypeIds;
    private String shopTypeNames;
    /**
     * isDiscount, isGifts, isExemption and isSubtraction are separate string flags; setting one
     * leaves the others unchanged.
     */
    private String isDiscount;

    private String isGifts;
    private String isExemption;
    private String isSubtraction;

    private String maturityDay; //3天后到期
    /**
     * isOnlyToday is a string flag with no note, set apart from maturityDay and maturityDescr.
     */
    private String isOnlyToday;
    private String maturityDescr; //		String	到期描述，如1小时后到期、1天后到期
    private String couponDescr; //		String 	优惠券描述
    /**
     * An int, so it reads 0 when unset, while businessTypeLevel beside it is a string code such as
     * "2" or "3".
     */
    private int businessType;
    private String businessTypeLevel; // 2 外卖券  3 桌位券，使用单位条码;
    /**
     * Status as a string 1, 2 or 3; null means never set.
     */
    private String isUsed; //是否使用1使用2过期3不可用
    /**
     * Defaults to false; its accessors are isExpand and setExpand, so JavaBeans tools see a
     * property named expand rather than isExpand.
     */
    private boolean isExpand = false;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    /**
     * Returns isMutex as stored, which is null until set despite the default noted on the field.
     */
    public String getIsMutex() {
        return isMutex;
    }

    public void setIsMutex(String isMutex) {
        this.isMutex = isMutex;
    }

    /**
     * Its note gives 0 as the default, but the field has no initializer, so it stays null until
     * setIsMutex runs.
     */
    private String isMutex; //0互斥 1不互斥defaultval=0
    public String getBeginTime2() {
        return beginTime2;
    }

    public void setBeginTime2(String beginTime2) {
        this.beginTime2 = beginTime2;
    }

    public String getEndTime2() {
        return endTime2;
    }

    public void setEndTime2(String endTime2) {
        this.endTime2 = endTime2;
    }

    public String getGiveoutId() {
        return giveoutId;
    }

    public void setGiveoutId(String giveoutId) {
        this.giveoutId = giveoutId;
    }


    public String getCouponActRelId() {
        return couponActRelId;
    }

    public void setCouponActRelId(String couponActRelId) {
        this.couponActRelId = couponActRelId;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThreshold() {
        return threshold;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public String getPreferentialForm() {
        return preferentialForm;
    }

    public void setPreferentialForm(String preferentialForm) {
        this.preferentialForm = preferentialForm;
    }

    public String getUserLimit() {
        return userLimit;
    }

    public void setUserLimit(String userLimit) {
        this.userLimit = userLimit;
    }

    public String getValidityType() {
        return validityType;
    }

    public void setValidityType(String validityType) {
        this.validityType = validityType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public String getThresholdAmount() {
        return thresholdAmount;
    }

    public void setThresholdAmount(String thresholdAmount) {
        this.thresholdAmount = thresholdAmount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAutoType() {
        return autoType;
    }

    public void setAutoType(String autoType) {
        this.autoType = autoType;
    }

    public String getGiveType() {
        return giveType;
    }

    public void setGiveType(String giveType) {
        this.giveType = giveType;
    }


    public String getShopTypeIds() {
        return shopTypeIds;
    }

    public void setShopTypeIds(String shopTypeIds) {
        this.shopTypeIds = shopTypeIds;
    }

    public String getShopTypeNames() {
        return shopTypeNames;
    }

    public void setShopTypeNames(String shopTypeNames) {
        this.shopTypeNames = shopTypeNames;
    }

    public String getIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(String isDiscount) {
        this.isDiscount = isDiscount;
    }

    public String getIsSubtraction() {
        return isSubtraction;
    }

    public void setIsSubtraction(String isSubtraction) {
        this.isSubtraction = isSubtraction;
    }

    public String getIsExemption() {
        return isExemption;
    }

    public void setIsExemption(String isExemption) {
        this.isExemption = isExemption;
    }

    public String getIsGifts() {
        return isGifts;
    }

    public void setIsGifts(String isGifts) {
        this.isGifts = isGifts;
    }

    public String getMaturityDay() {
        return maturityDay;
    }

    public void setMaturityDay(String maturityDay) {
        this.maturityDay = maturityDay;
    }

    public String getIsOnlyToday() {
        return isOnlyToday;
    }

    public void setIsOnlyToday(String isOnlyToday) {
        this.isOnlyToday = isOnlyToday;
    }

    /**
     * Returns the prepared expiry text as is; nothing here computes it from endTime or
     * maturityDay.
     */
    public String getMaturityDescr() {
        return maturityDescr;
    }

    public void setMaturityDescr(String maturityDescr) {
        this.maturityDescr = maturityDescr;
    }

    public String getCouponDescr() {
        return couponDescr;
    }

    public void setCouponDescr(String couponDescr) {
        this.couponDescr = couponDescr;
    }

    /**
     * Returns the raw status string; no mapping to a label happens here.
     */
    public String getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(String isUsed) {
        this.isUsed = isUsed;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this prefix.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public String getBusinessTypeLevel() {
        return businessTypeLevel;
    }

    public void setBusinessTypeLevel(String businessTypeLevel) {
        this.businessTypeLevel = businessTypeLevel;
    }
}
