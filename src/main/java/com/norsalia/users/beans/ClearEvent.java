package com.norsalia.users.beans;

/**
 * 清空
 */
public class ClearEvent {
}
