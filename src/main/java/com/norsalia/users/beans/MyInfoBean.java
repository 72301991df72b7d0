/*
 * Wraps a member profile response: it extends ResultBean and adds a result of type UserBean,
 * mirroring the JSON sample in the note. UserBean holds counts, balances, registration review
 * states, customer service contacts and display fields. Most of these are strings, and the few
 * ints read 0 when absent. Nothing here computes a value; each getter returns the field as set.
 */
package com.norsalia.users.beans;

public class MyInfoBean extends ResultBean{

    /**
     "result": {
     "integralCount": 1,//消费积分
     "couponCount": 1,//可使用优惠卷
     "talkCount": 1,//我的在线留言数量
     "name": "名字",
     "headPortrait": "头像地址"
     }
     */


    private UserBean result;

    /**
     * Returns null until setResult is called.
     */
    public UserBean getResult() {
        return result;
    }

    public void setResult(UserBean result) {
        this.result = result;
    }

    /**
     * Static, so it can be created on its own; unlike the coupon and shop beans, it does not
     * implement Serializable.
     */
    public static class UserBean{

        public String getAccountAmount() {
            return accountAmount;
        }

        public void setAccountAmount(String accountAmount) {
            this.accountAmount = accountAmount;
        }

        /**
         * accountAmount, account and amount are separate money strings; none is computed from the
         * others.
         */
        private String accountAmount; //现有账户金额

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        private String account;  //累计收益
        private String amount; // 累计消费金额

        public String getIsShopenter() {
            return isShopenter;
        }

        public void setIsShopenter(String isShopenter) {
            this.isShopenter = isShopenter;
        }

        public String getIsRiderenter() {
            return isRiderenter;
        }

        public void setIsRiderenter(String isRiderenter) {
            this.isRiderenter = isRiderenter;
        }

        public String getIsCustenter() {
            return isCustenter;
        }

        public void setIsCustenter(String isCustenter) {
            this.isCustenter = isCustenter;
        }

        /**
         * All three review states use the string codes 0 to 3 from their notes; compare as
         * strings, such as "2" for under review.
         */
        private String isShopenter;  //门店录入  0未录入，1录入，2审核中，3审核未通过
        private String isRiderenter; //骑手录入  0未录入，1录入，2审核中，3审核未通过
        private String isCustenter; //顾客录入  0未录入，1录入,2审核中，3审核未通过
        /**
         * A string, although the sample gives the number 1 for couponCount; parse it before
         * counting.
         */
        private String couponCount; //可使用优惠券数

        public String getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(String couponCount) {
            this.couponCount = couponCount;
        }

        public String getCouponIsLook() {
            return couponIsLook;
        }

        public void setCouponIsLook(String couponIsLook) {
            this.couponIsLook = couponIsLook;
        }

        /**
         * A Y/N string, separate from the int isLook below, which its note says holds an unclaimed
         * giveout id rather than a flag.
         */
        private String couponIsLook;//是否查看优惠劵  Y有查看过 N没有查看过
        private String integralCount; // 我的积分
        private String talkCount;//消息数
        private String name;
        private String headPortrait;//头像
        /**
         * collectCount, eveluateCount and isLook are ints that are not in the sample, so they read
         * 0 unless a setter call fills them.
         */
        private int collectCount;//我的心愿 这个需要单独接口
        private int eveluateCount;//我的评论  需要单独接口
        private int isLook; //未领取的券发放ID   需要单独接口  现在领了就没有了

        public String getIntegralCount() {
            return integralCount;
        }

        public void setIntegralCount(String integralCount) {
            this.integralCount = integralCount;
        }

        public String getTalkCount() {
            return talkCount;
        }

        public void setTalkCount(String talkCount) {
            this.talkCount = talkCount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public int getEveluateCount() {
            return eveluateCount;
        }

        public void setEveluateCount(int eveluateCount) {
            this.eveluateCount = eveluateCount;
        }

        public int getIsLook() {
            return isLook;
        }

        public void setIsLook(int isLook) {
            this.isLook = isLook;
        }



        /**
         * serviceTel has no note; it is a plain string and null until set.
         */
        private String serviceTel;

        public String getServiceTel() {
            return serviceTel;
        }

        public void setServiceTel(String serviceTel) {
            this.serviceTel = serviceTel;
        }

        /**
         * An int where only 1 has a stated meaning; it is 0 until set.
         */
        private int pddIsOpen; //余额是否开启  1开启
        private String wechatNo; //客服微信号
        private String wechatCode; //客服微信二维码地址

        public int getPddIsOpen() {
            return pddIsOpen;
        }

        public void setPddIsOpen(int pddIsOpen) {
            this.pddIsOpen = pddIsOpen;
        }

        public String getWechatNo() {
            return wechatNo;
        }

        public void setWechatNo(String wechatNo) {
            this.wechatNo = wechatNo;
        }

        public String getWechatCode() {
            return wechatCode;
        }

        public void setWechatCode(String wechatCode) {
            this.wechatCode = wechatCode;
        }
    }
}
