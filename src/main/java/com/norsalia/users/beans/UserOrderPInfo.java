/*
 * Public-field response for one group-buy order's detail: a status code and description beside a
 * Serializable Result holding order, goods, payment, delivery, shop, refund and review data. Only
 * the nested Result is Serializable, so it can be passed on alone while the outer wrapper cannot.
 */
package com.norsalia.users.beans;

import java.io.Serializable;

/**
 * 描述：拼团订单详情（orderpk/queryUserOrderPInfo）
 */
public class UserOrderPInfo {

    public String resultcode;
    public String resultdesc;
    public Result result;

    public static class Result implements Serializable {

        public String orderId;
        public String orderCode;
        public int orderType; //1拼团 其他同城砍价
        public int statusStr; //订单状态
        public String addTime;
        public String groupId;
        public String groupNumber; //成团人数
        public String missingNumber; //还差人数
        public String minGroupPrice;
        public String goodsId;
        public String goodsName;
        public String picture;
        public String goodsPrice;
        public String quantity;
        public String freight;
        public String discountAmount;
        public String totalAmount;
        /**
         * Only "1" means Alipay; null or any other text falls into the WeChat case, so check with
         * "1".equals(payWay).
         */
        public String payWay; //"1"支付宝 其他微信
        /**
         * Whole seconds as a long; for display, 125 gives 2 minutes and 5 seconds (125 / 60 and
         * 125 % 60).
         */
        public long payValidityPeriod; //剩余支付时间(秒)
        public String isFree; //"1"免单
        public String dispatchMode; //配送方式
        public String cneeName;
        public String cneeTel;
        public String cneeAddress;
        public String pickupAddress; //自提地址
        public String buyRemark;
        public String logisticsCompany;
        public String logisticsCode;
        public String shopId;
        public String shopName;
        public String shopAddress;
        public String shopServiceTel;
        public String shopLatitude;
        public String shopLongitude;
        public String refundId;
        public String refundAmount;
        public String refundCause;
        public String refundAddTime;
        public String canEvaluate; //能否评论 0不能 1能
        public String evaluateId;
        public int isShow; //1显示追评
    }
}
