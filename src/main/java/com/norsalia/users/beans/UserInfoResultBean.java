/*
 * Wraps the user profile response; here the nested type is named ResultInfoBean, so no shadowing
 * occurs and the result field holds the profile directly. The profile class is Serializable while
 * the outer wrapper is not, so only the profile can go through Java serialization on its own,
 * which works because it is a static nested class with only String fields.
 */
package com.norsalia.users.beans;

import java.io.Serializable;

/**
 * 描述：用户资料（useraccount/queryUserInfo）
 */
public class UserInfoResultBean extends ResultBean {

    private ResultInfoBean result;

    public ResultInfoBean getResult() {
        return result;
    }

    public void setResult(ResultInfoBean result) {
        this.result = result;
    }

    public static class ResultInfoBean implements Serializable {

        private String account; //手机号
        private String name; //昵称
        private String headPortrait;
        /**
         * Text code; values other than "1" and "2", including null, match neither, so display code
         * needs a fallback.
         */
        private String sex; //"1"男 "2"女
        private String birthday;
        private String autograph; //签名
        /**
         * Test for unset with a null-and-empty check, such as password == null ||
         * password.isEmpty().
         */
        private String password; //空表示未设置密码
        private String qqId;
        private String wechatId;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getAutograph() {
            return autograph;
        }

        public void setAutograph(String autograph) {
            this.autograph = autograph;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getQqId() {
            return qqId;
        }

        public void setQqId(String qqId) {
            this.qqId = qqId;
        }

        public String getWechatId() {
            return wechatId;
        }

        public void setWechatId(String wechatId) {
            this.wechatId = wechatId;
        }
    }
}
