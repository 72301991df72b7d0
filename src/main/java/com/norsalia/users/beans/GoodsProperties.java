/*
 * One property group: a group name and the names of its options as an array.
 */
package com.norsalia.users.beans;

/**
 * 商品属性组，如 "辣度:微辣,中辣"
 */
public class GoodsProperties {

    private String groupName;
    /**
     * The getter returns this same array, so edits to it change the bean.
     */
    private String[] pNames;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String[] getpNames() {
        return pNames;
    }

    public void setpNames(String[] pNames) {
        this.pNames = pNames;
    }
}
