package com.norsalia.users.event;

/**
 * 分享订单红包
 */
public class ShareOrderEvent {
}
