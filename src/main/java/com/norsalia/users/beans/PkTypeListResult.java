/*
 * Response for the group-buy category list; besides the categories, result carries the hint text
 * for the search box.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 拼团商品分类列表
 */
public class PkTypeListResult extends ResultBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Both fields stay null until their setters run, so callers of getList() must handle null.
     */
    public static class Result {
        private String info; //搜索框提示
        private List<PkTypeBean> list;

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public List<PkTypeBean> getList() {
            return list;
        }

        public void setList(List<PkTypeBean> list) {
            this.list = list;
        }
    }
}
