/*
 * One points-history entry with a description, a time and a change value, all held as strings.
 */
package com.norsalia.users.beans;

/**
 * 积分明细的一条
 */
public class JifenBean {
    private String descr; //说明
    private String addTime; //时间
    /**
     * Text, so totals require parsing each entry, and Integer.parseInt throws
     * NumberFormatException on a null value.
     */
    private String valu; //积分变动

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getValu() {
        return valu;
    }

    public void setValu(String valu) {
        this.valu = valu;
    }
}
