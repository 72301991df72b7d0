/*
 * Holds one bargain order's full detail under the inherited base fields: order identity and
 * status, goods and group, money amounts, payment method and deadline, a code and its validity,
 * the cnee name and phone, the shop, and any refund. Every field is reached through getResult(),
 * which is null until setResult is called. Only payValidityPeriod is a number type; all other
 * values, amounts and coordinates included, are strings that callers format or parse.
 */
package com.norsalia.users.beans;

public class BargainOrderDetailResult extends ResultBean {

    private BargainOrderDetailBean result;

    public BargainOrderDetailBean getResult() {
        return result;
    }

    public void setResult(BargainOrderDetailBean result) {
        this.result = result;
    }

    public static class BargainOrderDetailBean {

        /**
         * orderId and orderCode are separate strings; nothing in this class derives one from the
         * other.
         */
        private String orderId;
        private String orderCode;
        /**
         * statusStr is stored as received; this class attaches no meaning to its values.
         */
        private String statusStr;
        /**
         * addTime is a string, so ordering by it depends on its text format rather than on a
         * parsed date.
         */
        private String addTime;
        private String goodsId;
        private String goodsName;
        private String picture;
        private String groupPrice;
        /**
         * Both counts are strings and need Integer.parseInt before arithmetic, e.g. "5" and "2"
         * give 5 - 2 = 3; parseInt throws on null or empty text.
         */
        private String groupNumber;
        private String missingNumber; //还差几人
        /**
         * entryFee, discountAmount and totalAmount are strings, so arithmetic needs parsing, for
         * example with BigDecimal: "10.00" minus "2.50" gives 7.50.
         */
        private String entryFee;
        private String discountAmount;
        private String totalAmount;
        /**
         * Being a String, it must be compared with equals, e.g. "2".equals(getPayWay()); == on
         * strings compares references.
         */
        private String payWay; //1 支付宝 2 微信
        /**
         * Boxed Integer, so it is null when not set, and unboxing a null, as in int left =
         * getPayValidityPeriod(), throws NullPointerException. A value of 125 is 2 minutes 5
         * seconds.
         */
        private Integer payValidityPeriod; //付款剩余秒数
        /**
         * code and codeValidityTime are plain strings; nothing here checks the code against its
         * validity time.
         */
        private String code; //券码
        private String codeValidityTime;
        /**
         * cneeName and cneeTel are plain strings, stored exactly as set.
         */
        private String cneeName;
        private String cneeTel;
        private String shopId;
        private String shopName;
        private String shopAddress;
        private String shopServiceTel;
        /**
         * Coordinates are strings; Double.parseDouble("120.15") gives 120.15 but throws
         * NumberFormatException on empty text and NullPointerException on null.
         */
        private String shopLatitude;
        private String shopLongitude;
        /**
         * The refund fields are strings set independently, and nothing here links them to
         * statusStr.
         */
        private String refundAddTime;
        private String refundAmount;
        private String refundCause;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public void setStatusStr(String statusStr) {
            this.statusStr = statusStr;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getGroupPrice() {
            return groupPrice;
        }

        public void setGroupPrice(String groupPrice) {
            this.groupPrice = groupPrice;
        }

        public String getGroupNumber() {
            return groupNumber;
        }

        public void setGroupNumber(String groupNumber) {
            this.groupNumber = groupNumber;
        }

        public String getMissingNumber() {
            return missingNumber;
        }

        public void setMissingNumber(String missingNumber) {
            this.missingNumber = missingNumber;
        }

        public String getEntryFee() {
            return entryFee;
        }

        public void setEntryFee(String entryFee) {
            this.entryFee = entryFee;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getPayWay() {
            return payWay;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }

        /**
         * Returns the boxed value directly, so callers get null rather than 0 when it is unset.
         */
        public Integer getPayValidityPeriod() {
            return payValidityPeriod;
        }

        public void setPayValidityPeriod(Integer payValidityPeriod) {
            this.payValidityPeriod = payValidityPeriod;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCodeValidityTime() {
            return codeValidityTime;
        }

        public void setCodeValidityTime(String codeValidityTime) {
            this.codeValidityTime = codeValidityTime;
        }

        public String getCneeName() {
            return cneeName;
        }

        public void setCneeName(String cneeName) {
            this.cneeName = cneeName;
        }

        public String getCneeTel() {
            return cneeTel;
        }

        public void setCneeTel(String cneeTel) {
            this.cneeTel = cneeTel;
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

        public String getShopAddress() {
            return shopAddress;
        }

        public void setShopAddress(String shopAddress) {
            this.shopAddress = shopAddress;
        }

        public String getShopServiceTel() {
            return shopServiceTel;
        }

        public void setShopServiceTel(String shopServiceTel) {
            this.shopServiceTel = shopServiceTel;
        }

        public String getShopLatitude() {
            return shopLatitude;
        }

        public void setShopLatitude(String shopLatitude) {
            this.shopLatitude = shopLatitude;
        }

        public String getShopLongitude() {
            return shopLongitude;
        }

        public void setShopLongitude(String shopLongitude) {
            this.shopLongitude = shopLongitude;
        }

        public String getRefundAddTime() {
            return refundAddTime;
        }

        public void setRefundAddTime(String refundAddTime) {
            this.refundAddTime = refundAddTime;
        }

        public String getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(String refundAmount) {
            this.refundAmount = refundAmount;
        }

        public String getRefundCause() {
            return refundCause;
        }

        public void setRefundCause(String refundCause) {
            this.refundCause = refundCause;
        }
    }
}
