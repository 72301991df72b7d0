/*
 * Public-field response for a page of group-buy orders: a count, per-status totals in Info, and
 * one ListInfo per order with goods, group and review fields.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 描述：拼团订单列表（orderpk/queryUserPKOrderList）
 */
public class UserPKOrderList {

    public String resultcode;
    public String resultdesc;
    public Result result;

    public static class Result {

        public int count;
        public Info info;
        public List<ListInfo> list;

        /**
         * 各状态的订单数
         */
        public static class Info {

            /**
             * Primitive ints, so they read 0 when absent and need no null check.
             */
            public int notPayNum; //待付款
            public int receiveNum; //待收货
            public int notEvaluateNum; //待评价
        }

        public static class ListInfo {

            public String orderId;
            /**
             * statusStr must be read together with orderType: statusStr 2 means awaiting shipment
             * only when orderType is 2.
             */
            public int orderType; //2时状态2为待发货
            public int statusStr; //订单状态
            public String shopId;
            public String shopName;
            public String goodsId;
            public String goodsName;
            public String picture;
            public String goodsPrice;
            public String quantity;
            public String groupId;
            public String groupNumber;
            public String missingNumber;
            public String minGroupPrice;
            public String isSingleBuy; //"0"拼团购买
            public String dispatchMode;
            public String canEvaluate; //能否评论 0不能 1能
            public String evaluateId;
            public int isShow; //1显示追评
        }
    }
}
