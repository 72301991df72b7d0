/*
 * Public-field response whose list reuses UserPKGroupInfo.Result.ListInfo, so any change to that
 * class changes this payload too.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 描述：更多拼团商品
 */
public class UserMorePGoodsListBean {

    public String resultcode;
    public String resultdesc;
    public Result result;

    public static class Result {

        public List<UserPKGroupInfo.Result.ListInfo> list;
    }
}
