package com.norsalia.users.beans;

/**
 * 只有返回码的订单操作结果，由 JsonHelper 填充
 */
public class OrderResultBean extends ResultBean {

}
