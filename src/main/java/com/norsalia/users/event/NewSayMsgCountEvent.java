/*
 * Carries one int count, fixed at construction and read through its getter.
 */
package com.norsalia.users.event;

/**
 * 圈子新消息数
 */
public class NewSayMsgCountEvent {

    private int count;

    public NewSayMsgCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
