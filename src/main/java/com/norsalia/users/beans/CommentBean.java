/*
 * Holds one review and its optional follow-up: the plain fields describe the first review, and
 * content1, pictures1 and replyContent1 mirror content, pictures and replyContent for the
 * follow-up. It implements Serializable, so it can be written with Java serialization, and every
 * field is a String or a List of String. All fields are null until set through the setters.
 */
package com.norsalia.users.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 拼团商品评价
 */
public class CommentBean implements Serializable {

    private String nickname;
    private String headPortrait;
    /**
     * Time kept as text; no date parsing or formatting happens here.
     */
    private String addTime;
    private String concatSpecs; //规格
    private String content;
    /**
     * Picture list for the first review; null until set.
     */
    private List<String> pictures;
    private String replyContent; //商家回复
    private String difTime; //几天后追评
    private String content1; //追评内容
    private List<String> pictures1; //追评图片
    private String replyContent1; //追评的商家回复

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getConcatSpecs() {
        return concatSpecs;
    }

    public void setConcatSpecs(String concatSpecs) {
        this.concatSpecs = concatSpecs;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored list itself, so adding or removing pictures through it changes this
     * review.
     */
    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getDifTime() {
        return difTime;
    }

    public void setDifTime(String difTime) {
        this.difTime = difTime;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    /**
     * Follow-up pictures, also returned by reference and null until set.
     */
    public List<String> getPictures1() {
        return pictures1;
    }

    public void setPictures1(List<String> pictures1) {
        this.pictures1 = pictures1;
    }

    public String getReplyContent1() {
        return replyContent1;
    }

    public void setReplyContent1(String replyContent1) {
        this.replyContent1 = replyContent1;
    }
}
