/*
 * Models a shop-detail response for the bargain group as public fields: a result code and
 * description, plus a Result with shop facts, status flags, coordinates and three goods lists.
 * Goods being bargained use GatheringGoodsList, while recommended and hot-selling goods share the
 * GoodsList shape.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 描述：砍价团店铺详情（queryKShopDetailApp）
 */
public class ShopDetailApp {

    public String resultcode;
    public String resultdesc;
    public Result result;

    public static class Result {

        public String shopName;
        public String logo;
        public String shopAddress;
        public String serviceTel; //服务电话
        /**
         * Three codes are listed; they are strings, so compare with equals, not ==.
         */
        public String businessStatus; //店铺营业状态 1营业 2冻结 3休息
        public String isCollection; //是否关注 0未关注，1已关注
        public String collectionCount; //收藏人数
        public String saleCount; //销售数量
        /**
         * Both coordinates are strings and must be parsed before any map or distance math.
         */
        public String longitude;
        public String latitude;
        public List<GatheringGoodsList> gatheringGoodsList; //正在砍价的商品
        public List<GoodsList> recommendGoodsList; //推荐商品
        public List<GoodsList> hotSellGoodsList; //热销商品

        public static class GatheringGoodsList {

            public String goodId;
            public String goodPicture;
            public String groupPrice;
            public String alreadyMoney; //已砍金额
            public String alreadyRate; //已砍比例
            public String surplusNumber; //剩余数量
        }

        public static class GoodsList {

            public String goodId;
            public String goodName;
            /**
             * Split on commas to get the single pictures; a value with no comma holds one picture.
             */
            public String goodPicture; //图片，逗号分隔
            public String groupPrice;
            public String quantity; //已砍件数
        }
    }
}
