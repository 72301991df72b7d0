/*
 * Response for a takeaway shop's menu: result holds the categories, each with its goods, plus a
 * separate list of recommended goods. GoodsBean mixes fields read from the response with app-side
 * state, and TypeBean.count likewise tracks the cart for a whole category. TypeBean lists its
 * goods, and GoodsBean can point back through parentType, so once that link is set the objects
 * form a cycle; anything that walks both links recursively will not stop. Every getter hands back
 * the stored object itself, so edits through a returned list or bean change this response.
 */
package com.norsalia.users.beans;

import android.text.SpannableString;

import java.util.List;

/**
 * 描述：外卖店铺的分类和商品
 */
public class QueryGoodsListResult extends ResultBean {

    /**
     * Null until setResult runs; check it before reading either list.
     */
    private GoodsListResultBean result;

    public GoodsListResultBean getResult() {
        return result;
    }

    public void setResult(GoodsListResultBean result) {
        this.result = result;
    }

    /**
     * The result payload; both lists stay null when never set, so test them before iterating.
     */
    public static class GoodsListResultBean {

        private List<TypeBean> list; //分类及其商品
        private List<GoodsBean> recommendList; //推荐商品

        public List<TypeBean> getList() {
            return list;
        }

        public void setList(List<TypeBean> list) {
            this.list = list;
        }

        /**
         * Recommended goods use the same GoodsBean type as the category lists, but nothing here
         * ties an entry to one in a category or sets its parentType.
         */
        public List<GoodsBean> getRecommendList() {
            return recommendList;
        }

        public void setRecommendList(List<GoodsBean> recommendList) {
            this.recommendList = recommendList;
        }
    }

    /**
     * 商品分类
     */
    public static class TypeBean {

        /**
         * Nothing here checks that the goods in goodsList carry this same typeId.
         */
        private String typeId;
        private String name;
        private int count; //购物车里本分类的数量
        private List<GoodsBean> goodsList;

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        /**
         * Stored on its own; nothing here recomputes it when the count of a GoodsBean in goodsList
         * changes, so callers must update both to keep them agreeing.
         */
        public void setCount(int count) {
            this.count = count;
        }

        public List<GoodsBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsBean> goodsList) {
            this.goodsList = goodsList;
        }
    }

    /**
     * 外卖商品；count、parentType、spanPrice 是本地用的值，接口不返回
     */
    public static class GoodsBean {

        /**
         * goodsId, shopId and typeId are ids held as text; typeId names the category but is a
         * separate value from parentType, which is only set locally.
         */
        private String goodsId;
        private String shopId;
        private String typeId;
        private String name;
        private String picture;
        private String description;
        private String unit;
        /**
         * Every money value is a string, so parse it before adding or comparing; compared as
         * strings, "9.00" sorts after "12.50".
         */
        private String price; //原价
        private String discountPrice; //折扣价，空表示不打折
        private String discountAmount; //折扣
        private String discountStock; //折扣库存
        /**
         * Unlike the other discount fields this limit is an int, so an unset value reads 0 rather
         * than null.
         */
        private int limitedNumber; //折扣限购，超过后按原价计算
        private String boxPrice; //包装费
        /**
         * startSale is text and startSaleNumber is an int; both describe a minimum purchase, and
         * nothing here keeps them in step.
         */
        private String startSale; //起购份数，"1"表示不限
        private int startSaleNumber; //起购数量
        /**
         * saleNum and saleNumber are two separate text fields; neither is derived from the other
         * here.
         */
        private String saleNum; //月售
        private String saleNumber; //销量
        private String rate; //好评率
        /**
         * Sale hours and weekdays are raw text; no format is parsed or checked here.
         */
        private String saleHours; //可售时段
        private String saleWeek; //可售星期
        /**
         * Properties are held as one raw string and are not split into options here.
         */
        private String propertys; //商品属性
        /**
         * An int, so a missing value reads 0, which by the note means sold out.
         */
        private int qty; //库存，0已售罄
        /**
         * These flags are ints, not booleans, and an unset flag holds 0, so test them with == 1.
         */
        private int isShow; //1有规格或属性
        private int isMultiSpec; //1多规格
        private int isPreSale; //1预售
        private int isNew; //1新品
        private int isFacia; //1招牌
        /**
         * Typed as the sku bean nested in QueryGoodsDetailResult, so the detail and menu responses
         * share one spec type.
         */
        private List<QueryGoodsDetailResult.GoodsDetailBean.GoodsSkuBean> list; //规格列表
        /**
         * count starts at 0 and changes only through setCount; no check keeps it within qty,
         * limitedNumber or a minimum.
         */
        private int count; //购物车里的数量
        /**
         * Stays null until setParentType is called.
         */
        private TypeBean parentType; //所属分类
        /**
         * An Android SpannableString, which ties this bean to the Android framework; it is filled
         * only by setSpanPrice, and nothing here builds it from price or discountPrice.
         */
        private SpannableString spanPrice; //显示用的价格

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public String getDiscountStock() {
            return discountStock;
        }

        public void setDiscountStock(String discountStock) {
            this.discountStock = discountStock;
        }

        public int getLimitedNumber() {
            return limitedNumber;
        }

        public void setLimitedNumber(int limitedNumber) {
            this.limitedNumber = limitedNumber;
        }

        public String getBoxPrice() {
            return boxPrice;
        }

        public void setBoxPrice(String boxPrice) {
            this.boxPrice = boxPrice;
        }

        public String getStartSale() {
            return startSale;
        }

        public void setStartSale(String startSale) {
            this.startSale = startSale;
        }

        public int getStartSaleNumber() {
            return startSaleNumber;
        }

        public void setStartSaleNumber(int startSaleNumber) {
            this.startSaleNumber = startSaleNumber;
        }

        public String getSaleNum() {
            return saleNum;
        }

        public void setSaleNum(String saleNum) {
            this.saleNum = saleNum;
        }

        public String getSaleNumber() {
            return saleNumber;
        }

        public void setSaleNumber(String saleNumber) {
            this.saleNumber = saleNumber;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getSaleHours() {
            return saleHours;
        }

        public void setSaleHours(String saleHours) {
            this.saleHours = saleHours;
        }

        public String getSaleWeek() {
            return saleWeek;
        }

        public void setSaleWeek(String saleWeek) {
            this.saleWeek = saleWeek;
        }

        public String getPropertys() {
            return propertys;
        }

        public void setPropertys(String propertys) {
            this.propertys = propertys;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public int getIsMultiSpec() {
            return isMultiSpec;
        }

        public void setIsMultiSpec(int isMultiSpec) {
            this.isMultiSpec = isMultiSpec;
        }

        public int getIsPreSale() {
            return isPreSale;
        }

        public void setIsPreSale(int isPreSale) {
            this.isPreSale = isPreSale;
        }

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public int getIsFacia() {
            return isFacia;
        }

        public void setIsFacia(int isFacia) {
            this.isFacia = isFacia;
        }

        public List<QueryGoodsDetailResult.GoodsDetailBean.GoodsSkuBean> getList() {
            return list;
        }

        public void setList(List<QueryGoodsDetailResult.GoodsDetailBean.GoodsSkuBean> list) {
            this.list = list;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public TypeBean getParentType() {
            return parentType;
        }

        /**
         * Stores the reference as given, which creates a cycle with the category's goodsList when
         * that category is passed.
         */
        public void setParentType(TypeBean parentType) {
            this.parentType = parentType;
        }

        public SpannableString getSpanPrice() {
            return spanPrice;
        }

        public void setSpanPrice(SpannableString spanPrice) {
            this.spanPrice = spanPrice;
        }
    }
}
