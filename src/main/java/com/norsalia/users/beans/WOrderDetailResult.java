/*
 * Holds the response for one order's detail. WOrderDetailResult adds a single result field to what
 * it inherits from ResultBean, and that field points to a WOrderDetailBean with the order,
 * consignee, shop, rider and price data. The nested WOrderGoodsBean, WOrderActivityBean and
 * ShareActInfo types hang off that bean as two lists and one object. Every field is a plain
 * String, list or nested object, stored and returned as given by its setter and getter with no
 * validation, parsing or defaults. Any field that is never set stays null, so callers must check
 * for null before use.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 描述：外卖订单详情
 */
public class WOrderDetailResult extends ResultBean {

    /**
     * The payload of the response; null until setResult is called, so getResult can return null
     * and callers need a null check before reading any order field.
     */
    private WOrderDetailBean result;

    public WOrderDetailBean getResult() {
        return result;
    }

    /**
     * Replaces the payload wholesale; passing null clears it.
     */
    public void setResult(WOrderDetailBean result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be created without an outer WOrderDetailResult instance; it only
     * holds values and computes nothing from them, so totals such as totalAmount are never checked
     * against the fee and discount fields.
     */
    public static class WOrderDetailBean {

        /**
         * orderId and orderCode are two separate strings; nothing here derives one from the other,
         * so code that needs both must read both.
         */
        private String orderId;
        private String orderCode;
        /**
         * Kept as a String, so status checks are string comparisons; the allowed values are not
         * listed in this class.
         */
        private String orderStatus; //订单状态
        /**
         * addTime, payRemainTime and selectTime are raw strings with no format enforced here; any
         * countdown or time display must parse them first.
         */
        private String addTime;
        private String payWay;
        private String payRemainTime; //剩余支付时间
        private String dispatchMode; //配送方式
        private String selectTime; //送达时间
        /**
         * isToday and isFastest are string flags; this class does not relate them to selectTime,
         * so a caller choosing which time to show has to combine them itself.
         */
        private String isToday;
        private String isFastest; //尽快送达
        private String buyerRemark;
        /**
         * cneeName, cneeTel and cneeAddress are stored verbatim and stay null if never set.
         */
        private String cneeName;
        private String cneeTel;
        private String cneeAddress;
        /**
         * shopId is the only shop identifier in this bean; name, logo, phone and address are
         * separate display values with no link enforced to it.
         */
        private String shopId;
        private String shopName;
        private String shopLogo;
        private String shopTel;
        private String shopAddress;
        /**
         * Latitude and longitude are strings; converting them with Double.parseDouble throws
         * NumberFormatException on a non-numeric value and NullPointerException on null.
         */
        private String shopLatitude;
        private String shopLongitude;
        private String serviceTel; //客服电话
        /**
         * riderId, riderName and riderTel are independent of isShowRiderEntrance; the flag is not
         * derived from whether a rider is present.
         */
        private String riderId;
        private String riderName;
        private String riderTel;
        private String isShowRiderEntrance; //"1"显示骑手入口
        /**
         * A string flag like isShowRiderEntrance, so checks must compare string values rather than
         * test a boolean.
         */
        private String isShowReward; //是否显示打赏
        /**
         * The money fields from freight down to afterRefundAmount are all strings; adding or
         * comparing them means parsing each one, for example new BigDecimal("5.00").add(new
         * BigDecimal("2.00")) gives 7.00, and a null field must be handled before parsing.
         */
        private String freight; //配送费
        private String boxPrice; //餐盒费
        private String couponAmount; //优惠券
        private String shopVoucherAmount; //商家代金券
        private String balanceDeduction; //账户余额支付
        /**
         * Stored as given and never recomputed from the other amounts, so changing freight or
         * boxPrice through a setter leaves totalAmount unchanged.
         */
        private String totalAmount;
        private String afterRefundAmount; //退款后金额
        /**
         * refundReason and afterRefundAmount are set independently; nothing here requires one when
         * the other is present.
         */
        private String refundReason;
        /**
         * afterSaleAvailable and isEvaluate are string flags like the others; their accepted
         * values are not fixed by this class.
         */
        private String afterSaleAvailable; //能否申请售后
        private String isEvaluate; //是否已评价
        /**
         * goods and activities stay null until set; iterating them without a null check throws
         * NullPointerException.
         */
        private List<WOrderGoodsBean> goods;
        private List<WOrderActivityBean> activities;
        /**
         * A single nested object rather than a list; null when never set, in which case none of
         * its fields can be read.
         */
        private ShareActInfo shareActInfo; //分享送人活动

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

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getPayWay() {
            return payWay;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }

        public String getPayRemainTime() {
            return payRemainTime;
        }

        public void setPayRemainTime(String payRemainTime) {
            this.payRemainTime = payRemainTime;
        }

        public String getDispatchMode() {
            return dispatchMode;
        }

        public void setDispatchMode(String dispatchMode) {
            this.dispatchMode = dispatchMode;
        }

        public String getSelectTime() {
            return selectTime;
        }

        public void setSelectTime(String selectTime) {
            this.selectTime = selectTime;
        }

        public String getIsToday() {
            return isToday;
        }

        public void setIsToday(String isToday) {
            this.isToday = isToday;
        }

        public String getIsFastest() {
            return isFastest;
        }

        public void setIsFastest(String isFastest) {
            this.isFastest = isFastest;
        }

        public String getBuyerRemark() {
            return buyerRemark;
        }

        public void setBuyerRemark(String buyerRemark) {
            this.buyerRemark = buyerRemark;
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

        public String getCneeAddress() {
            return cneeAddress;
        }

        public void setCneeAddress(String cneeAddress) {
            this.cneeAddress = cneeAddress;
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

        public String getShopLogo() {
            return shopLogo;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
        }

        public String getShopTel() {
            return shopTel;
        }

        public void setShopTel(String shopTel) {
            this.shopTel = shopTel;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public void setShopAddress(String shopAddress) {
            this.shopAddress = shopAddress;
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

        public String getServiceTel() {
            return serviceTel;
        }

        public void setServiceTel(String serviceTel) {
            this.serviceTel = serviceTel;
        }

        public String getRiderId() {
            return riderId;
        }

        public void setRiderId(String riderId) {
            this.riderId = riderId;
        }

        public String getRiderName() {
            return riderName;
        }

        public void setRiderName(String riderName) {
            this.riderName = riderName;
        }

        public String getRiderTel() {
            return riderTel;
        }

        public void setRiderTel(String riderTel) {
            this.riderTel = riderTel;
        }

        public String getIsShowRiderEntrance() {
            return isShowRiderEntrance;
        }

        public void setIsShowRiderEntrance(String isShowRiderEntrance) {
            this.isShowRiderEntrance = isShowRiderEntrance;
        }

        public String getIsShowReward() {
            return isShowReward;
        }

        public void setIsShowReward(String isShowReward) {
            this.isShowReward = isShowReward;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getBoxPrice() {
            return boxPrice;
        }

        public void setBoxPrice(String boxPrice) {
            this.boxPrice = boxPrice;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }

        public String getShopVoucherAmount() {
            return shopVoucherAmount;
        }

        public void setShopVoucherAmount(String shopVoucherAmount) {
            this.shopVoucherAmount = shopVoucherAmount;
        }

        public String getBalanceDeduction() {
            return balanceDeduction;
        }

        public void setBalanceDeduction(String balanceDeduction) {
            this.balanceDeduction = balanceDeduction;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getAfterRefundAmount() {
            return afterRefundAmount;
        }

        public void setAfterRefundAmount(String afterRefundAmount) {
            this.afterRefundAmount = afterRefundAmount;
        }

        public String getRefundReason() {
            return refundReason;
        }

        public void setRefundReason(String refundReason) {
            this.refundReason = refundReason;
        }

        public String getAfterSaleAvailable() {
            return afterSaleAvailable;
        }

        public void setAfterSaleAvailable(String afterSaleAvailable) {
            this.afterSaleAvailable = afterSaleAvailable;
        }

        public String getIsEvaluate() {
            return isEvaluate;
        }

        public void setIsEvaluate(String isEvaluate) {
            this.isEvaluate = isEvaluate;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing items through the
         * result changes this bean.
         */
        public List<WOrderGoodsBean> getGoods() {
            return goods;
        }

        /**
         * Keeps the caller's list reference; later changes the caller makes to that list show
         * through getGoods.
         */
        public void setGoods(List<WOrderGoodsBean> goods) {
            this.goods = goods;
        }

        public List<WOrderActivityBean> getActivities() {
            return activities;
        }

        public void setActivities(List<WOrderActivityBean> activities) {
            this.activities = activities;
        }

        public ShareActInfo getShareActInfo() {
            return shareActInfo;
        }

        public void setShareActInfo(ShareActInfo shareActInfo) {
            this.shareActInfo = shareActInfo;
        }

        /**
         * One line of the order's goods; quantity, price and originalPrice are all strings, so a
         * line total needs parsing, e.g. quantity "2" and price "12.50" give 25.00.
         */
        public static class WOrderGoodsBean {

            private String goodsName;
            private String spec;
            private String quantity;
            private String price;
            /**
             * Stored alongside price with no relation enforced; it may be equal to, higher than or
             * absent relative to price.
             */
            private String originalPrice;

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public String getQuantity() {
                return quantity;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }
        }

        /**
         * One discount entry of the order; discountAmount is a string and is not summed into
         * totalAmount by this class.
         */
        public static class WOrderActivityBean {

            /**
             * A string, so the case in the note is tested as "4".equals(activityType), which is
             * null-safe; comparing with == or with an int would not match.
             */
            private String activityType; //"4"时另有显示
            private String icon;
            private String discountDetails;
            private String discountAmount;

            public String getActivityType() {
                return activityType;
            }

            public void setActivityType(String activityType) {
                this.activityType = activityType;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getDiscountDetails() {
                return discountDetails;
            }

            public void setDiscountDetails(String discountDetails) {
                this.discountDetails = discountDetails;
            }

            public String getDiscountAmount() {
                return discountAmount;
            }

            public void setDiscountAmount(String discountAmount) {
                this.discountAmount = discountAmount;
            }
        }

        /**
         * Static nested so the detail bean can embed it directly; holds popup content and an
         * on/off switch, all as strings.
         */
        public static class ShareActInfo {

            /**
             * Being a String, the switch is read by comparing to "1"; null and any other value
             * fall outside the two documented cases.
             */
            private String isPower; //是否开启分享送人活动，1：开启，0：不开启
            private String popupTitle; //弹框标题
            private String popupDesc; //弹框描述
            private String popupPic; //弹框图片

            public String getIsPower() {
                return isPower;
            }

            public void setIsPower(String isPower) {
                this.isPower = isPower;
            }

            public String getPopupTitle() {
                return popupTitle;
            }

            public void setPopupTitle(String popupTitle) {
                this.popupTitle = popupTitle;
            }

            public String getPopupDesc() {
                return popupDesc;
            }

            public void setPopupDesc(String popupDesc) {
                this.popupDesc = popupDesc;
            }

            public String getPopupPic() {
                return popupPic;
            }

            public void setPopupPic(String popupPic) {
                this.popupPic = popupPic;
            }
        }
    }
}
