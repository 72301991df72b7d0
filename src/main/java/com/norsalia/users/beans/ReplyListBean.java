/*
 * One reply under a post, recording the replier, the person replied to, the text, and whether the
 * reply is the current user's own. It is Serializable and all its fields are Strings, so a whole
 * reply can be written with Java serialization, for example into an Android Bundle.
 */
package com.norsalia.users.beans;

import java.io.Serializable;

/**
 * 描述：说说的回复
 */
public class ReplyListBean implements Serializable {

    private String replyId;
    private String userId; //回复人ID
    private String replyName; //回复人昵称
    /**
     * The replied-to user is kept as both an id and a nickname; nothing here checks that they
     * match.
     */
    private String beReplyUserId; //被回复人ID
    private String beReplyName; //被回复人昵称
    private String content;
    private String isSelfReply; //"1"自己的回复

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getBeReplyUserId() {
        return beReplyUserId;
    }

    public void setBeReplyUserId(String beReplyUserId) {
        this.beReplyUserId = beReplyUserId;
    }

    public String getBeReplyName() {
        return beReplyName;
    }

    public void setBeReplyName(String beReplyName) {
        this.beReplyName = beReplyName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsSelfReply() {
        return isSelfReply;
    }

    /**
     * A string flag, not a boolean, so test it with "1".equals(...), which also treats null as not
     * set.
     */
    public void setIsSelfReply(String isSelfReply) {
        this.isSelfReply = isSelfReply;
    }
}
