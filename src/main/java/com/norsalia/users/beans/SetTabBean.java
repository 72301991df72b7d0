/*
 * Carries a tab position as one public int, set by the constructor.
 */
package com.norsalia.users.beans;

/**
 * 描述：切换搜索结果的页签（EventBus）
 */
public class SetTabBean {

    public int type; //页签位置

    public SetTabBean(int type) {
        this.type = type;
    }
}
