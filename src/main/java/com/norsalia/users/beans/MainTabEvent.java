/*
 * Immutable event carrying an int type that is fixed at construction; it has no setter.
 */
package com.norsalia.users.beans;

/**
 * 首页列表头部的点击，type 区分是哪个按钮
 */
public class MainTabEvent {
    private int type;

    public MainTabEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
