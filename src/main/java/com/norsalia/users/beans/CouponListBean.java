/*
 * Nests coupon data three levels deep: top-level codes, a Result holding a list, and one Info per
 * coupon. Info mixes public fields, read and written directly, with private fields reached only
 * through accessors. available and state are public ints with no accessors at all. Every reference
 * field is null until filled, so result, list and each entry may be null.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 可用优惠券列表，由 JsonHelper 填入。
 */
public class CouponListBean {

    public String resultcode;
    public String resultdesc;
    /**
     * null until filled; check it before reaching list.
     */
    public Result result;

    public static class Result {

        /**
         * May be null or empty; no default list is created.
         */
        public List<Info> list;

        public static class Info {

            public String couponId;
            public String userGetId;
            /**
             * Amount and threshold are text, so comparing them to an order total needs parsing
             * first.
             */
            public String amount; //面额
            public String thresholdAmount; //满多少可用
            private String couponName;
            private String startTime;
            private String endTime;
            private String timeDesc;
            private String limitCategory;
            private String limitPhone;
            private List<String> unavailableReasons; //不可用原因
            /**
             * Primitive int, so a missing value reads 0 rather than the 1 the field comment marks
             * as usable.
             */
            public int available; //1 可用
            /**
             * Public with no accessor, so code sets it directly; nothing here keeps only one entry
             * at 1.
             */
            public int state; //1 选中

            public String getCouponId() {
                return couponId;
            }

            /**
             * Setters store values as given, with no trimming or checks.
             */
            public void setCouponId(String couponId) {
                this.couponId = couponId;
            }

            public String getUserGetId() {
                return userGetId;
            }

            public void setUserGetId(String userGetId) {
                this.userGetId = userGetId;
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

            public String getCouponName() {
                return couponName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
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

            /**
             * Returns the stored list itself, null until set.
             */
            public List<String> getUnavailableReasons() {
                return unavailableReasons;
            }

            public void setUnavailableReasons(List<String> unavailableReasons) {
                this.unavailableReasons = unavailableReasons;
            }
        }
    }
}
