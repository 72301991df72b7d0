/*
 * Holds one new-message entry for the circle: who acted (id, nickname, avatar, sex, official
 * flag), what they wrote and when, the reply kind, and the post it concerns with its attachment
 * type, picture, text, share info and author. All values are strings, so flags and types are
 * matched by string equality.
 */
package com.norsalia.users.beans;

/**
 * 圈子新消息
 */
public class BbsMessageBean {

    private String userId;
    private String nickName;
    private String headPortrait;
    private String sex; //1男 2女
    /**
     * Test with "1".equals(isOfficial); a null value simply fails the check instead of throwing.
     */
    private String isOfficial; //1 官方
    private String content;
    /**
     * addTime is kept as text, so any ordering depends on its format.
     */
    private String addTime;
    /**
     * Only the value 3 is named above; this class gives no meaning to other values.
     */
    private String replyType; //3 点赞
    private String enclosureType; //0文字 1图片 2/3/4分享
    private String picture;
    private String sayContent;
    /**
     * shareInfo is one string; any structure inside it is left to the caller to parse.
     */
    private String shareInfo;
    private String sayId;
    /**
     * sayUserId is a separate field from userId, so the two can hold different ids.
     */
    private String sayUserId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIsOfficial() {
        return isOfficial;
    }

    public void setIsOfficial(String isOfficial) {
        this.isOfficial = isOfficial;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getReplyType() {
        return replyType;
    }

    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }

    public String getEnclosureType() {
        return enclosureType;
    }

    public void setEnclosureType(String enclosureType) {
        this.enclosureType = enclosureType;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getSayContent() {
        return sayContent;
    }

    public void setSayContent(String sayContent) {
        this.sayContent = sayContent;
    }

    public String getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(String shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getSayId() {
        return sayId;
    }

    public void setSayId(String sayId) {
        this.sayId = sayId;
    }

    public String getSayUserId() {
        return sayUserId;
    }

    public void setSayUserId(String sayUserId) {
        this.sayUserId = sayUserId;
    }
}
