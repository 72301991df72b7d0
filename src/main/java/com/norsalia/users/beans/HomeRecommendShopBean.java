/*
 * Carries one recommended shop entry for the home listing, holding the keys shown in the sample
 * note as plain fields with paired getters and setters and no logic of its own. Most
 * numeric-looking values, such as prices, scores and ids, are stored as strings. Counts, scope
 * flags and the rank are ints, and weight is a double. Nested IconListBean entries list the shop's
 * activities, and GoodInfoBean entries list goods.
 */
package com.norsalia.users.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, and both nested bean types do too; the lists are whatever List objects
 * the setters receive, so their own serializability depends on the caller.
 */
public class HomeRecommendShopBean implements Serializable{

    /**
     "account": 100,
     "avgPrice": 22,
     "avgScore": 4.5,
     "avgShopScore": 5,
     "deliveryType": "0",
     "distanceRank": null,
     "distince": "10",
     "freight": 2,
     "isInArea": "N", 是否能配送 “Y”能配送；“N”不能配送
     "isInBusiness": "Y", 是否在营业时间范围 “Y”在营业时间范围；“N”不在营业时间范围
     "iconList": [],
     "isInPtArea": "Y",
     "isInPtScope": 1,
     "isInPtShopArea": "N",
     "isInShopArea": "Y",
     "isInShopScope": 1,
     "isTakeAway": "Y", 是否打包 “Y”是；“N”否
     "platformStatus": "Y",
     "ptScope":0.0,
     "saleCount": 5,
     "selectedId": "",
     "sellCount": 100,
     "shopId": 1,
     "shopLogo": "xx",
     "shopName": "商家1",
     "shopScope": 2000.0,
     "typeName": null,
     "shopType": "西餐",
     "sort":0,
     "specialDesc": "享受优惠",
     "startPrice": 10,
     "totalWeight": "15.2",
     "tradingArea": "12345678",
     "isSelect": "是否有优惠券，Y有；N无" ,
     "isPickup": "是否可上门自取 “Y”是；“N”否";
     "isNew": Y/N, // Y/N
     "isBrand": Y/N, // Y/N
     "firstType": 0,//商家一级分类的id
     "groupNumber": 0, //团购参与人数
     "groupPrice": 30.00, //团购商品价格

     "isCoupon": "Y、N是否能领券",
     "dispatchTime":"",
     "businessHours","08:00-20:00"
     "startSend":""//满多少元可送

     */

    private List<IconListBean> iconList;

    /**
     * Stored as a string even though the sample gives a number, 100, so parse it before any
     * arithmetic.
     */
    private String account; // 多少人点评
    private String avgPrice; // 平均票价
    private String avgScore; //平均分
    private String avgShopScore; //商家配送服务分
    private String deliveryType; //配送类型
    /**
     * A primitive int, so it reads 0 when never set; the sample shows null for this key, which an
     * int cannot hold.
     */
    private int distanceRank; //距离序号
    /**
     * Raw distance text, "10" in the sample; no unit or conversion is applied, and the getter and
     * setter use this same spelling for the property.
     */
    private String distince;//距离
    private String freight;//运费
    /**
     * Holds "Y" or "N" per the sample note; null means the value was never set.
     */
    private String isInArea;// 是否能配送
    private String isInBusiness;// 是否在营业时间范围
    private String isInPtArea;
    /**
     * Unlike the Y/N area strings beside them, both scope flags are ints, 1 in the sample, and
     * they default to 0.
     */
    private int isInPtScope;
    private String isInPtShopArea;
    private String isInShopArea;
    private int isInShopScope;
    /**
     * A Y/N string per the sample note, where "Y" means pickup is offered; null means never set.
     */
    private String isPickup;
    private String isTakeAway;//是否可以打包
    private String platformStatus;//平台是否营业
    /**
     * A string although the sample gives 0.0; shopScope below is a string too, "2000.0" in the
     * sample.
     */
    private String ptScope;
    /**
     * saleCount and sellCount are ints that default to 0, so an unset count cannot be told apart
     * from a real zero.
     */
    private int saleCount;
    private String selectedId;
    private int sellCount;
    /**
     * A string, though the sample shows a numeric id of 1.
     */
    private String shopId;//商家id
    private String shopLogo;//商家logo
    private String shopName;
    private String shopScope; //配送范围
    private String shopTypeName;
    /**
     * Sort key kept as text, so comparing two beans by it orders "10" before "9"; parse it for
     * numeric order.
     */
    private String sort;
    private String specialDesc; //特别说明
    private String startPrice;   //商家起售价
    /**
     * A string, "15.2" in the sample, kept apart from the double weight field below; each has its
     * own accessors.
     */
    private String totalWeight;
    private String tradingArea;
    private String typeName;
    private String isSelect; //是否可用优惠券
    /**
     * Defaults to "0" until a setter or deserializer replaces it; the sample note shows Y or N for
     * this key.
     */
    private String isNew = "0";

    /**
     * Same "0" default as isNew.
     */
    private String isBrand = "0";
    /**
     * A string even though its note calls it a category id; the sample gives 0.
     */
    private String firstType;
    private String groupNumber;
    /**
     * Kept as text, so a value like "30.00" keeps its trailing zeros until parsed.
     */
    private String groupPrice;
    private String dispatchTime; //配送时间
    private String businessHours; //营业时间
    private String startSend; //满多少元可送
    /**
     * The only double field, defaulting to 0.0, so ordering by it needs no parsing, unlike the
     * string-typed sort and scores.
     */
    private double weight; //排序规则
    /**
     * Reads isCoupon, which is declared a few lines below; field position has no effect in Java.
     */
    public String getIsCoupon() {
        return isCoupon;
    }

    public void setIsCoupon(String isCoupon) {
        this.isCoupon = isCoupon;
    }

    /**
     * Independent of isSelect, which the sample also describes as a coupon flag; each has its own
     * setter and neither updates the other.
     */
    private String isCoupon; // 是否有优惠券
    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public String getIsPickup() {
        return isPickup;
    }

    public void setIsPickup(String isPickup) {
        this.isPickup = isPickup;
    }

    /**
     * Static, so entries can be built without an enclosing shop bean; iconList holds one per
     * activity, and the sample shows an empty list when there are none.
     */
    public static class IconListBean implements Serializable {

        private String activityId; //活动id
        private String activityType; //活动类型 1 满减
        private String content; //活动名称
        private String discountDetails; //活动详情
        private String icon; //图标
        /**
         * mjSort is an int while sort below is a string, so the two order differently: as text
         * "10" sorts before "9", as ints 9 comes first.
         */
        private int mjSort;
        private String sort;
        private String type;

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getActivityType() {
            return activityType;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDiscountDetails() {
            return discountDetails;
        }

        public void setDiscountDetails(String discountDetails) {
            this.discountDetails = discountDetails;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getMjSort() {
            return mjSort;
        }

        public void setMjSort(int mjSort) {
            this.mjSort = mjSort;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getIsBrand() {
        return isBrand;
    }

    public void setIsBrand(String isBrand) {
        this.isBrand = isBrand;
    }

    /**
     * Returns the stored list itself, or null if setGoodInfo was never called.
     */
    public List<GoodInfoBean> getGoodInfo() {
        return goodInfo;
    }

    public void setGoodInfo(List<GoodInfoBean> goodInfo) {
        this.goodInfo = goodInfo;
    }

    private List<GoodInfoBean> goodInfo;


    /**
     * Not static, so each instance needs an enclosing HomeRecommendShopBean to be created and
     * holds a reference to it, which Java serialization also writes out.
     */
    public class GoodInfoBean implements Serializable {

        /**
         "id": 1,
         "picture": "1.png",
         "price": 10,
         "faceValue": 8,
         "desc": "xxxxxxxxxxxxx",
         "type": "1"*/

        private String id;
        private String picture;
        /**
         * price and faceValue are strings, 10 and 8 in the sample note; compare them only after
         * parsing.
         */
        private String price;
        private String faceValue;
        private String desc;
        private String type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getFaceValue() {
            return faceValue;
        }

        public void setFaceValue(String faceValue) {
            this.faceValue = faceValue;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public String getDispatchTime() {
        return dispatchTime;
    }

    public void setDispatchTime(String dispatchTime) {
        this.dispatchTime = dispatchTime;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public String getStartSend() {
        return startSend;
    }

    public void setStartSend(String startSend) {
        this.startSend = startSend;
    }

    /**
     * Reads goodName, declared further down with the other goods fields.
     */
    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(String groupPrice) {
        this.groupPrice = groupPrice;
    }

    public String getFirstType() {
        return firstType;
    }

    public void setFirstType(String firstType) {
        this.firstType = firstType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    public String getAvgShopScore() {
        return avgShopScore;
    }

    public void setAvgShopScore(String avgShopScore) {
        this.avgShopScore = avgShopScore;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * Returns 0, not null, when no rank was set.
     */
    public int getDistanceRank() {
        return distanceRank;
    }

    public void setDistanceRank(int distanceRank) {
        this.distanceRank = distanceRank;
    }

    /**
     * Returns the text unchanged; callers format or parse the distance themselves.
     */
    public String getDistince() {
        return distince;
    }

    public void setDistince(String distince) {
        this.distince = distince;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    /**
     * Returns the raw "Y"/"N" string or null; there is no boolean view.
     */
    public String getIsInArea() {
        return isInArea;
    }

    public void setIsInArea(String isInArea) {
        this.isInArea = isInArea;
    }

    public String getIsInBusiness() {
        return isInBusiness;
    }

    public void setIsInBusiness(String isInBusiness) {
        this.isInBusiness = isInBusiness;
    }

    public String getIsInPtArea() {
        return isInPtArea;
    }

    public void setIsInPtArea(String isInPtArea) {
        this.isInPtArea = isInPtArea;
    }

    /**
     * Returns 0 when never set, the same as an explicit 0.
     */
    public int getIsInPtScope() {
        return isInPtScope;
    }

    public void setIsInPtScope(int isInPtScope) {
        this.isInPtScope = isInPtScope;
    }

    public String getIsInPtShopArea() {
        return isInPtShopArea;
    }

    public void setIsInPtShopArea(String isInPtShopArea) {
        this.isInPtShopArea = isInPtShopArea;
    }

    public String getIsInShopArea() {
        return isInShopArea;
    }

    public void setIsInShopArea(String isInShopArea) {
        this.isInShopArea = isInShopArea;
    }

    public int getIsInShopScope() {
        return isInShopScope;
    }

    public void setIsInShopScope(int isInShopScope) {
        this.isInShopScope = isInShopScope;
    }

    public String getIsTakeAway() {
        return isTakeAway;
    }

    public void setIsTakeAway(String isTakeAway) {
        this.isTakeAway = isTakeAway;
    }

    public String getPlatformStatus() {
        return platformStatus;
    }

    public void setPlatformStatus(String platformStatus) {
        this.platformStatus = platformStatus;
    }

    public String getPtScope() {
        return ptScope;
    }

    public void setPtScope(String ptScope) {
        this.ptScope = ptScope;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public String getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public int getSellCount() {
        return sellCount;
    }

    public void setSellCount(int sellCount) {
        this.sellCount = sellCount;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * Returns the range text, "2000.0" in the sample.
     */
    public String getShopScope() {
        return shopScope;
    }

    public void setShopScope(String shopScope) {
        this.shopScope = shopScope;
    }

    public String getShopTypeName() {
        return shopTypeName;
    }

    public void setShopTypeName(String shopTypeName) {
        this.shopTypeName = shopTypeName;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSpecialDesc() {
        return specialDesc;
    }

    public void setSpecialDesc(String specialDesc) {
        this.specialDesc = specialDesc;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    public String getTradingArea() {
        return tradingArea;
    }

    public void setTradingArea(String tradingArea) {
        this.tradingArea = tradingArea;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Returns 0.0 when never set.
     */
    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    /**
     * Returns the stored list, or null when never set; an empty list, as in the sample, and null
     * are different states here.
     */
    public List<IconListBean> getIconList() {
        return iconList;
    }

    public void setIconList(List<IconListBean> iconList) {
        this.iconList = iconList;
    }

    /**
     * goodName, goodId, quantity and singlePrice sit outside the sample note; all are strings and
     * start null.
     */
    private String goodName; //团购商品名称
    private String goodId;// 拼团商品id
    /**
     * Quantity as text, so a count like "2" must be parsed before any arithmetic.
     */
    private String quantity; 	//商品数量
    private String singlePrice;

    public String getGoodPicture() {
        return goodPicture;
    }

    public void setGoodPicture(String goodPicture) {
        this.goodPicture = goodPicture;
    }

    /**
     * goodPicture has its accessors just above it and starts null like the other goods fields.
     */
    private String goodPicture;

    public String getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(String businessStatus) {
        this.businessStatus = businessStatus;
    }

    /**
     * Coded 1, 2 or 3 as a string per its note, separate from the Y/N flags isInBusiness and
     * platformStatus.
     */
    private String businessStatus; 	//营业状态1：营业2：休息 3：预约休息

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(String singlePrice) {
        this.singlePrice = singlePrice;
    }

    public String getIsIntegral() {
        return isIntegral;
    }

    public void setIsIntegral(String isIntegral) {
        this.isIntegral = isIntegral;
    }

    /**
     * Only "Y" has a stated meaning in its note; null means never set.
     */
    private String isIntegral; 		//是否是积分商品 Y 是
}
