/*
 * A filter tag with a display name and a selected flag; check starts false and changes only
 * through setCheck.
 */
package com.norsalia.users.beans;

/**
 * 筛选标签，item_filter 的一项。
 */
public class ActivityBean {

    private String activityName;
    private boolean check;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
