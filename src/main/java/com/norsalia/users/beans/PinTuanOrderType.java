/*
 * Fixed set of group-buy order list tabs, each pairing a query code with its label; the codes run
 * "0" to "3" in declaration order.
 */
package com.norsalia.users.beans;

/**
 * 描述：拼团订单列表的类型，queryType 作为 listType 传给 queryUserPKOrderList
 */

public enum PinTuanOrderType {
    ALL("0", "全部"),
    NOT_PAY("1", "待付款"),
    RECEIVE("2", "待收货"),
    NOT_EVALUATE("3", "待评价");

    private String queryType;
    private String typeName;

    PinTuanOrderType(String queryType, String typeName) {
        this.queryType = queryType;
        this.typeName = typeName;
    }

    /**
     * For example, NOT_PAY returns "1".
     */
    public String getQueryType() {
        return queryType;
    }

    public String getTypeName() {
        return typeName;
    }
}
