/*
 * Holds the display name of one action-sheet item; the constructor sets it and the setter can
 * replace it later.
 */
package com.norsalia.users.beans;

/**
 * 描述：ActionSheet 的一项
 */
public class SheetItemBean {

    private String name;

    public SheetItemBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
