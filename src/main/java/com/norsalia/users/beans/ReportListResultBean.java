/*
 * Response for the report reason list, which arrives as plain strings; the nested ResultBean hides
 * the top-level one inside this class body.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 描述：举报原因列表
 */
public class ReportListResultBean extends ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<String> list;

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }
    }
}
