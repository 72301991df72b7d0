/*
 * Holds a circle user's profile: nickname, avatar, sex, official flag, birthday, autograph, level,
 * star and a list of picture strings. The outer class adds only the nested result to the inherited
 * base fields, so callers read getResult() first and handle null.
 */
package com.norsalia.users.beans;

import java.util.List;

public class BbsUserBean extends ResultBean {

    /**
     * ResultBean here is the nested class below, which shadows the base class named in the extends
     * clause.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String nickName;
        private String headPortrait;
        private String sex; //1男 2女
        private String isOfficial;
        /**
         * birthday is a string, so any age or date math needs parsing against its text format.
         */
        private String birthday;
        private String autograph; //签名
        /**
         * level and star are strings; compare them as text or parse them, noting that "10" sorts
         * before "9" as text.
         */
        private String level;
        private String star;
        /**
         * picList holds strings and is kept by reference through setPicList; it is null until set.
         */
        private List<String> picList;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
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

        public String getIsOfficial() {
            return isOfficial;
        }

        public void setIsOfficial(String isOfficial) {
            this.isOfficial = isOfficial;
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

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getStar() {
            return star;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public List<String> getPicList() {
            return picList;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }
    }
}
