/*
 * Models the combined home search response as plain public fields with no methods. Result keeps a
 * separate list per business kind (takeaway, group buy, group deal, bargain and shop), plus
 * recommended lists that reuse the same element types, and each list has a matching isMore int.
 * AllListBean is a flat row type that has a same-named field for every field of the five list
 * types, so a single list of it can hold headers, footers, empty markers and entries, with type
 * telling which fields apply. ListW and ListT point at AllListBean's nested ActivityListBean and
 * GoodInfo rather than declaring their own.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 首页综合搜索结果，由 JsonHelper 填入 public 字段。
 */
public class AllHomeSearchResultBean {

    /**
     * This type does not extend ResultBean, so its status code is held in this public String
     * instead.
     */
    public String resultcode;
    public Result result;

    public static class Result {

        /**
         * An int, so a value missing from the response reads as 0.
         */
        public int isOpenRun; //是否开通跑腿
        public List<ListW> listW; //外卖
        public List<ListT> listT; //团购
        public List<ListP> listP; //拼团
        public List<ListK> listK; //砍价团
        public List<ListS> listS; //商家
        /**
         * The recommended lists use the same element types as the direct-hit lists, so code
         * written for ListW items also fits listRW items, and likewise for T, P and K.
         */
        public List<ListW> listRW; //推荐外卖
        public List<ListT> listRT; //推荐团购
        public List<ListP> listRP; //推荐拼团
        public List<ListK> listRK; //推荐砍价团
        /**
         * Each isMore flag pairs with one list by its letters: W, T, P, K and S, then RW, RT, RP
         * and RK; there is no recommended shop flag because there is no listRS.
         */
        public int isMoreWShop;
        public int isMoreTShop;
        public int isMorePShop;
        public int isMoreKShop;
        public int isMoreSShop;
        public int isMoreRWShop;
        public int isMoreRTShop;
        public int isMoreRPShop;
        public int isMoreRKShop;

        /**
         * 列表的一行。type: 0 分类头, -1 分类底, -2 无结果, -3 推荐头, 1 外卖, 2 团购, 3 拼团, 4 砍价, 5 商家
         */
        public static class AllListBean {

            /**
             * For a header row, type1, typename and ismore describe the section; for example, a
             * takeaway header with more results is type 0, type1 1, ismore 1. Entry rows 1 to 5
             * use the shop or goods fields instead.
             */
            public int type;
            public int type1; //分类头的类别 1外卖 2团购 3拼团 4砍价 5商家
            public String typename; //分类头名称
            public int ismore; //1 有更多
            /**
             * The only field with an initializer: a new row shows its divider unless this is
             * cleared, while isshowview starts false.
             */
            public boolean isshowdview = true; //是否显示分割线
            public boolean isshowview; //是否显示团购券
            public String keyWords; //搜索词
            public String shopId;
            public String shopName;
            public String shopLogo;
            public String logo;
            public String shopType;
            public String shopTypeName;
            public String businessType; //外卖1 团购2 拼团3 砍价4
            public String longitude;
            public String latitude;
            public String isNew;
            public String isBrand;
            public String isPickup; //自取 0 不支持自取，1支持
            public String isInArea;
            public String isInScope;
            public String isInPtScope;
            public String isInShopScope;
            public String isInBusiness; //是否在营业时间 0不在
            public String businessStatus; //营业状态 0未营业
            public String businessHours;
            public String businessWeek;
            public String businessHourDesc;
            public String platformStatus;
            public String deliveryType; //1 商家配送
            public String dispatchScope;
            public String dispatchTime;
            public String startPrice; //起送价
            public String startSend;
            public String freight; //配送费
            /**
             * Both spellings exist because ListW and ListT carry distince while ListP, ListK and
             * ListS carry distance, so a row keeps whichever its source had.
             */
            public String distince;
            public String distance;
            public String avgShopScore;
            public String avgScore;
            public String avgPrice; //人均
            public String sellCount; //销售单数
            public String saleCount;
            public String specialDesc;
            public String tradingArea; //商圈
            public String account;
            public String typeName;
            public String isTakeAway;
            public String totalWeight;
            public String weight;
            public String totalRecord;
            /**
             * Uses the nested classes below, which ListW.iconList and ListT.goodInfo also
             * reference, so those lists can be assigned here directly without copying elements.
             */
            public List<ActivityListBean> iconList; //活动
            public List<GoodInfo> goodInfo; //团购券/套餐
            public String goodId;
            public String goodName;
            public String goodPicture;
            /**
             * Prices are text, so comparing singlePrice with groupPrice, for example to show a
             * saving, requires parsing both.
             */
            public String singlePrice; //单买价
            public String groupPrice; //拼团价
            public String groupNumber; //几人拼团
            public String quantity; //已拼/已砍件数
            public String isIntegral; //是否积分 0表示没有积分
            public String isCoupon; //是否优惠券 0表示没有优惠券
            public String isSelect;
            public String firstType;
            public String secondType;
            public String thirdType;
            public String goodsCount; //商品数量

            /**
             * Holds only the activity text; ListW reuses this type for its iconList.
             */
            public static class ActivityListBean {

                public String content;
            }

            /**
             * Shared with ListT.goodInfo; price and faceValue are both kept as text, and type is a
             * String code.
             */
            public static class GoodInfo {

                public String type; //3 套餐
                public String picture;
                public String desc;
                public String price;
                public String faceValue;
            }
        }

        /**
         * Takeaway shop hit; every field here has a same-named, same-typed field in AllListBean.
         */
        public static class ListW {

            public String shopId;
            public String shopName;
            public String logo;
            public String shopTypeName;
            public String longitude;
            public String latitude;
            public String isNew;
            public String isBrand;
            public String isPickup;
            public String isInArea;
            public String isInScope;
            public String isInPtScope;
            public String isInShopScope;
            public String isInBusiness;
            public String businessStatus;
            public String businessHours;
            public String businessWeek;
            public String businessHourDesc;
            public String platformStatus;
            public String deliveryType;
            public String dispatchScope;
            public String dispatchTime;
            public String startPrice;
            public String startSend;
            public String freight;
            public String distince;
            public String avgShopScore;
            public String avgPrice;
            public String sellCount;
            public String specialDesc;
            public String tradingArea;
            /**
             * Repeated on each item rather than held once for the list, as in every list type
             * here.
             */
            public String totalRecord;
            public List<AllListBean.ActivityListBean> iconList;
        }

        /**
         * Group-buy shop hit; it uses shopLogo where ListW uses logo, and carries its vouchers or
         * set meals in goodInfo.
         */
        public static class ListT {

            public String shopId;
            public String shopName;
            public String shopLogo;
            public String avgPrice;
            public String avgScore;
            public String saleCount;
            public String specialDesc;
            public String tradingArea;
            public String platformStatus;
            public String account;
            public String distince;
            public String typeName;
            public String isTakeAway;
            public String totalWeight;
            public String weight;
            public String totalRecord;
            public List<AllListBean.GoodInfo> goodInfo;
        }

        /**
         * Group deal goods hit keyed by goodId as well as shopId; ListK has the same fields except
         * isPickup.
         */
        public static class ListP {

            public String shopId;
            public String shopType;
            public String goodId;
            public String goodName;
            public String goodPicture;
            public String singlePrice;
            public String groupPrice;
            public String groupNumber;
            public String quantity;
            public String distance;
            public String isPickup;
            public String isIntegral;
            public String isCoupon;
            public String isSelect;
            public String isInBusiness;
            public String firstType;
            public String secondType;
            public String thirdType;
            public String totalRecord;
        }

        /**
         * Same shape as ListP minus isPickup, so code shared between the two cannot read a pickup
         * flag from a bargain item.
         */
        public static class ListK {

            public String shopId;
            public String shopType;
            public String goodId;
            public String goodName;
            public String goodPicture;
            public String singlePrice;
            public String groupPrice;
            public String groupNumber;
            public String quantity;
            public String distance;
            public String isIntegral;
            public String isCoupon;
            public String isSelect;
            public String isInBusiness;
            public String firstType;
            public String secondType;
            public String thirdType;
            public String totalRecord;
        }

        /**
         * Shop hit across business kinds; businessType tells which kind the shop is, and
         * goodsCount and saleCount stay as text.
         */
        public static class ListS {

            public String shopId;
            public String shopName;
            public String logo;
            public String businessType; //外卖1 团购2 拼团3 砍价4
            public String distance;
            public String goodsCount;
            public String saleCount;
            public String isInBusiness;
            public String isInScope;
            public String totalRecord;
        }
    }
}
