/*
 * Models a goods detail response whose result groups GoodsInfo, ShopInfo, GroupInfo and
 * DiscountInfo. Result and every class nested under it implement Serializable, so the result tree
 * can go through Java serialization, while the outer class that holds resultcode does not. Fields
 * typed as List still need a serializable implementation at runtime. Most values are strings, with
 * a few ints and a long for counts and the countdown.
 */
package com.norsalia.users.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 砍价团商品详情，由 JsonHelper 填充；result 经 Bundle 传给下单页
 */
public class KJGoodsDetailForClientBean {
    public String resultcode;
    public String resultdesc;
    public Result result;

    public static class Result implements Serializable {
        public GoodsInfo goodsInfo;
        public ShopInfo shopInfo;
        public GroupInfo groupInfo;
        public DiscountInfo discountInfo;

        public static class GoodsInfo implements Serializable {
            public String id;
            public String name;
            /**
             * Declared as ArrayList rather than List, so the held value is a concrete serializable
             * type.
             */
            public ArrayList<String> pictureList;
            public String isCollect; //"1" 已收藏
            public String entryFee; //报名费
            public String groupPrice;
            public String singlePrice;
            public String groupNumber; //几人成团
            public String saleNumber; //已砍件数
            /**
             * An int, so a never-set value is 0 and reads as sold out.
             */
            public int qty; //库存，0 已售罄
            /**
             * Seconds held as a long; for example, 3725 is 1 h 2 min 5 s.
             */
            public long countdown; //剩余秒数
            public List<ImgTxtContent> imgTxtContent;

            public static class ImgTxtContent implements Serializable {
                /**
                 * Any value other than 1, including the default 0, falls into the text case.
                 */
                public int type; //1 图片，其他为文字
                public String content;
            }
        }

        public static class ShopInfo implements Serializable {
            public String shopId;
            public String shopName;
            public String logo;
            public String address;
            public String longitude;
            public String latitude;
            public String serviceTel;
            public String linkmanTel;
            public String goodsCount;
            public String saleNumber;
        }

        public static class GroupInfo implements Serializable {
            public String groupId;
            public int groupNumber; //成团人数
            public int alreadyNumber; //已参团人数
            /**
             * Only 1 is documented as joined, and an unset value is 0.
             */
            public int isInGroup; //1 已参团
            public List<Members> members;

            public static class Members implements Serializable {
                public String headPortrait;
                public int state; //1 表示空位
            }
        }

        public static class DiscountInfo implements Serializable {
            /**
             * Held apart from list, so it need not equal list.size().
             */
            public int count; //可用优惠券张数
            public String mostIntegral; //购买可获得的积分
            public List<ListInfo> list;

            public static class ListInfo implements Serializable {
                public String couponId;
                public String couponName;
                public String amount;
                public String threshold;
                public String thresholdAmount;
                public String timeDesc;
                public String limitPhone;
                public String limitCategory;
                public String available;
                public String unavailableReasons;
            }
        }
    }
}
