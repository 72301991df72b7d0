/*
 * Public-field holder for a result code and one counted page of ListInfoBean items.
 */
package com.norsalia.users.beans;

import java.util.List;

public class BargainGoodsListBean {

    public String resultcode;
    public Result result;

    public static class Result {

        public int count;
        public List<ListInfoBean> list;
    }
}
