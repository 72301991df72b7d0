/*
 * New-message summary for the circle: a count, an icon and a last-unread time, all strings with
 * plain accessors.
 */
package com.norsalia.users.beans;

/**
 * 圈子的新消息提示
 */
public class IsNewMessageBean {
    /**
     * A string, so test for zero by parsing rather than by emptiness, because "0" is non-empty.
     */
    private String messageCount; //新消息条数
    private String newsIcon; //最新消息的头像
    /**
     * Unparsed text, so the caller must parse it before comparing it with other times.
     */
    private String oldUnreadTime; //上次未读时间

    public String getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(String messageCount) {
        this.messageCount = messageCount;
    }

    public String getNewsIcon() {
        return newsIcon;
    }

    public void setNewsIcon(String newsIcon) {
        this.newsIcon = newsIcon;
    }

    public String getOldUnreadTime() {
        return oldUnreadTime;
    }

    public void setOldUnreadTime(String oldUnreadTime) {
        this.oldUnreadTime = oldUnreadTime;
    }
}
