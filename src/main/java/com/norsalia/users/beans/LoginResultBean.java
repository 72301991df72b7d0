/*
 * Extends ResultBean and adds one result field of type LoginBean, which carries a user key and a
 * password as plain strings behind accessors.
 */
package com.norsalia.users.beans;

/**
 * 登录结果
 */
public class LoginResultBean extends ResultBean {
    /**
     * Null until setResult is called.
     */
    private LoginBean result;

    public LoginBean getResult() {
        return result;
    }

    public void setResult(LoginBean result) {
        this.result = result;
    }

    public static class LoginBean {
        private String userKey;
        private String password;

        public String getUserKey() {
            return userKey;
        }

        public void setUserKey(String userKey) {
            this.userKey = userKey;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
