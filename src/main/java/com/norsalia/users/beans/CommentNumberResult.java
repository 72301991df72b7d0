/*
 * Response wrapper whose result holds six review counts, one per filter, all as Strings; nothing
 * here sums them or checks that the parts add up to allCount.
 */
package com.norsalia.users.beans;

public class CommentNumberResult extends ResultBean {

    private CommentNumberBean result;

    public CommentNumberBean getResult() {
        return result;
    }

    public void setResult(CommentNumberBean result) {
        this.result = result;
    }

    /**
     * Fields are null until set; a missing count stays null rather than "0".
     */
    public static class CommentNumberBean {

        /**
         * Each count is a String, matching the String commentNum that CommentTitleBean takes, so
         * it can be passed straight through; comparing counts needs parsing first.
         */
        private String allCount; //全部
        private String goodCount; //好评
        private String comCount; //中评
        private String badCount; //差评
        private String picCount; //有图
        private String secondCount; //有追评

        public String getAllCount() {
            return allCount;
        }

        public void setAllCount(String allCount) {
            this.allCount = allCount;
        }

        public String getGoodCount() {
            return goodCount;
        }

        public void setGoodCount(String goodCount) {
            this.goodCount = goodCount;
        }

        public String getComCount() {
            return comCount;
        }

        public void setComCount(String comCount) {
            this.comCount = comCount;
        }

        public String getBadCount() {
            return badCount;
        }

        public void setBadCount(String badCount) {
            this.badCount = badCount;
        }

        public String getPicCount() {
            return picCount;
        }

        public void setPicCount(String picCount) {
            this.picCount = picCount;
        }

        public String getSecondCount() {
            return secondCount;
        }

        public void setSecondCount(String secondCount) {
            this.secondCount = secondCount;
        }
    }
}
