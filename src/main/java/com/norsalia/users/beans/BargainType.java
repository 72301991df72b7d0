/*
 * Four order filters, each a query code plus a display label.
 */
package com.norsalia.users.beans;

/**
 * 描述：砍价订单的分类，queryType 是查询的状态码（同 BargainListAdapter 的状态码）
 */
public enum BargainType {
    /**
     * ALL sends "0", which is not itself an order status; the others reuse status codes 1, 3 and
     * 6.
     */
    ALL("0", "全部"),
    WAIT_PAY("1", "待付款"),
    PAID("3", "已付款"),
    REFUNDED("6", "已退款");

    private String queryType;
    private String typeName;

    BargainType(String queryType, String typeName) {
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
