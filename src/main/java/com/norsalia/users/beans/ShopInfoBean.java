/*
 * Keeps a name, a price and an image url for a shop or goods picture; it is Serializable and every
 * value is a String, so the price needs parsing before math.
 */
package com.norsalia.users.beans;

import java.io.Serializable;

/**
 * 描述：店铺/商品图片
 */
public class ShopInfoBean implements Serializable {

    private String name;
    private String price;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
