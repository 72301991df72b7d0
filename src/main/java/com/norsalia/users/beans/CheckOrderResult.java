/*
 * Holds the shop, price, flag and goods data for an order check and moves it between components as
 * a Parcelable. The outer class and its two nested types each write their fields to a Parcel in
 * one fixed order. Each rebuilds from that order through a protected Parcel constructor reached
 * via CREATOR, so in each type the read list and the write list must stay in step. Every scalar is
 * a String, flags and amounts included, while goods, goodsChange and activities travel as typed
 * lists of the nested types.
 */
package com.norsalia.users.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 外卖下单前的校验结果（apporder/checkOrder，GeneralResultBean 的 result）。
 * 由购物车带到提交订单页，所以是 Parcelable。
 */
public class CheckOrderResult implements Parcelable {

    /**
     * Shop identity and location; coordinates are text, so any map or distance math must parse
     * them first.
     */
    private String shopId;
    private String shopName;
    private String shopLogo;
    private String shopAddress;
    private String shopLongitude;
    private String shopLatitude;
    private String actualDistance; //实际距离
    /**
     * Flags such as this one are Strings, so test them with equals, e.g. "1".equals(isPickup),
     * never with ==.
     */
    private String isPickup; //是否支持自取 1支持
    private String isOutScope; //是否超出配送范围 0没超出
    private String isFreightFree; //店铺免配送费 1是
    private String freight; //配送费
    private String boxFee; //餐盒费
    /**
     * Money values stay as the text received, with no rounding, parsing or formatting applied in
     * this class.
     */
    private String totalPrice; //合计
    private String totalPriceNotFreight; //不含配送费的合计
    private String totalDiscountPrice; //优惠合计
    private String thresholdPrice; //用券门槛价
    private String havingDiscount; //有折扣商品 1有
    private String userBalance; //可用余额
    private String changeInfo; //商品变化的提示
    private List<Integer> actlist; //参加的活动id
    /**
     * Both goods lists use the nested GoodsBean type and are parceled as typed lists through its
     * CREATOR.
     */
    private List<GoodsBean> goods;
    private List<GoodsBean> goodsChange; //已失效的商品
    /**
     * Parceled last, after the goods lists, in both the constructor and writeToParcel.
     */
    private List<ActivitiesBean> activities;

    /**
     * Leaves every field null, including the three lists, for the setters to fill.
     */
    public CheckOrderResult() {
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. A
     * Parcel carries no field names, so a missing or reordered read shifts every later value:
     * dropping the shopLogo read would put the shop address text into shopLogo and misalign the
     * rest.
     */
    protected CheckOrderResult(Parcel in) {
        shopId = in.readString();
        shopName = in.readString();
        shopLogo = in.readString();
        shopAddress = in.readString();
        shopLongitude = in.readString();
        shopLatitude = in.readString();
        actualDistance = in.readString();
        isPickup = in.readString();
        isOutScope = in.readString();
        isFreightFree = in.readString();
        freight = in.readString();
        boxFee = in.readString();
        totalPrice = in.readString();
        totalPriceNotFreight = in.readString();
        totalDiscountPrice = in.readString();
        thresholdPrice = in.readString();
        havingDiscount = in.readString();
        userBalance = in.readString();
        changeInfo = in.readString();
        // Pairs with writeList below; a list written as null reads back as null, otherwise as a
        // new ArrayList.
        actlist = in.readArrayList(Integer.class.getClassLoader());
        // Pairs with writeTypedList; each item is rebuilt by GoodsBean.CREATOR, and a null list
        // stays null.
        goods = in.createTypedArrayList(GoodsBean.CREATOR);
        // goods is read before goodsChange to match the write order; both use the same CREATOR, so
        // swapping the two reads would raise no error but would exchange the lists.
        goodsChange = in.createTypedArrayList(GoodsBean.CREATOR);
        // ActivitiesBean items carry their own five-string layout, read here inline within this
        // parcel.
        activities = in.createTypedArrayList(ActivitiesBean.CREATOR);
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them; a new field must go at the
     * same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shopId);
        dest.writeString(shopName);
        dest.writeString(shopLogo);
        dest.writeString(shopAddress);
        dest.writeString(shopLongitude);
        dest.writeString(shopLatitude);
        dest.writeString(actualDistance);
        dest.writeString(isPickup);
        dest.writeString(isOutScope);
        dest.writeString(isFreightFree);
        dest.writeString(freight);
        dest.writeString(boxFee);
        dest.writeString(totalPrice);
        dest.writeString(totalPriceNotFreight);
        dest.writeString(totalDiscountPrice);
        dest.writeString(thresholdPrice);
        dest.writeString(havingDiscount);
        dest.writeString(userBalance);
        dest.writeString(changeInfo);
        // writeList stores each element with a type tag, which readArrayList decodes using the
        // class loader it is given.
        dest.writeList(actlist);
        // Each GoodsBean writes its own fields inline here, so a change to GoodsBean's layout
        // changes this parcel too.
        dest.writeTypedList(goods);
        dest.writeTypedList(goodsChange);
        dest.writeTypedList(activities);
    }

    /**
     * 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by name when unparceling, so it must stay public, static, final
     * and named CREATOR.
     */
    public static final Creator<CheckOrderResult> CREATOR = new Creator<CheckOrderResult>() {
        @Override
        public CheckOrderResult createFromParcel(Parcel in) {
            return new CheckOrderResult(in);
        }

        @Override
        public CheckOrderResult[] newArray(int size) {
            return new CheckOrderResult[size];
        }
    };

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopLongitude() {
        return shopLongitude;
    }

    public void setShopLongitude(String shopLongitude) {
        this.shopLongitude = shopLongitude;
    }

    public String getShopLatitude() {
        return shopLatitude;
    }

    public void setShopLatitude(String shopLatitude) {
        this.shopLatitude = shopLatitude;
    }

    public String getActualDistance() {
        return actualDistance;
    }

    public void setActualDistance(String actualDistance) {
        this.actualDistance = actualDistance;
    }

    public String getIsPickup() {
        return isPickup;
    }

    public void setIsPickup(String isPickup) {
        this.isPickup = isPickup;
    }

    public String getIsOutScope() {
        return isOutScope;
    }

    public void setIsOutScope(String isOutScope) {
        this.isOutScope = isOutScope;
    }

    public String getIsFreightFree() {
        return isFreightFree;
    }

    public void setIsFreightFree(String isFreightFree) {
        this.isFreightFree = isFreightFree;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getBoxFee() {
        return boxFee;
    }

    public void setBoxFee(String boxFee) {
        this.boxFee = boxFee;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalPriceNotFreight() {
        return totalPriceNotFreight;
    }

    public void setTotalPriceNotFreight(String totalPriceNotFreight) {
        this.totalPriceNotFreight = totalPriceNotFreight;
    }

    public String getTotalDiscountPrice() {
        return totalDiscountPrice;
    }

    public void setTotalDiscountPrice(String totalDiscountPrice) {
        this.totalDiscountPrice = totalDiscountPrice;
    }

    public String getThresholdPrice() {
        return thresholdPrice;
    }

    public void setThresholdPrice(String thresholdPrice) {
        this.thresholdPrice = thresholdPrice;
    }

    public String getHavingDiscount() {
        return havingDiscount;
    }

    public void setHavingDiscount(String havingDiscount) {
        this.havingDiscount = havingDiscount;
    }

    public String getUserBalance() {
        return userBalance;
    }

    public void setUserBalance(String userBalance) {
        this.userBalance = userBalance;
    }

    public String getChangeInfo() {
        return changeInfo;
    }

    public void setChangeInfo(String changeInfo) {
        this.changeInfo = changeInfo;
    }

    /**
     * Returns the stored list itself, not a copy; the same holds for the other list getters, so
     * changes made through them change this object.
     */
    public List<Integer> getActlist() {
        return actlist;
    }

    /**
     * Stores the given reference; a later change to that list shows up here and in the next
     * parcel.
     */
    public void setActlist(List<Integer> actlist) {
        this.actlist = actlist;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public List<GoodsBean> getGoodsChange() {
        return goodsChange;
    }

    public void setGoodsChange(List<GoodsBean> goodsChange) {
        this.goodsChange = goodsChange;
    }

    public List<ActivitiesBean> getActivities() {
        return activities;
    }

    public void setActivities(List<ActivitiesBean> activities) {
        this.activities = activities;
    }

    /**
     * 订单商品，字段同提交的 CommitGoodsBean；goodsChange 里的商品用 goodsId。
     */
    public static class GoodsBean implements Parcelable {

        /**
         * goodId and goodsId are separate slots, neither derived from the other, each parceled on
         * its own.
         */
        private String goodId;
        private String goodsId;
        private String goodsName;
        private String goodPrice; //价格
        private String goodOriginalPrice; //原价
        /**
         * Count as text; arithmetic on it needs parsing.
         */
        private String goodNumber; //数量
        private String skuId;
        private String skuAttributes; //规格属性
        private String isDiscount; //是否折扣商品 1是

        public GoodsBean() {
        }

        /**
         * Reads the nine strings in write order; goodId precedes goodsId, and because both are
         * Strings, swapping those reads would exchange the two ids silently.
         */
        protected GoodsBean(Parcel in) {
            goodId = in.readString();
            goodsId = in.readString();
            goodsName = in.readString();
            goodPrice = in.readString();
            goodOriginalPrice = in.readString();
            goodNumber = in.readString();
            skuId = in.readString();
            skuAttributes = in.readString();
            isDiscount = in.readString();
        }

        /**
         * Called for each item by the outer writeTypedList; its output sits inline in the outer
         * parcel, so a length mismatch with the reading constructor shifts every later outer
         * field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(goodId);
            dest.writeString(goodsId);
            dest.writeString(goodsName);
            dest.writeString(goodPrice);
            dest.writeString(goodOriginalPrice);
            dest.writeString(goodNumber);
            dest.writeString(skuId);
            dest.writeString(skuAttributes);
            dest.writeString(isDiscount);
        }

        /**
         * 0, no file descriptors here.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by the outer constructor to rebuild both goods and goodsChange.
         */
        public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
            @Override
            public GoodsBean createFromParcel(Parcel in) {
                return new GoodsBean(in);
            }

            @Override
            public GoodsBean[] newArray(int size) {
                return new GoodsBean[size];
            }
        };

        public String getGoodId() {
            return goodId;
        }

        public void setGoodId(String goodId) {
            this.goodId = goodId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodPrice() {
            return goodPrice;
        }

        public void setGoodPrice(String goodPrice) {
            this.goodPrice = goodPrice;
        }

        public String getGoodOriginalPrice() {
            return goodOriginalPrice;
        }

        public void setGoodOriginalPrice(String goodOriginalPrice) {
            this.goodOriginalPrice = goodOriginalPrice;
        }

        public String getGoodNumber() {
            return goodNumber;
        }

        public void setGoodNumber(String goodNumber) {
            this.goodNumber = goodNumber;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getSkuAttributes() {
            return skuAttributes;
        }

        public void setSkuAttributes(String skuAttributes) {
            this.skuAttributes = skuAttributes;
        }

        public String getIsDiscount() {
            return isDiscount;
        }

        public void setIsDiscount(String isDiscount) {
            this.isDiscount = isDiscount;
        }
    }

    /**
     * 订单参加的活动
     */
    public static class ActivitiesBean implements Parcelable {

        private String type; //活动类型，8 显示优惠说明
        private String icon;
        private String content;
        private String ruleExplain; //规则说明
        private String discountDetails; //优惠金额/说明

        public ActivitiesBean() {
        }

        /**
         * Reads the five strings in the same order writeToParcel writes them.
         */
        protected ActivitiesBean(Parcel in) {
            type = in.readString();
            icon = in.readString();
            content = in.readString();
            ruleExplain = in.readString();
            discountDetails = in.readString();
        }

        /**
         * Called per item by the outer writeTypedList for activities, after both goods lists.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeString(icon);
            dest.writeString(content);
            dest.writeString(ruleExplain);
            dest.writeString(discountDetails);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by the outer constructor to rebuild the activities list.
         */
        public static final Creator<ActivitiesBean> CREATOR = new Creator<ActivitiesBean>() {
            @Override
            public ActivitiesBean createFromParcel(Parcel in) {
                return new ActivitiesBean(in);
            }

            @Override
            public ActivitiesBean[] newArray(int size) {
                return new ActivitiesBean[size];
            }
        };

        /**
         * type is text, so a code check compares strings, e.g. "8".equals(getType()).
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRuleExplain() {
            return ruleExplain;
        }

        public void setRuleExplain(String ruleExplain) {
            this.ruleExplain = ruleExplain;
        }

        /**
         * discountDetails is display text here; nothing parses an amount out of it.
         */
        public String getDiscountDetails() {
            return discountDetails;
        }

        public void setDiscountDetails(String discountDetails) {
            this.discountDetails = discountDetails;
        }
    }
}
