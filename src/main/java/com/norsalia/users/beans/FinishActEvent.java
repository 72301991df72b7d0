package com.norsalia.users.beans;

/**
 * 关闭所在的页面
 */
public class FinishActEvent {
}
