package com.norsalia.users.beans;

/**
 * 选择当前定位
 */
public class ChooseCurrentLocEvent {
}
