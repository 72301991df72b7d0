/*
 * One refundable order line: detail id, goods name and spec, the quantity bought, the per-item
 * refund price, and how many the user chose to refund.
 */
package com.norsalia.users.beans;

/**
 * 描述：可退款的商品
 */
public class RefundBean {

    private String detailsId; //订单明细ID
    private String goodsName;
    private String spec; //规格
    private int quantity; //购买数量
    private String goodsRefundPrice; //单个商品的退款价
    private int chooseNum; //选择退款的数量

    public String getDetailsId() {
        return detailsId;
    }

    public void setDetailsId(String detailsId) {
        this.detailsId = detailsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getGoodsRefundPrice() {
        return goodsRefundPrice;
    }

    /**
     * Kept as text, so parse it before multiplying by chooseNum for a total.
     */
    public void setGoodsRefundPrice(String goodsRefundPrice) {
        this.goodsRefundPrice = goodsRefundPrice;
    }

    public int getChooseNum() {
        return chooseNum;
    }

    /**
     * Any int is accepted; keeping chooseNum between 0 and quantity is left to callers.
     */
    public void setChooseNum(int chooseNum) {
        this.chooseNum = chooseNum;
    }
}
