/*
 * Holds one group-buy product as listed for a shop. Its private fields are each reached only
 * through their own getter and setter, and there is no logic between them. Prices, distance,
 * counts and every flag are Strings, so all status checks are text comparisons and an unset value
 * is null. Unlike PGoodsBean, it also keeps the shop ID and two scope flags.
 */
package com.norsalia.users.beans;

import java.io.Serializable;

public class PintuanGoodsBean implements Serializable {
    //商品id
    private String goodId;
    //商品名称
    private String goodName;
    //商品售价
    private String singlePrice;
    //店铺id
    private String shopId;
    //拼团价格
    private String groupPrice;
    //几人拼团
    private String groupNumber;
    //是否积分；
    private String isIntegral;
    //是否优惠券
    private String isCoupon;
    //距离
    private String distance;
    //商品规格
    private String quantity;
    //剩余时间
    private String remainTime;
    //是否参与配送业务 1 不参与
    private String isInBusiness;
    //商品缩略图
    private String goodPicture;
    //自取：0：不支持，1支持
    private String isPickup;

    /**
     * Read as text; null, not "0", comes back when the flag was never set.
     */
    public String getIsPickup() {
        return isPickup;
    }

    public void setIsPickup(String isPickup) {
        this.isPickup = isPickup;
    }

    //可上下拉动做切换，通过该字段判断，0表示‘去拼团’,1表示‘更多拼团’,2表示可以‘前往登录状态，3表示’已抢光‘，4表示‘拼团已结束’.，5表示商圈已打烊；
    private String isSelect;
    //店铺是否在配送范围内：1在，0不在
    private String isInscope;

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getGoodPicture() {
        return goodPicture;
    }

    public void setGoodPicture(String goodPicture) {
        this.goodPicture = goodPicture;
    }

    /**
     * Note the sense of this flag: here "1" means the item does not take part in delivery, the
     * reverse of isInscope, where "1" means inside the range.
     */
    public String getIsInBusiness() {
        return isInBusiness;
    }

    public void setIsInBusiness(String isInBusiness) {
        this.isInBusiness = isInBusiness;
    }

    public String getIsIntegral() {
        return isIntegral;
    }

    public void setIsIntegral(String isIntegral) {
        this.isIntegral = isIntegral;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(String groupPrice) {
        this.groupPrice = groupPrice;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    /**
     * Six codes, 0 to 5, come back as text, and any code outside that range is passed through
     * unchanged.
     */
    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    /**
     * Each item carries its own shop ID as text, and nothing here checks it against other items.
     */
    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Single and group prices are separate texts, and nothing here compares them or derives one
     * from the other.
     */
    public String getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(String singlePrice) {
        this.singlePrice = singlePrice;
    }

    public String getIsCoupon() {
        return isCoupon;
    }

    public void setIsCoupon(String isCoupon) {
        this.isCoupon = isCoupon;
    }

    /**
     * Remaining time is stored as text as received, and nothing here counts it down.
     */
    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getIsInscope() {
        return isInscope;
    }

    public void setIsInscope(String isInscope) {
        this.isInscope = isInscope;
    }

}
