/*
 * Wraps a reply-list response: the class extends the package's ResultBean, while result holds the
 * nested ResultBean of the same simple name, whose list carries the ReplyListBean entries.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 描述：说说的回复列表
 */
public class SayReplyListResultBean extends ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<ReplyListBean> list;

        public List<ReplyListBean> getList() {
            return list;
        }

        public void setList(List<ReplyListBean> list) {
            this.list = list;
        }
    }
}
