package com.norsalia.users.beans;

/**
 * 描述：店铺分类
 */
public class ShopTypeBean {
}
