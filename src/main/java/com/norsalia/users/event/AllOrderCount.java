/*
 * Holds four public, writable counts set by one constructor whose argument order matches the field
 * order, so swapping two arguments silently swaps their counts.
 */
package com.norsalia.users.event;

/**
 * 全部订单各状态的数量，用于显示红点
 */
public class AllOrderCount {

    public int waitPayCount; //待付款
    public int inProgressCount; //进行中
    public int waitCommentCount; //待评价
    public int refundingCount; //退款中

    public AllOrderCount(int waitPayCount, int inProgressCount, int waitCommentCount, int refundingCount) {
        this.waitPayCount = waitPayCount;
        this.inProgressCount = inProgressCount;
        this.waitCommentCount = waitCommentCount;
        this.refundingCount = refundingCount;
    }
}
