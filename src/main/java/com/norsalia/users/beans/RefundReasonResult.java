/*
 * Response for the refund reason list. Inside this class body the nested ResultBean hides the
 * top-level ResultBean, so the field and accessors use the nested type, while the extends clause
 * still names the top-level one.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 描述：退款原因列表
 */
public class RefundReasonResult extends ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<ReasonBean> list;

        public List<ReasonBean> getList() {
            return list;
        }

        public void setList(List<ReasonBean> list) {
            this.list = list;
        }

        /**
         * Each reason pairs an id with its display text, both strings.
         */
        public static class ReasonBean {

            private String id;
            private String content;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
