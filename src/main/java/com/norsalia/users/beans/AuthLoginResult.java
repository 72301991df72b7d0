/*
 * Plain holder for the user key and account from a third-party login; unlike most beans here it
 * extends no base result class.
 */
package com.norsalia.users.beans;

/**
 * 第三方登录的返回（GeneralResultBean 的 result）。account 为空表示未绑定手机号。
 */
public class AuthLoginResult {

    private String userKey;
    private String account;

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
