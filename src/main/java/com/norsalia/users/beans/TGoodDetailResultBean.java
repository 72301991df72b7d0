/*
 * Holds the detail of a group-buy package or voucher: the class extends the package's ResultBean,
 * and result carries one nested ResultBean. That object mixes item facts (ids, type, names,
 * pictures, prices, stock, limits, sales, flags), shop facts (name, address, phone, coordinates)
 * and four lists: package contents, buy tips, and two CashMealBean lists for vouchers and
 * packages. Every scalar value is a String, and every list is null until set.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 描述：团购套餐/代金券详情
 */
public class TGoodDetailResultBean extends ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested and sharing the superclass's simple name, so inside this body ResultBean means
     * this type.
     */
    public static class ResultBean {

        /**
         * Matches the tgId field of TCommitOrderBean in both name and type.
         */
        private String tgId;
        /**
         * A text code; it does not decide which of cList or tList is filled, since each list is
         * set on its own.
         */
        private String type;
        private String goodsName;
        private String specialDesc;
        private String pic;
        /**
         * Its accessors are getGPic and setGPic, with a capital G after get and set.
         */
        private String gPic; //商品图片
        private String price;
        private String oldPrice; //原价
        /**
         * Voucher face value as text; compare it with price after parsing, e.g. face value "50" at
         * price "45" saves 5.
         */
        private String faceValue; //代金券面值
        private String stock; //库存
        /**
         * Check for the text "-1" first; parse any other value as the largest count allowed in one
         * purchase.
         */
        private String limitNum; //限购数量，"-1"不限
        private String alreadySale; //已售
        /**
         * A String flag rather than a boolean, so compare it with equals; isCollect below follows
         * the same rule.
         */
        private String isBeforehand; //是否需要预约
        private String isCollect; //是否收藏
        private String score;
        private String introduction;
        private String shopName;
        private String address;
        private String phone;
        /**
         * Latitude and longitude are separate strings; parse both before building a map point, and
         * expect null if either is unset.
         */
        private String shopLatitude;
        private String shopLongitude;
        /**
         * Each setter stores the list reference it is given, and each getter returns that same
         * reference, so editing a returned list changes this object.
         */
        private List<TaoCanListbean> gList; //套餐内容
        private List<BuyTipBean> bList; //购买须知
        /**
         * cList and tList share the CashMealBean element type; the field, not the element, tells a
         * voucher from a package.
         */
        private List<CashMealBean> cList; //代金券
        private List<CashMealBean> tList; //套餐

        public String getTgId() {
            return tgId;
        }

        public void setTgId(String tgId) {
            this.tgId = tgId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getSpecialDesc() {
            return specialDesc;
        }

        public void setSpecialDesc(String specialDesc) {
            this.specialDesc = specialDesc;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getGPic() {
            return gPic;
        }

        public void setGPic(String gPic) {
            this.gPic = gPic;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        public void setOldPrice(String oldPrice) {
            this.oldPrice = oldPrice;
        }

        public String getFaceValue() {
            return faceValue;
        }

        public void setFaceValue(String faceValue) {
            this.faceValue = faceValue;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getLimitNum() {
            return limitNum;
        }

        public void setLimitNum(String limitNum) {
            this.limitNum = limitNum;
        }

        public String getAlreadySale() {
            return alreadySale;
        }

        public void setAlreadySale(String alreadySale) {
            this.alreadySale = alreadySale;
        }

        public String getIsBeforehand() {
            return isBeforehand;
        }

        public void setIsBeforehand(String isBeforehand) {
            this.isBeforehand = isBeforehand;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getShopLatitude() {
            return shopLatitude;
        }

        public void setShopLatitude(String shopLatitude) {
            this.shopLatitude = shopLatitude;
        }

        public String getShopLongitude() {
            return shopLongitude;
        }

        public void setShopLongitude(String shopLongitude) {
            this.shopLongitude = shopLongitude;
        }

        /**
         * The list getters and setters are named getGList, setGList and so on, with a capital
         * second letter.
         */
        public List<TaoCanListbean> getGList() {
            return gList;
        }

        public void setGList(List<TaoCanListbean> gList) {
            this.gList = gList;
        }

        public List<BuyTipBean> getBList() {
            return bList;
        }

        public void setBList(List<BuyTipBean> bList) {
            this.bList = bList;
        }

        public List<CashMealBean> getCList() {
            return cList;
        }

        public void setCList(List<CashMealBean> cList) {
            this.cList = cList;
        }

        public List<CashMealBean> getTList() {
            return tList;
        }

        public void setTList(List<CashMealBean> tList) {
            this.tList = tList;
        }
    }
}
