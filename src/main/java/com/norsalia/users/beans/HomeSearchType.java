/*
 * Lists home search types, each pairing a string query code from "0" to "5" with a display name,
 * both fixed by the constructor.
 */
package com.norsalia.users.beans;

/**
 * 描述：首页搜索类型类
 */

public enum HomeSearchType {
    ALL("0","全部"),
    WAIMAI("1","外卖"),
    GROUP("2","团购"),
    COLLAGE("3", "拼团"),
    CHOP_DOWN_PRICE("4", "砍价团"),
    SHOP("5","店铺");

    private String queryType;
    private String typeName;

    HomeSearchType(String queryType, String typeName) {
        this.queryType = queryType;
        this.typeName = typeName;
    }

    public String getQueryType() {
        return queryType;
    }

    /**
     * Changes the code on the shared enum constant, so every user of that constant sees the new
     * value.
     */
    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
