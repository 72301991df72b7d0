/*
 * Three Strings set once in the constructor and read through getters, with no setters.
 */
package com.norsalia.users.beans;

/**
 * 评价分类标签，如 "好评(12)"；commentId 是查询的分类
 */
public class CommentTitleBean {

    private String commentId;
    private String commentNum;
    private String commentName;

    /**
     * Argument order is id, number, name, so a call must not swap the last two Strings.
     */
    public CommentTitleBean(String commentId, String commentNum, String commentName) {
        this.commentId = commentId;
        this.commentNum = commentNum;
        this.commentName = commentName;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getCommentName() {
        return commentName;
    }
}
