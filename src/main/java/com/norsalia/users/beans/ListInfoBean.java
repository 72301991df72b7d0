/*
 * One row of goods data with public text fields and two private fields behind accessors. Every
 * value is held as a String, numbers included.
 */
package com.norsalia.users.beans;

/**
 * 砍价团商品列表的一条
 */
public class ListInfoBean {
    public String goodId;
    public String goodName;
    public String goodPicture;
    public String singlePrice;
    public String groupPrice;
    public String groupNumber; //几人成团
    public String quantity;
    /**
     * Seconds as text, so it needs parsing first: "3725" gives 1 h 2 min 5 s.
     */
    public String remainTime; //剩余秒数
    public String distance;
    public String alreadyMoney; //已砍金额
    /**
     * The percent sign is part of the text, so "30%" must lose it before it parses to 30.
     */
    public String alreadyRate; //已砍比例，如 "30%"
    public String isIntegral; //"0" 没有积分
    public String isCoupon; //"0" 没有优惠券
    public String isSelect;

    private String isInScope; //"0" 不在配送范围
    private String isPickup; //"1" 支持自取

    public String getIsInScope() {
        return isInScope;
    }

    public void setIsInScope(String isInScope) {
        this.isInScope = isInScope;
    }

    public String getIsPickup() {
        return isPickup;
    }

    public void setIsPickup(String isPickup) {
        this.isPickup = isPickup;
    }
}
