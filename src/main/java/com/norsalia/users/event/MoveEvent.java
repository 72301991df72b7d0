/*
 * Holds one public int filter code, set by the constructor and writable afterwards.
 */
package com.norsalia.users.event;

/**
 * 切换评价的筛选类型
 */
public class MoveEvent {

    public int type;

    public MoveEvent(int type) {
        this.type = type;
    }
}
