/*
 * Carries a shop's review summary: overall, taste and packing scores, per-filter counts for all,
 * good, middling, bad and with-picture reviews, and one page of UserAppriseBean entries. The outer
 * type adds only the result to the inherited base fields, and getResult is null until setResult is
 * called, so callers must check it before reading any score or count.
 */
package com.norsalia.users.beans;

import java.util.ArrayList;

public class AppriseReturnBean extends ResultBean {

    private AppriseBean result;

    public AppriseBean getResult() {
        return result;
    }

    public void setResult(AppriseBean result) {
        this.result = result;
    }

    public static class AppriseBean {

        /**
         * Scores are strings, so comparing or averaging them needs parsing first; for example
         * "4.5" becomes 4.5 through Double.parseDouble, which throws on null.
         */
        private String score; //综合评分
        private String tasteScore; //口味
        private String packingScore; //包装
        private String allCount; //全部
        private String goodCount; //好评
        private String comCount; //中评
        private String badCount; //差评
        private String picCount; //有图
        /**
         * Unlike the per-filter counts above, which are strings, this total is an int, so it reads
         * 0 when never set rather than null.
         */
        private int count; //评价总数
        private ArrayList<UserAppriseBean> list;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getTasteScore() {
            return tasteScore;
        }

        public void setTasteScore(String tasteScore) {
            this.tasteScore = tasteScore;
        }

        public String getPackingScore() {
            return packingScore;
        }

        public void setPackingScore(String packingScore) {
            this.packingScore = packingScore;
        }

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

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public ArrayList<UserAppriseBean> getList() {
            return list;
        }

        /**
         * The list is stored by reference with no copy, so a caller that changes it after passing
         * it in changes what getList returns.
         */
        public void setList(ArrayList<UserAppriseBean> list) {
            this.list = list;
        }
    }
}
