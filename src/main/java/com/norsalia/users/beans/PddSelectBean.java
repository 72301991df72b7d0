/*
 * Describes one Pinduoduo goods filter range as an id with lower and upper bounds. The snake_case
 * names are kept as given.
 */
package com.norsalia.users.beans;

/**
 * 拼多多商品的筛选范围
 */
public class PddSelectBean {
    private String range_id; //筛选项
    /**
     * The bounds are strings, so nothing here checks that they are numeric or that range_from does
     * not exceed range_to.
     */
    private String range_from;
    private String range_to;

    public String getRange_id() {
        return range_id;
    }

    public void setRange_id(String range_id) {
        this.range_id = range_id;
    }

    public String getRange_from() {
        return range_from;
    }

    public void setRange_from(String range_from) {
        this.range_from = range_from;
    }

    public String getRange_to() {
        return range_to;
    }

    public void setRange_to(String range_to) {
        this.range_to = range_to;
    }
}
