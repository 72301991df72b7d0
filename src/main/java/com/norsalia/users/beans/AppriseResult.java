/*
 * Holds the reply to submitting a review: the inherited base fields plus an AppriseInfo, whose
 * nested Ping carries the review text, alongside a picture and a points value, both kept as
 * strings.
 */
package com.norsalia.users.beans;

/**
 * 提交评价的返回。
 */
public class AppriseResult extends ResultBean {

    private AppriseInfo result;

    public AppriseInfo getResult() {
        return result;
    }

    public void setResult(AppriseInfo result) {
        this.result = result;
    }

    /**
     * integral is a String, so any numeric use needs parsing first, and Integer.parseInt throws on
     * null or non-numeric text.
     */
    public static class AppriseInfo {

        private String pic; //店铺logo
        private String integral; //获得积分
        private Ping ping;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public Ping getPing() {
            return ping;
        }

        public void setPing(Ping ping) {
            this.ping = ping;
        }

        public static class Ping {

            private String content; //评价文案

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
