/*
 * Holds the parameters returned for a WeChat Pay request: the class extends the package's
 * ResultBean, and result carries partner id, prepay id, nonce, timestamp, package and sign as
 * strings. In WeChat Pay's app payment the sign is computed over the other values, so they are
 * meant to be passed on together and unchanged.
 */
package com.norsalia.users.beans;

/**
 * 描述：微信支付的签名参数
 */
public class SignResult extends ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String partnerId;
        private String prepayId;
        private String nonceStr;
        /**
         * Passed through as text; reformatting it would no longer match the value the sign was
         * made over.
         */
        private String timeStamp;
        /**
         * Named wxPackage because package is a Java keyword and cannot be used as a field name.
         */
        private String wxPackage;
        private String sign;

        public String getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getWxPackage() {
            return wxPackage;
        }

        public void setWxPackage(String wxPackage) {
            this.wxPackage = wxPackage;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
