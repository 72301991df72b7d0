/*
 * Errand order list tabs, each pairing a query code from "0" to "4" with its label; both are fixed
 * per constant.
 */
package com.norsalia.users.beans;

/**
 * 描述：跑腿订单列表的页签
 */
public enum RunOrderType {
    ALL("0", "全部"),
    WAIT_PAY("1", "待付款"),
    WAIT_USE("2", "进行中"),
    END_FINISH("3", "已完成"),
    END_REFUND("4", "退款");

    private String queryType;
    private String typeName;

    RunOrderType(String queryType, String typeName) {
        this.queryType = queryType;
        this.typeName = typeName;
    }

    public String getQueryType() {
        return queryType;
    }

    public String getTypeName() {
        return typeName;
    }
}
