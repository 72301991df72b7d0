/*
 * Search result whose Result holds an isOpenRun int and two lists of
 * AllHomeSearchResultBean.Result.ListP items, oneList and twoList.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 首页按类型搜索的结果，由 JsonHelper 填充
 */
public class HomeSearchPResultBean {
    public String resultcode;
    public Result result;

    public static class Result {
        /**
         * An int that defaults to 0 when unset.
         */
        public int isOpenRun;
        public List<AllHomeSearchResultBean.Result.ListP> oneList;
        public List<AllHomeSearchResultBean.Result.ListP> twoList;
    }
}
