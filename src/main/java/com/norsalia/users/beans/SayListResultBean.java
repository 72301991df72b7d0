/*
 * Wraps a say-list response: the outer class extends the package's ResultBean, and its result
 * field holds the nested ResultBean, which pairs a new-message info object with the list of
 * SayListBean entries.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 描述：说说列表
 */
public class SayListResultBean extends ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Inside this class body, this nested name hides the package-level ResultBean, so result and
     * its accessors use this type, not the superclass.
     */
    public static class ResultBean {

        private IsNewMessageBean info; //新消息
        private List<SayListBean> list;

        public IsNewMessageBean getInfo() {
            return info;
        }

        public void setInfo(IsNewMessageBean info) {
            this.info = info;
        }

        public List<SayListBean> getList() {
            return list;
        }

        public void setList(List<SayListBean> list) {
            this.list = list;
        }
    }
}
