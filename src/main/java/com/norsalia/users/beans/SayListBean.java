/*
 * One post with its author, content, optional attachment, like and comment state, replies, and the
 * avatars of those who liked it. It is Serializable, so any non-null ShareInfoBean, HeadPicBean or
 * list held here must be Serializable too, or Java serialization of the post throws
 * NotSerializableException. Nearly every scalar is a String, including counts and flags, so
 * nothing here parses values or checks ranges.
 */
package com.norsalia.users.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：说说
 */
public class SayListBean implements Serializable {

    private String sayId;
    private String userId;
    private String nickName;
    private String headPortrait;
    /**
     * Sex is a string code here, unlike the int sex in QueryLastAddressByShop, so compare it with
     * "1".equals(...).
     */
    private String sex; //"1"男 "2"女
    private String level; //等级
    /**
     * Flags such as isOfficial, isSelf, isLike and isComment are text; testing them with
     * "1".equals(...) also treats null as unset.
     */
    private String isOfficial; //"1"官方
    private String isSelf; //"1"自己发的
    private String typeName; //话题
    private String content;
    /**
     * Several pictures share one string; for example, "a.jpg,b.jpg" splits on the comma into two
     * entries, and a null value must be checked before splitting.
     */
    private String picture; //图片，逗号分隔
    /**
     * The time is kept as the given text; its format is not checked here.
     */
    private String addTime;
    private String deviceType;
    private String enlosureType; //附件类型，见 EnlosureType
    /**
     * relId and shareInfo go with enlosureType; nothing here checks that they match it.
     */
    private String relId; //附件关联的ID
    private ShareInfoBean shareInfo; //附件的分享信息
    /**
     * Counts are text, so a local change means parsing, adjusting and setting the string back;
     * nothing keeps likeCount in step with isLike or headPortraitList.
     */
    private String likeCount;
    private String isLike; //"1"已点赞
    private String commentCount;
    private String isComment; //"1"已评论
    private List<ReplyListBean> replyList;
    private List<HeadPicBean> headPortraitList; //点赞的人头像

    public String getSayId() {
        return sayId;
    }

    public void setSayId(String sayId) {
        this.sayId = sayId;
    }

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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getIsOfficial() {
        return isOfficial;
    }

    public void setIsOfficial(String isOfficial) {
        this.isOfficial = isOfficial;
    }

    public String getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(String isSelf) {
        this.isSelf = isSelf;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getEnlosureType() {
        return enlosureType;
    }

    public void setEnlosureType(String enlosureType) {
        this.enlosureType = enlosureType;
    }

    public String getRelId() {
        return relId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    /**
     * Returns the stored list itself, so edits through it change this post; it is null when never
     * set.
     */
    public List<ReplyListBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyListBean> replyList) {
        this.replyList = replyList;
    }

    /**
     * As with replies, the stored list is returned rather than copied.
     */
    public List<HeadPicBean> getHeadPortraitList() {
        return headPortraitList;
    }

    public void setHeadPortraitList(List<HeadPicBean> headPortraitList) {
        this.headPortraitList = headPortraitList;
    }
}
