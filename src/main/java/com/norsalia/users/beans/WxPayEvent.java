/*
 * Carries one int code set by the constructor; the setter lets a receiver change it afterwards.
 */
package com.norsalia.users.beans;

/**
 * 描述：微信支付结果（EventBus），code 0成功 -2取消
 */
public class WxPayEvent {

    private int code;

    public WxPayEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
