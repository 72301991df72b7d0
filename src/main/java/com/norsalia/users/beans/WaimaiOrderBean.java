/*
 * Carries only the order id string returned after placing an order; null until set.
 */
package com.norsalia.users.beans;

/**
 * 描述：外卖下单的返回
 */
public class WaimaiOrderBean {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
