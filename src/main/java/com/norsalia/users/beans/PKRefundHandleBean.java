/*
 * Carries the refund progress of a group-buy or bargain order through public fields only, with no
 * accessors. An Info summary holds the amount and payment way, and a list holds stage entries.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 拼团、砍价订单的退款进度
 */
public class PKRefundHandleBean {
    public String resultcode;
    public String resultdesc;
    public Result result;

    public static class Result {
        public Info info;
        /**
         * The stages stay in the order they were received; this class never sorts them.
         */
        public List<ListInfo> list;

        public static class Info {
            public String refundMoney;
            public String payWay;
        }

        public static class ListInfo {
            public String refundStage;
            public String refundStageTime;
            public String refundDesc;
        }
    }
}
