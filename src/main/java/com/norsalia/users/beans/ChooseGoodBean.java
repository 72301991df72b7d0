/*
 * Pairs an order line id with a count; quantity is a primitive int defaulting to 0, and no range
 * is checked here.
 */
package com.norsalia.users.beans;

/**
 * 申请退款提交的商品（detailsId + 数量）
 */
public class ChooseGoodBean {

    private String detailsId;
    private int quantity;

    public String getDetailsId() {
        return detailsId;
    }

    public void setDetailsId(String detailsId) {
        this.detailsId = detailsId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
