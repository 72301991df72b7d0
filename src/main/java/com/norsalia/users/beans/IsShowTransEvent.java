/*
 * Event carrying one boolean fixed at construction, with no setter, read through isShow.
 */
package com.norsalia.users.beans;

/**
 * 显示或隐藏外卖首页的半透明遮罩
 */
public class IsShowTransEvent {
    private boolean isShow;

    public IsShowTransEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
