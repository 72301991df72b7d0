package com.norsalia.users.beans;

/**
 * 描述：团购店铺的服务项
 */
public class ServiceBean {
}
