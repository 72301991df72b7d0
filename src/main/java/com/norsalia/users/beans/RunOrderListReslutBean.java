/*
 * Errand order list response with public fields and its own resultcode and resultdesc rather than
 * extending ResultBean.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 描述：跑腿订单列表
 */
public class RunOrderListReslutBean {

    public String resultcode;
    public String resultdesc;
    public Result result;

    public static class Result {

        public List<ResultList> list;

        /**
         * Every value, including the status codes and the refund amount, is a String, so compare
         * codes with equals and parse amounts.
         */
        public static class ResultList {

            public String orderId;
            public String orderNo; //订单编号
            public String type; //"2"代购
            public String orderStatus; //跑腿订单状态, 0:待支付,1：待接单,2：已接单,3：已到店,4：运送中,6:待送达,7:已送达,8:已评价
            public String refundStatus; //退款状态，0：无申请退款，1：退款待审核，2：退款审核失败，3：退款审核成功
            public String refundAmount; //退款金额
            public String rcvAddress; //收货地址
            public String statusTime;
            public String submitOrderTime; //下单时间
        }
    }
}
