/*
 * Holds two separate available-offer counters as plain ints; a counter never set stays 0, the same
 * as a real count of zero.
 */
package com.norsalia.users.beans;

/**
 * 可用优惠数量
 */
public class AvailableCouponCount {

    private int count; //可用折扣/活动数
    private int count2; //可用优惠券数

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount2() {
        return count2;
    }

    public void setCount2(int count2) {
        this.count2 = count2;
    }
}
