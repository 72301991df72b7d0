package com.norsalia.users.event;

/**
 * 排序改变
 */
public class SortEvent {
}
