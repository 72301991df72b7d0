/*
 * Wraps one shop detail record in a ResultBean subclass whose only own state is a PShopDetailBean.
 * That nested bean carries the shop's profile, two order-icon groups and three product lists of
 * PGoodsBean. Nothing is computed: every value is stored as given and returned as is. Each icon
 * group pairs a list of icon strings with an int count and an int show flag, and those ints start
 * at 0, so an unset group reads as hidden with no orders.
 */
package com.norsalia.users.beans;

import java.util.List;

public class PShopDetailResult extends ResultBean{

    /**
     * Returns null until setResult has been called, so callers reading shop fields must check it
     * first.
     */
    public PShopDetailBean getResult() {
        return result;
    }

    public void setResult(PShopDetailBean result) {
        this.result = result;
    }

    private PShopDetailBean result;

    /**
     * Static nested class, so it can be created without an outer PShopDetailResult instance.
     */
    public static class PShopDetailBean{
        //店铺LOGO
        private String logo;
        //店铺地址
        private String shopAddress;
        //店铺名称
        private String shopName;
        //店铺营业状态
        private String businessStatus;
        //服务电话
        private String serviceTel;
        //销售数量
        private String saleCount;
        //是否关注 0表示未关注，1表示已关注
        private String isCollection;
        //收藏人数
        private String collectionCount;
        //经度
        private String longitude;
        //纬度
        private String latitude;
        //接单图标
        private List<String> tIcons;
        //接单数
        private int tOrderCount = 0;
        //是否显示通知接单图标 1表示显示，0表示不显示
        private int isShowT = 0;
        //外卖图标
        private List<String> wIcons;
        //外卖接单数
        private int wOrderCount = 0;
        //是否显示外卖图标 1表示显示，0表示不显示
        private int isShowW = 0;

        /**
         * 0 is both the default and the hidden value, so a flag that was never set hides the
         * takeaway icons.
         */
        public int getIsShowW() {
            return isShowW;
        }

        public void setIsShowW(int isShowW) {
            this.isShowW = isShowW;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it show up in this
         * bean; it is null when never set.
         */
        public List<String> getwIcons() {
            return wIcons;
        }

        public void setwIcons(List<String> wIcons) {
            this.wIcons = wIcons;
        }

        public int getwOrderCount() {
            return wOrderCount;
        }

        public void setwOrderCount(int wOrderCount) {
            this.wOrderCount = wOrderCount;
        }

        public int getIsShowT() {
            return isShowT;
        }

        public void setIsShowT(int isShowT) {
            this.isShowT = isShowT;
        }

        public List<String> gettIcons() {
            return tIcons;
        }

        public void settIcons(List<String> tIcons) {
            this.tIcons = tIcons;
        }

        /**
         * Starts at 0, so a count that was never filled in reads the same as a shop with no
         * orders.
         */
        public int gettOrderCount() {
            return tOrderCount;
        }

        public void settOrderCount(int tOrderCount) {
            this.tOrderCount = tOrderCount;
        }

        /**
         * Group-buy items share the PGoodsBean type with the recommended and hot lists, and each
         * list is null until its setter runs.
         */
        public List<PGoodsBean> getGatheringGoodsList() {
            return gatheringGoodsList;
        }

        public void setGatheringGoodsList(List<PGoodsBean> gatheringGoodsList) {
            this.gatheringGoodsList = gatheringGoodsList;
        }

        public List<PGoodsBean> getRecommendGoodsList() {
            return recommendGoodsList;
        }

        public void setRecommendGoodsList(List<PGoodsBean> recommendGoodsList) {
            this.recommendGoodsList = recommendGoodsList;
        }

        public List<PGoodsBean> getHotSellGoodsList() {
            return hotSellGoodsList;
        }

        public void setHotSellGoodsList(List<PGoodsBean> hotSellGoodsList) {
            this.hotSellGoodsList = hotSellGoodsList;
        }

        //拼团商品
        private List<PGoodsBean> gatheringGoodsList;
        //推荐商品
        private List<PGoodsBean> recommendGoodsList;
        //热销商品
        private List<PGoodsBean> hotSellGoodsList;

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public void setShopAddress(String shopAddress) {
            this.shopAddress = shopAddress;
        }

        /**
         * Here the sale count is a String, unlike the int saleCount in PGoodsBean, so one cannot
         * be assigned to the other without conversion.
         */
        public String getSaleCount() {
            return saleCount;
        }

        public void setSaleCount(String saleCount) {
            this.saleCount = saleCount;
        }

        /**
         * Text flag, so a followed shop is detected by comparing with "1", not with an int.
         */
        public String getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(String isCollection) {
            this.isCollection = isCollection;
        }

        /**
         * Coordinates are text, so any distance or map math must parse them first, and parsing
         * fails on null or malformed values.
         */
        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getBusinessStatus() {
            return businessStatus;
        }

        public void setBusinessStatus(String businessStatus) {
            this.businessStatus = businessStatus;
        }

        public String getCollectionCount() {
            return collectionCount;
        }

        public void setCollectionCount(String collectionCount) {
            this.collectionCount = collectionCount;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getServiceTel() {
            return serviceTel;
        }

        public void setServiceTel(String serviceTel) {
            this.serviceTel = serviceTel;
        }
    }
}
