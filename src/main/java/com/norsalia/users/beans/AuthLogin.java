package com.norsalia.users.beans;

/**
 * 第三方登录方式，way 是接口的参数值，也是 SPreUtils 里保存 openId 的键
 */
public enum AuthLogin {
    QQ(1),
    WECHAT(2);

    private int way;

    AuthLogin(int way) {
        this.way = way;
    }

    public int getWay() {
        return way;
    }
}
