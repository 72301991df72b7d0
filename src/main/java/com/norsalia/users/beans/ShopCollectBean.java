/*
 * Exposes the result code and description of a collect or uncollect call as public String fields
 * with no accessors.
 */
package com.norsalia.users.beans;

/**
 * 描述：收藏/取消收藏店铺的返回
 */
public class ShopCollectBean {

    public String resultcode;
    public String resultdesc;
}
