/*
 * Holds a Pinduoduo goods promotion link response, with a plain link and a mobile link nested
 * under result and added to the ResultBean fields.
 */
package com.norsalia.users.beans;

/**
 * 拼多多商品的推广链接
 */
public class PddShareUrlBean extends ResultBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        /**
         * The two links are set separately, so either one can be null while the other is present.
         */
        private String url;
        private String mobileUrl;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMobileUrl() {
            return mobileUrl;
        }

        public void setMobileUrl(String mobileUrl) {
            this.mobileUrl = mobileUrl;
        }
    }
}
