package com.norsalia.users.beans;

/**
 * 回到首页（第一个tab）
 */
public class EventToMainTab {
}
