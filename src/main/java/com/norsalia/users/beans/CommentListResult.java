/*
 * Response wrapper whose result holds a count and a list of CommentBean entries; count is a
 * separate int and is not derived from the list size.
 */
package com.norsalia.users.beans;

import java.util.List;

public class CommentListResult extends ResultBean {

    private CommentListBean result;

    public CommentListBean getResult() {
        return result;
    }

    public void setResult(CommentListBean result) {
        this.result = result;
    }

    public static class CommentListBean {

        /**
         * Primitive int, 0 until set.
         */
        private int count;
        private List<CommentBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<CommentBean> getList() {
            return list;
        }

        public void setList(List<CommentBean> list) {
            this.list = list;
        }
    }
}
