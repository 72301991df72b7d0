/*
 * Wraps a category list response: result points to the nested ResultBean, which shadows the
 * package-level ResultBean inside this body, and its list holds WTypeBean entries, null until set.
 */
package com.norsalia.users.beans;

import java.util.List;

public class WTypeListResult extends ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<WTypeBean> list;

        public List<WTypeBean> getList() {
            return list;
        }

        public void setList(List<WTypeBean> list) {
            this.list = list;
        }
    }
}
