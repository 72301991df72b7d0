/*
 * Holds a rider's identity, contact details and delivery statistics for display with an order.
 * Every field is a String, including rates, counts and flags, so this holder does no parsing or
 * range checks, and an unset field reads null.
 */
package com.norsalia.users.beans;

/**
 * 描述：骑手信息
 */
public class RiderInfo {

    private String riderName;
    private String riderTel;
    private String orderTime; //接单时间
    /**
     * A string flag, so test it with "1".equals(...), which also treats null as not certified.
     */
    private String isHealthy; //"1"健康证已认证
    /**
     * Rates, score and daily order counts are text and need parsing before any comparison or
     * arithmetic.
     */
    private String inTimeRate; //准时率
    private String score; //评分
    private String avgOrderCount; //日均单量
    private String rewardCount; //收到鼓励次数
    /**
     * Held as text; although three values are described, nothing here rejects any other.
     */
    private String rewardType; //0、1、2 三种鼓励描述
    private String shopName;
    /**
     * A minute count held as text; for example, "5" must be parsed to 5 before arithmetic, and the
     * field is null when unset.
     */
    private String preMinute; //提前送达分钟数

    public String getRiderName() {
        return riderName;
    }

    public void setRiderName(String riderName) {
        this.riderName = riderName;
    }

    public String getRiderTel() {
        return riderTel;
    }

    public void setRiderTel(String riderTel) {
        this.riderTel = riderTel;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getIsHealthy() {
        return isHealthy;
    }

    public void setIsHealthy(String isHealthy) {
        this.isHealthy = isHealthy;
    }

    public String getInTimeRate() {
        return inTimeRate;
    }

    public void setInTimeRate(String inTimeRate) {
        this.inTimeRate = inTimeRate;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAvgOrderCount() {
        return avgOrderCount;
    }

    public void setAvgOrderCount(String avgOrderCount) {
        this.avgOrderCount = avgOrderCount;
    }

    public String getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(String rewardCount) {
        this.rewardCount = rewardCount;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getPreMinute() {
        return preMinute;
    }

    public void setPreMinute(String preMinute) {
        this.preMinute = preMinute;
    }
}
