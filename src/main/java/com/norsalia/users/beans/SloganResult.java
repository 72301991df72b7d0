/*
 * Holds one share slogan string in info; unlike the result wrappers, it does not extend
 * ResultBean.
 */
package com.norsalia.users.beans;

/**
 * 描述：分享的宣传语
 */
public class SloganResult {

    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
