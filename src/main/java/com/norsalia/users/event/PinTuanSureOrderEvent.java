/*
 * Bundles a group-buy order choice as an event payload: the PinTuanBuyType, the chosen SKU id, its
 * description string and price, a boolean open flag and a quantity. All six values come in through
 * the single constructor and each has its own getter and setter, with no validation anywhere.
 */
package com.norsalia.users.event;

import com.norsalia.users.beans.enumbeens.PinTuanBuyType;

public class PinTuanSureOrderEvent {
    /**
     * These initial values never survive construction, because the only constructor assigns both
     * fields from its arguments.
     */
    private boolean isOpen = false;
    private int goodsNumber = 1;//商品数量
    private PinTuanBuyType buyType;
    private String choosedSkuStrs;
    /**
     * The price stays a String here; any numeric use needs parsing by the reader.
     */
    private String skuPrice;
    private String skuId;

    /**
     * skuId comes second, before choosedSkuStrs and skuPrice, and all three are Strings, so the
     * compiler cannot catch them being passed in a different order.
     */
    public PinTuanSureOrderEvent(PinTuanBuyType buyType, String skuId, String choosedSkuStrs, String skuPrice, boolean isOpen, int goodsNumber) {
        this.buyType = buyType;
        this.choosedSkuStrs = choosedSkuStrs;
        this.isOpen = isOpen;
        this.skuPrice = skuPrice;
        // Taken as given, so zero or a negative count passes through unchanged.
        this.goodsNumber = goodsNumber;
        this.skuId = skuId;
    }

    public PinTuanBuyType getBuyType() {
        return buyType;
    }

    public void setBuyType(PinTuanBuyType buyType) {
        this.buyType = buyType;
    }

    public String getChoosedSkuStrs() {
        return choosedSkuStrs;
    }

    public void setChoosedSkuStrs(String choosedSkuStrs) {
        this.choosedSkuStrs = choosedSkuStrs;
    }

    public String getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(String skuPrice) {
        this.skuPrice = skuPrice;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }
}
