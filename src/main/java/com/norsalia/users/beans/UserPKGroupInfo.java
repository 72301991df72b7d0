/*
 * Public-field response for one group: Info describes the group, its goods, prices, timing and
 * members, while list holds ListInfo goods entries, a type that UserMorePGoodsListBean also
 * reuses.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 描述：拼团的团信息（orderpk/queryUserPKGroupInfo）
 */
public class UserPKGroupInfo {

    public String resultcode;
    public String resultdesc;
    public Result result;

    public static class Result {

        public Info info;
        public List<ListInfo> list;

        public static class Info {

            public String groupId;
            public String goodsId;
            public String goodsName;
            public String picture;
            public String firstGoodsType;
            /**
             * Text codes, so compare with "1", "2" or "3" using equals; other values match no
             * state.
             */
            public String status; //1拼团中 2成功 3失败
            public String isInGroup; //"1"已参加本团
            public String isForSale; //"0"商品已下架
            public String isSingle; //"1"单独购买
            public String groupNumber; //成团人数
            public String missingNumber; //还差人数
            public String groupPrice;
            public String minGroupPrice;
            public String minSinglePrice;
            /**
             * Seconds as a long; 3725 splits into 1 hour, 2 minutes and 5 seconds, while
             * groupValidity below counts hours as text.
             */
            public long remainingTime; //剩余时间(秒)
            public String groupValidity; //成团有效期(小时)
            public List<OrderList> orderList; //团成员

            public static class OrderList {

                public String userPic;
                /**
                 * An int, so state == 1 marks a placeholder slot; it is 0 when unset.
                 */
                public int state; //1表示省略号或虚位
            }
        }

        public static class ListInfo {

            public String goodsId;
            public String goodsName;
            public String picture;
            public String groupNumber;
            public String groupPrice;
            public String entryFee; //砍价的入场价
            public String saleNumber;
        }
    }
}
