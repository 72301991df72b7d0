/*
 * Holds one review together with its optional follow-up review and the shop and order data shown
 * beside it. Fields ending in 1 repeat the first review's content, pictures, reply and reply
 * status for the follow-up, so screens read the plain set first and the 1 set second. Status
 * values mix types: the first reply status and the follow-up entry flag are ints, while the
 * follow-up reply status is a string, so each needs its own kind of comparison. Accessors only
 * read or write fields, and list getters return the stored lists themselves.
 */
package com.norsalia.users.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：评价；带 1 的字段是追评
 */
public class UserAppriseBean {

    private String evaluateId;
    private String userId;
    private String nickname;
    private String headPortrait;
    private String isAnonymous; //是否匿名
    /**
     * Primitive float, so it is 0.0 when never set; a score of 4.5 needs no parsing.
     */
    private float shopCcore; //评分
    private String addTime;
    private String content;
    /**
     * Declared as ArrayList while pictureList1 is a List, so setPictureList accepts only an
     * ArrayList and another List type must be copied into one first.
     */
    private ArrayList<PictureListBean> pictureList;
    private String replyContent; //商家回复
    private int shopStatus; //2为商家已回复
    /**
     * Day gap kept as text; Integer.parseInt gives the number, such as 3 from "3", and throws on
     * empty text.
     */
    private String difTime; //追评距首评的天数
    private String content1;
    private List<PictureList1Bean> pictureList1;
    private String replyContent1;
    /**
     * Unlike shopStatus this is text, so check "2".equals(shopStatus1); shopStatus1 == "2"
     * compares references and can be false for equal text.
     */
    private String shopStatus1; //"2"商家已回复
    /**
     * An int flag, so isShow == 1 tests it directly, with 0 as the value when unset.
     */
    private int isShow; //1显示追评入口
    private String type; //订单类型
    private String shopId;
    private String shopName;
    private String logo;
    private String goodsId;
    private String secondClass;
    private String specialDesc;
    /**
     * Prices are text; parse before comparing, since string order puts "100.0" before "9.0".
     */
    private String startPrice;
    private String payAmount;
    /**
     * Text code; a literal-first equals check against "1" stays false on null.
     */
    private String deliveryType; //"1"平台配送

    public String getEvaluateId() {
        return evaluateId;
    }

    public void setEvaluateId(String evaluateId) {
        this.evaluateId = evaluateId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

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

    public String getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(String isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public float getShopCcore() {
        return shopCcore;
    }

    public void setShopCcore(float shopCcore) {
        this.shopCcore = shopCcore;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<PictureListBean> getPictureList() {
        return pictureList;
    }

    public void setPictureList(ArrayList<PictureListBean> pictureList) {
        this.pictureList = pictureList;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public int getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(int shopStatus) {
        this.shopStatus = shopStatus;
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

    public List<PictureList1Bean> getPictureList1() {
        return pictureList1;
    }

    public void setPictureList1(List<PictureList1Bean> pictureList1) {
        this.pictureList1 = pictureList1;
    }

    public String getReplyContent1() {
        return replyContent1;
    }

    public void setReplyContent1(String replyContent1) {
        this.replyContent1 = replyContent1;
    }

    public String getShopStatus1() {
        return shopStatus1;
    }

    public void setShopStatus1(String shopStatus1) {
        this.shopStatus1 = shopStatus1;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getSecondClass() {
        return secondClass;
    }

    public void setSecondClass(String secondClass) {
        this.secondClass = secondClass;
    }

    public String getSpecialDesc() {
        return specialDesc;
    }

    public void setSpecialDesc(String specialDesc) {
        this.specialDesc = specialDesc;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * Element type of pictureList1; each entry carries one follow-up picture value in picture1,
     * and being static it can be built without a review instance.
     */
    public static class PictureList1Bean {

        private String picture1;

        public String getPicture1() {
            return picture1;
        }

        public void setPicture1(String picture1) {
            this.picture1 = picture1;
        }
    }
}
