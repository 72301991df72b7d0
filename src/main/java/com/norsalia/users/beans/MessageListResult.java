/*
 * Extends ResultBean with a Result that wraps a list of MessageBean. The list getter returns the
 * stored reference, so a null list must be checked before iterating.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 消息列表
 */
public class MessageListResult extends ResultBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        private List<MessageBean> list;

        public List<MessageBean> getList() {
            return list;
        }

        public void setList(List<MessageBean> list) {
            this.list = list;
        }
    }
}
