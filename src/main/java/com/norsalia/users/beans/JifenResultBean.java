/*
 * Same shape as JifenDetailResultBean, a ResultBean subclass whose result holds a JifenBean list.
 * Its nested Result is a separate type, so a value of one cannot be assigned to the other.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 全部积分明细
 */
public class JifenResultBean extends ResultBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        private List<JifenBean> list;

        public List<JifenBean> getList() {
            return list;
        }

        public void setList(List<JifenBean> list) {
            this.list = list;
        }
    }
}
