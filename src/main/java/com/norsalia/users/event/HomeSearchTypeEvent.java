/*
 * Carries one public int code that any receiver can still overwrite.
 */
package com.norsalia.users.event;

/**
 * 切换搜索的店铺类型，0 为默认
 */
public class HomeSearchTypeEvent {

    public int type;

    public HomeSearchTypeEvent(int type) {
        this.type = type;
    }
}
