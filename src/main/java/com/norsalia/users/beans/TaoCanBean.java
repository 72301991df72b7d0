/*
 * Describes one item inside a set meal, with name, price, count and unit all kept as text.
 */
package com.norsalia.users.beans;

/**
 * 描述：套餐里的商品
 */
public class TaoCanBean {

    private String gName;
    /**
     * Price and count are strings; a line total such as "12.5" times "2" equals 25.0 only after
     * both are parsed.
     */
    private String gPrice;
    private String goodsCount;
    private String unit;

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public String getgPrice() {
        return gPrice;
    }

    public void setgPrice(String gPrice) {
        this.gPrice = gPrice;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
