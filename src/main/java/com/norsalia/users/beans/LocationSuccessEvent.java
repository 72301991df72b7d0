package com.norsalia.users.beans;

/**
 * 定位成功
 */
public class LocationSuccessEvent {

}
