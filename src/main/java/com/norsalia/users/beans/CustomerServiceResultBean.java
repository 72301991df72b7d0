/*
 * Models a reason list: result wraps a list of ResultList entries, each holding an id, a text and
 * selection markers.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 原因列表
 */
public class CustomerServiceResultBean {

    public String resultcode;
    public String resultdesc;
    public Result result;

    public static class Result {

        public List<ResultList> list;

        public static class ResultList {

            public String id;
            public String content; //原因
            /**
             * Selection is held twice, as this flag and as state, and nothing here keeps the two
             * in step.
             */
            public boolean isCheck;
            public int state; //1 选中
        }
    }
}
