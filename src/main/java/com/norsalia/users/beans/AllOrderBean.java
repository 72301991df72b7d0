/*
 * One entry in the all-orders list, kept as a plain bean with getters and setters and no logic.
 * Besides the common order, shop and refund fields, it carries goods fields (voucher or set meal
 * per goodsType) and group fields (groupId, groupNumber, groupPrice, missingNumber, isSingleBuy).
 * The ability flags canEvaluate, canAppendEvaluate and canPreserve are ints where 1 is the defined
 * value, so an absent flag reads as 0. Money amounts and group counts stay as Strings, while
 * orderType and orderStatus are ints.
 */
package com.norsalia.users.beans;

/**
 * 全部订单列表的一项。
 */
public class AllOrderBean {

    private String orderId;
    private String orderCode;
    /**
     * An int code, so a missing value reads as 0, which matches none of the listed types 1 to 5.
     */
    private int orderType; //订单类型 1、外卖订单 2、团购订单 3、跑腿订单 4、拼团订单 5砍价/夺宝订单
    /**
     * An int whose codes are not listed here; a value missing from the response reads as 0.
     */
    private int orderStatus; //订单状态
    /**
     * Unlike orderStatus, this is a String, so its codes must be compared as text.
     */
    private String refundStatus;
    private String refundAmount; //退款金额
    private String orderTitle;
    private String orderIcon;
    private String orderDesc; //订单金额
    /**
     * Stored as received; the class does no countdown, so any timer has to parse this value
     * itself.
     */
    private String remainTime; //剩余时间
    private String shopId;
    private String shopName;
    private String dispatchMode;
    /**
     * Only 1 is given a meaning; the default 0 applies when the field is absent, and
     * canAppendEvaluate and canPreserve follow the same pattern.
     */
    private int canEvaluate; //1 可评价
    private int canAppendEvaluate; //1 可追评
    private int canPreserve; //1 可预约
    private String evaluateId;
    private String goodsId;
    private String goodsName;
    private String goodsPrice;
    /**
     * A String code, so a check for a voucher compares against "1" as text, not the number 1.
     */
    private String goodsType; //1 代金券 2 套餐
    private String groupId;
    private String groupNumber; //几人团
    private String groupPrice;
    private String minGroupPrice;
    /**
     * Both groupNumber and missingNumber are text, so working out the members already joined, for
     * example "3" minus "1" giving 2, means parsing both first.
     */
    private String missingNumber; //还差几人
    /**
     * Held as a String code, so a check for group buying compares against "0" as text.
     */
    private String isSingleBuy; //0 拼团购买

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * Takes any int; no check keeps the value within the listed types 1 to 5.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getOrderIcon() {
        return orderIcon;
    }

    public void setOrderIcon(String orderIcon) {
        this.orderIcon = orderIcon;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getDispatchMode() {
        return dispatchMode;
    }

    public void setDispatchMode(String dispatchMode) {
        this.dispatchMode = dispatchMode;
    }

    public int getCanEvaluate() {
        return canEvaluate;
    }

    /**
     * Takes any int; nothing here limits it to the values 0 and 1.
     */
    public void setCanEvaluate(int canEvaluate) {
        this.canEvaluate = canEvaluate;
    }

    public int getCanAppendEvaluate() {
        return canAppendEvaluate;
    }

    public void setCanAppendEvaluate(int canAppendEvaluate) {
        this.canAppendEvaluate = canAppendEvaluate;
    }

    public int getCanPreserve() {
        return canPreserve;
    }

    public void setCanPreserve(int canPreserve) {
        this.canPreserve = canPreserve;
    }

    public String getEvaluateId() {
        return evaluateId;
    }

    public void setEvaluateId(String evaluateId) {
        this.evaluateId = evaluateId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(String groupPrice) {
        this.groupPrice = groupPrice;
    }

    public String getMinGroupPrice() {
        return minGroupPrice;
    }

    public void setMinGroupPrice(String minGroupPrice) {
        this.minGroupPrice = minGroupPrice;
    }

    public String getMissingNumber() {
        return missingNumber;
    }

    public void setMissingNumber(String missingNumber) {
        this.missingNumber = missingNumber;
    }

    public String getIsSingleBuy() {
        return isSingleBuy;
    }

    public void setIsSingleBuy(String isSingleBuy) {
        this.isSingleBuy = isSingleBuy;
    }
}
