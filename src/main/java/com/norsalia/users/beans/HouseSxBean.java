/*
 * Holds a single text label for one house filter option.
 */
package com.norsalia.users.beans;

/**
 * 房源筛选项
 */
public class HouseSxBean {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
