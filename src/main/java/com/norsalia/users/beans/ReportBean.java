/*
 * One report reason with a selection flag; check starts false and changes only through setCheck.
 */
package com.norsalia.users.beans;

/**
 * 描述：举报原因
 */
public class ReportBean {

    private String reason;
    private boolean check; //是否选中

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
