/*
 * Holds three public, writable counts; the constructor takes them as not-evaluated, not-paid,
 * receive, which is the field order.
 */
package com.norsalia.users.event;

/**
 * 拼团订单各状态的数量，用于显示红点
 */
public class PinTuanCount {

    public int notEvaluateNum; //待评价
    public int notPayNum; //待付款
    public int receiveNum; //待收货

    public PinTuanCount(int notEvaluateNum, int notPayNum, int receiveNum) {
        this.notEvaluateNum = notEvaluateNum;
        this.notPayNum = notPayNum;
        this.receiveNum = receiveNum;
    }
}
