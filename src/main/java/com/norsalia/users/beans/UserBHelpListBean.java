/*
 * Public-field response holding a status code, a description and a nested list of helpers, each
 * with picture, name and amount as text.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 描述：帮砍的好友列表
 */
public class UserBHelpListBean {

    public String resultcode;
    public String resultdesc;
    public Result result;

    public static class Result {

        public List<ListInfo> list;

        public static class ListInfo {

            public String userPic;
            public String helpUserName;
            public String amount; //帮砍金额
        }
    }
}
