/*
 * Public-field holder for a response code, a description and the created order's id and code.
 */
package com.norsalia.users.beans;

/**
 * 跑腿下单结果
 */
public class OrderSubmitBean {
    public String resultcode;
    public String resultdesc;
    public Result result;

    public static class Result {
        public String orderId;
        public String orderCode;
    }
}
