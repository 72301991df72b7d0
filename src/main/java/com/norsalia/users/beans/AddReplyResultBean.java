/*
 * Extends ResultBean and adds one nested AddReplyBean. Reading the new id takes
 * getResult().getReplyId(), and getResult stays null until setResult runs.
 */
package com.norsalia.users.beans;

/**
 * 发表评论/回复的返回，result 里是新回复的 id。
 */
public class AddReplyResultBean extends ResultBean {

    private AddReplyBean result;

    public AddReplyBean getResult() {
        return result;
    }

    public void setResult(AddReplyBean result) {
        this.result = result;
    }

    public static class AddReplyBean {

        private String replyId;

        public String getReplyId() {
            return replyId;
        }

        public void setReplyId(String replyId) {
            this.replyId = replyId;
        }
    }
}
