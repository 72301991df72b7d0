/*
 * One message with title, content and send time, each a String behind a getter and setter.
 * sendTime is text, so any date handling must parse it first.
 */
package com.norsalia.users.beans;

/**
 * 消息
 */
public class MessageBean {
    private String title;
    private String content;
    private String sendTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
