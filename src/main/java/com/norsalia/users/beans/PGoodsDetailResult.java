/*
 * Extends ResultBean with one PGoodsDetailBean describing a group-buy or bargain goods page. It
 * covers the goods with specs, prices, stock and bargain progress; the shop with its recommended
 * and hot goods; open groups; coupons; comments; and one selected spec. Every nested class
 * implements Serializable, so the detail graph can go through Java serialization, which also needs
 * each runtime List implementation and the CommentBean elements to be serializable. Flags are
 * mostly int and read 0 when unset, while counts and prices are mostly String. The same meaning
 * sometimes has different types in different blocks, so check each declared type before parsing.
 * Getters return stored references without copying.
 */
package com.norsalia.users.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 拼团、砍价商品详情
 */
public class PGoodsDetailResult extends ResultBean {
    /**
     * Null until setResult is called. Only the bean held here is declared Serializable, not
     * PGoodsDetailResult itself.
     */
    private PGoodsDetailBean result;

    public PGoodsDetailBean getResult() {
        return result;
    }

    public void setResult(PGoodsDetailBean result) {
        this.result = result;
    }

    /**
     * Groups six blocks. Any block is null when never set, so check each getter's result for null
     * before reading its fields.
     */
    public static class PGoodsDetailBean implements Serializable {
        /**
         * Each of these six fields is its own object graph, and replacing one through its setter
         * leaves the others unchanged.
         */
        private GoodsInfoBean goodsInfo;
        private ShopInfoBean shopInfo;
        private GroupListBean groupInfo;
        private DiscountIconBean discountInfo;
        private CommentListBean commentInfo;
        /**
         * Holds one spec text and one group price, distinct from the per-combination entries in
         * GoodsInfoBean.specList.
         */
        private SpecInfo specInfo;

        public GoodsInfoBean getGoodsInfo() {
            return goodsInfo;
        }

        public void setGoodsInfo(GoodsInfoBean goodsInfo) {
            this.goodsInfo = goodsInfo;
        }

        public ShopInfoBean getShopInfo() {
            return shopInfo;
        }

        public void setShopInfo(ShopInfoBean shopInfo) {
            this.shopInfo = shopInfo;
        }

        public GroupListBean getGroupInfo() {
            return groupInfo;
        }

        public void setGroupInfo(GroupListBean groupInfo) {
            this.groupInfo = groupInfo;
        }

        public DiscountIconBean getDiscountInfo() {
            return discountInfo;
        }

        public void setDiscountInfo(DiscountIconBean discountInfo) {
            this.discountInfo = discountInfo;
        }

        public CommentListBean getCommentInfo() {
            return commentInfo;
        }

        public void setCommentInfo(CommentListBean commentInfo) {
            this.commentInfo = commentInfo;
        }

        public SpecInfo getSpecInfo() {
            return specInfo;
        }

        public void setSpecInfo(SpecInfo specInfo) {
            this.specInfo = specInfo;
        }

        /**
         * Main goods block. Fields up to userView's neighbours cover goods, price, stock and
         * delivery; the fields from bargainId on cover bargain progress and helpers. Int flags
         * read 0 when unset: for deliveryType that means deliverable, and for the commented
         * 1-means-yes flags it means no.
         */
        public static class GoodsInfoBean implements Serializable {
            /**
             * id and goodsId are separate fields, as are name and goodsName. Nothing here copies
             * one into the other, so read whichever is actually filled.
             */
            private String id;
            private String goodsId;
            private String name;
            private String goodsName;
            private String picture;
            /**
             * Declared as ArrayList rather than List, so setPictureList accepts only an ArrayList,
             * which Java serialization handles as long as its elements are Strings.
             */
            private ArrayList<String> pictureList;
            /**
             * Both prices are text, so showing a saving means parsing both: "19.9" and "15.9" give
             * 4.0.
             */
            private String singlePrice; //单买价
            private String groupPrice; //拼团价
            /**
             * Separate text values kept next to singlePrice and groupPrice; this class neither
             * compares them nor fills one from another.
             */
            private String maxSinglePrice;
            private String maxGroupPrice;
            /**
             * Reads 0 when unset, so a bean without this value behaves as if spec prices differ.
             */
            private int isSamePrice; //1 各规格同价
            private String nowPrice; //当前价
            /**
             * Text count. With groupNumber "3" and a GroupBean.lackNumber of "1", two people have
             * already joined that group.
             */
            private String groupNumber; //几人成团
            /**
             * An int here, while ShopInfoBean.saleNumber is a String and
             * RecommendListBean.saleNumber is an Integer, so the same name needs different
             * handling in each block.
             */
            private int saleNumber; //已拼件数
            /**
             * Stock, start quantity and purchase limit are all text, so each must be parsed before
             * they are combined. For example, startSaleNumber "2", limitedNumber "5" and qty "3"
             * leave 2 to 3 pieces, since the smaller of limit and stock is 3.
             */
            private String qty; //库存
            private String startSaleNumber; //起售数量
            private String limitedNumber; //限购数量
            /**
             * Reads 0 when unset, so a bean that was never filled reads as multi-spec.
             */
            private int isSingle; //1 单规格
            private int isFree; //1 团长免单
            private int isCollect; //1 已收藏
            /**
             * The sense is inverted: 0 means deliverable, so an unset field also reads as
             * deliverable, unlike the 1-means-yes flags around it.
             */
            private int deliveryType; //0 可以配送
            /**
             * An int here, while ListInfoBean.isPickup is the String "1", so the two checks differ
             * in type.
             */
            private int isPickup; //1 支持自取
            /**
             * An int flag stored beside pickAddress; the class sets no relation between the two.
             */
            private int isShopAddress;
            private String pickAddress; //自取地址
            /**
             * Seconds as text, whereas GroupBean.countdown is a long: "90" must be parsed to 90
             * before it can count down as 1 min 30 s.
             */
            private String countdown; //剩余秒数
            private String state;
            private String skuId;
            /**
             * Declared as List, so Java serialization of this bean also depends on the runtime
             * list class being serializable.
             */
            private List<SpecListBean> specList;
            /**
             * Names such as ["Color", "Size"]. An entry whose specs are ["Red", "L"] then reads as
             * Color Red and Size L, matched by index.
             */
            private List<String> specNamesList; //规格名称
            /**
             * Each ImageTxtBean is either a picture or a text block, told apart by its type.
             */
            private List<ImageTxtBean> imgTxtContent; //图文详情
            /**
             * An ArrayList of DeclareBean; null when unset.
             */
            private ArrayList<DeclareBean> declareList; //服务说明
            /**
             * First of the bargain fields. They share this class with the group-buy fields and
             * stay null or 0 when a page does not fill them.
             */
            private String bargainId; //砍价id
            private String orderId;
            /**
             * alreadyAmount and remainingAmount are separate texts; this class does not check them
             * against each other or against any price.
             */
            private String alreadyAmount; //已砍金额
            /**
             * alreadyNumber and partakeNum are separate counts; neither is derived from the other
             * or from the size of helpList.
             */
            private String alreadyNumber; //已砍人数
            private String remainingAmount; //还差金额
            /**
             * Separate from countdown; nothing here keeps the two in step.
             */
            private String remainingTime;
            private String partakeNum; //参与人数
            /**
             * isShowRTime, isShowHelp and isMoreHelp are int flags that read 0 when unset.
             */
            private int isShowRTime;
            private int isShowHelp;
            private int isMoreHelp;
            /**
             * An ArrayList of HelpList entries. getHelpList returns the stored list, which may be
             * null.
             */
            private ArrayList<HelpList> helpList; //帮砍的人
            private int userView;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public ArrayList<String> getPictureList() {
                return pictureList;
            }

            /**
             * Stores the given list itself, so later changes the caller makes to it show up here
             * too.
             */
            public void setPictureList(ArrayList<String> pictureList) {
                this.pictureList = pictureList;
            }

            public String getSinglePrice() {
                return singlePrice;
            }

            public void setSinglePrice(String singlePrice) {
                this.singlePrice = singlePrice;
            }

            public String getGroupPrice() {
                return groupPrice;
            }

            public void setGroupPrice(String groupPrice) {
                this.groupPrice = groupPrice;
            }

            public String getMaxSinglePrice() {
                return maxSinglePrice;
            }

            public void setMaxSinglePrice(String maxSinglePrice) {
                this.maxSinglePrice = maxSinglePrice;
            }

            public String getMaxGroupPrice() {
                return maxGroupPrice;
            }

            public void setMaxGroupPrice(String maxGroupPrice) {
                this.maxGroupPrice = maxGroupPrice;
            }

            public int getIsSamePrice() {
                return isSamePrice;
            }

            public void setIsSamePrice(int isSamePrice) {
                this.isSamePrice = isSamePrice;
            }

            public String getNowPrice() {
                return nowPrice;
            }

            public void setNowPrice(String nowPrice) {
                this.nowPrice = nowPrice;
            }

            public String getGroupNumber() {
                return groupNumber;
            }

            public void setGroupNumber(String groupNumber) {
                this.groupNumber = groupNumber;
            }

            public int getSaleNumber() {
                return saleNumber;
            }

            public void setSaleNumber(int saleNumber) {
                this.saleNumber = saleNumber;
            }

            public String getQty() {
                return qty;
            }

            public void setQty(String qty) {
                this.qty = qty;
            }

            public String getStartSaleNumber() {
                return startSaleNumber;
            }

            public void setStartSaleNumber(String startSaleNumber) {
                this.startSaleNumber = startSaleNumber;
            }

            public String getLimitedNumber() {
                return limitedNumber;
            }

            public void setLimitedNumber(String limitedNumber) {
                this.limitedNumber = limitedNumber;
            }

            public int getIsSingle() {
                return isSingle;
            }

            public void setIsSingle(int isSingle) {
                this.isSingle = isSingle;
            }

            public int getIsFree() {
                return isFree;
            }

            public void setIsFree(int isFree) {
                this.isFree = isFree;
            }

            public int getIsCollect() {
                return isCollect;
            }

            public void setIsCollect(int isCollect) {
                this.isCollect = isCollect;
            }

            public int getDeliveryType() {
                return deliveryType;
            }

            public void setDeliveryType(int deliveryType) {
                this.deliveryType = deliveryType;
            }

            public int getIsPickup() {
                return isPickup;
            }

            public void setIsPickup(int isPickup) {
                this.isPickup = isPickup;
            }

            public int getIsShopAddress() {
                return isShopAddress;
            }

            public void setIsShopAddress(int isShopAddress) {
                this.isShopAddress = isShopAddress;
            }

            public String getPickAddress() {
                return pickAddress;
            }

            public void setPickAddress(String pickAddress) {
                this.pickAddress = pickAddress;
            }

            public String getCountdown() {
                return countdown;
            }

            public void setCountdown(String countdown) {
                this.countdown = countdown;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getSkuId() {
                return skuId;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            /**
             * Returns the stored reference, so changing an entry changes the bean.
             */
            public List<SpecListBean> getSpecList() {
                return specList;
            }

            public void setSpecList(List<SpecListBean> specList) {
                this.specList = specList;
            }

            /**
             * Returns the stored list. Adding a name without extending each entry's specs breaks
             * the index match with specList.
             */
            public List<String> getSpecNamesList() {
                return specNamesList;
            }

            public void setSpecNamesList(List<String> specNamesList) {
                this.specNamesList = specNamesList;
            }

            public List<ImageTxtBean> getImgTxtContent() {
                return imgTxtContent;
            }

            public void setImgTxtContent(List<ImageTxtBean> imgTxtContent) {
                this.imgTxtContent = imgTxtContent;
            }

            public ArrayList<DeclareBean> getDeclareList() {
                return declareList;
            }

            public void setDeclareList(ArrayList<DeclareBean> declareList) {
                this.declareList = declareList;
            }

            public String getBargainId() {
                return bargainId;
            }

            public void setBargainId(String bargainId) {
                this.bargainId = bargainId;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getAlreadyAmount() {
                return alreadyAmount;
            }

            public void setAlreadyAmount(String alreadyAmount) {
                this.alreadyAmount = alreadyAmount;
            }

            public String getAlreadyNumber() {
                return alreadyNumber;
            }

            public void setAlreadyNumber(String alreadyNumber) {
                this.alreadyNumber = alreadyNumber;
            }

            public String getRemainingAmount() {
                return remainingAmount;
            }

            public void setRemainingAmount(String remainingAmount) {
                this.remainingAmount = remainingAmount;
            }

            public String getRemainingTime() {
                return remainingTime;
            }

            public void setRemainingTime(String remainingTime) {
                this.remainingTime = remainingTime;
            }

            public String getPartakeNum() {
                return partakeNum;
            }

            public void setPartakeNum(String partakeNum) {
                this.partakeNum = partakeNum;
            }

            public int getIsShowRTime() {
                return isShowRTime;
            }

            public void setIsShowRTime(int isShowRTime) {
                this.isShowRTime = isShowRTime;
            }

            public int getIsShowHelp() {
                return isShowHelp;
            }

            public void setIsShowHelp(int isShowHelp) {
                this.isShowHelp = isShowHelp;
            }

            public int getIsMoreHelp() {
                return isMoreHelp;
            }

            public void setIsMoreHelp(int isMoreHelp) {
                this.isMoreHelp = isMoreHelp;
            }

            public ArrayList<HelpList> getHelpList() {
                return helpList;
            }

            public void setHelpList(ArrayList<HelpList> helpList) {
                this.helpList = helpList;
            }

            public int getUserView() {
                return userView;
            }

            public void setUserView(int userView) {
                this.userView = userView;
            }

            /**
             * One service note with a title and content as text, Serializable so it can travel
             * with the goods block.
             */
            public static class DeclareBean implements Serializable {
                private String title;
                private String content;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }

            /**
             * One helper in the bargain: name, picture and the amount that helper cut, all as
             * text.
             */
            public static class HelpList implements Serializable {
                private String helpUserName;
                private String userPic;
                /**
                 * Text amount: summing helpers' amounts means parsing each one, and a null amount
                 * fails that parse.
                 */
                private String amount; //帮砍金额

                public String getHelpUserName() {
                    return helpUserName;
                }

                public void setHelpUserName(String helpUserName) {
                    this.helpUserName = helpUserName;
                }

                public String getUserPic() {
                    return userPic;
                }

                public void setUserPic(String userPic) {
                    this.userPic = userPic;
                }

                public String getAmount() {
                    return amount;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }
            }

            public static class ImageTxtBean implements Serializable {
                /**
                 * Compare with "1".equals(getType()), so null and any other value fall to the text
                 * case.
                 */
                private String type; //"1" 图片，其他为文字
                /**
                 * Holds either the picture or the text, as chosen by type.
                 */
                private String content;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }

            /**
             * One spec combination with its own prices and stock, all as text.
             */
            public static class SpecListBean implements Serializable {
                /**
                 * Identifier for this combination. GoodsInfoBean also carries its own skuId, and
                 * this class draws no link between them.
                 */
                private String specId;
                private List<String> specs; //各规格的取值，顺序同 specNamesList
                private String singlePrice;
                private String groupPrice;
                /**
                 * Stock for this combination only, separate from GoodsInfoBean.qty.
                 */
                private String qty; //库存

                public String getSpecId() {
                    return specId;
                }

                public void setSpecId(String specId) {
                    this.specId = specId;
                }

                public List<String> getSpecs() {
                    return specs;
                }

                public void setSpecs(List<String> specs) {
                    // Stores the list as given. Its length must match specNamesList for the index
                    // pairing to hold.
                    this.specs = specs;
                }

                public String getSinglePrice() {
                    return singlePrice;
                }

                public void setSinglePrice(String singlePrice) {
                    this.singlePrice = singlePrice;
                }

                public String getGroupPrice() {
                    return groupPrice;
                }

                public void setGroupPrice(String groupPrice) {
                    this.groupPrice = groupPrice;
                }

                public String getQty() {
                    return qty;
                }

                public void setQty(String qty) {
                    this.qty = qty;
                }
            }
        }

        /**
         * Shop block: name, logo, two pairs of address and coordinates, two phones and text
         * counts. For each of two order kinds it has an icon list, an int order count and an int
         * show flag, plus recommended and hot goods lists.
         */
        public static class ShopInfoBean implements Serializable {
            private String shopId;
            private String shopName;
            private String logo;
            /**
             * address and shopAddress, like longitude and shopLongitude, come in duplicated pairs;
             * the class fills neither from the other, so read whichever is set.
             */
            private String address;
            private String shopAddress;
            private String longitude;
            private String latitude;
            private String shopLongitude;
            private String shopLatitude;
            /**
             * linkmanTel and shopServiceTel are separate phone fields.
             */
            private String linkmanTel;
            private String shopServiceTel;
            private String goodsCount;
            private String saleNumber;
            /**
             * A list of text, null when unset, so check it before counting icons.
             */
            private List<String> tIcons; //团购图标
            /**
             * An int that reads 0 when unset, while goodsCount and saleNumber above are text.
             */
            private int tOrderCount;
            /**
             * Reads 0 when unset, so the block reads as not shown unless the value is 1.
             */
            private int isShowT; //1 显示团购
            private List<String> wIcons; //外卖图标
            private int wOrderCount;
            private int isShowW; //1 显示外卖
            private List<RecommendListBean> recommendList; //店铺推荐
            private List<RecommendListBean> hotList; //热销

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

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getShopAddress() {
                return shopAddress;
            }

            public void setShopAddress(String shopAddress) {
                this.shopAddress = shopAddress;
            }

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

            public String getLinkmanTel() {
                return linkmanTel;
            }

            public void setLinkmanTel(String linkmanTel) {
                this.linkmanTel = linkmanTel;
            }

            public String getShopServiceTel() {
                return shopServiceTel;
            }

            public void setShopServiceTel(String shopServiceTel) {
                this.shopServiceTel = shopServiceTel;
            }

            public String getGoodsCount() {
                return goodsCount;
            }

            public void setGoodsCount(String goodsCount) {
                this.goodsCount = goodsCount;
            }

            public String getSaleNumber() {
                return saleNumber;
            }

            public void setSaleNumber(String saleNumber) {
                this.saleNumber = saleNumber;
            }

            /**
             * These accessors keep the lower-case t after get and set, matching the field name
             * tIcons.
             */
            public List<String> gettIcons() {
                return tIcons;
            }

            public void settIcons(List<String> tIcons) {
                this.tIcons = tIcons;
            }

            public int gettOrderCount() {
                return tOrderCount;
            }

            public void settOrderCount(int tOrderCount) {
                this.tOrderCount = tOrderCount;
            }

            public int getIsShowT() {
                return isShowT;
            }

            public void setIsShowT(int isShowT) {
                this.isShowT = isShowT;
            }

            /**
             * Same naming pattern as the t accessors, with w.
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

            public int getIsShowW() {
                return isShowW;
            }

            public void setIsShowW(int isShowW) {
                this.isShowW = isShowW;
            }

            /**
             * Returns the stored list. recommendList and hotList share RecommendListBean as their
             * element type.
             */
            public List<RecommendListBean> getRecommendList() {
                return recommendList;
            }

            public void setRecommendList(List<RecommendListBean> recommendList) {
                this.recommendList = recommendList;
            }

            public List<RecommendListBean> getHotList() {
                return hotList;
            }

            public void setHotList(List<RecommendListBean> hotList) {
                this.hotList = hotList;
            }

            /**
             * One recommended or hot goods entry. saleNumber is a boxed Integer, so unboxing a
             * null into an int throws NullPointerException.
             */
            public static class RecommendListBean implements Serializable {
                private String id;
                private String name;
                private String picture;
                private String groupPrice;
                private Integer saleNumber;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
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

                public String getGroupPrice() {
                    return groupPrice;
                }

                public void setGroupPrice(String groupPrice) {
                    this.groupPrice = groupPrice;
                }

                public Integer getSaleNumber() {
                    return saleNumber;
                }

                public void setSaleNumber(Integer saleNumber) {
                    this.saleNumber = saleNumber;
                }
            }
        }

        /**
         * Open groups for the goods: a block-level id, an int self-led flag, an int count and the
         * groups themselves.
         */
        public static class GroupListBean implements Serializable {
            /**
             * Block-level group id, separate from each GroupBean's own groupId.
             */
            private String groupId;
            private int isSelfLeadGroup; //1 自己开的团
            /**
             * An int held apart from list, so it is not read from list.size().
             */
            private int count;
            private List<GroupBean> list;

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public int getIsSelfLeadGroup() {
                return isSelfLeadGroup;
            }

            public void setIsSelfLeadGroup(int isSelfLeadGroup) {
                this.isSelfLeadGroup = isSelfLeadGroup;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public List<GroupBean> getList() {
                return list;
            }

            public void setList(List<GroupBean> list) {
                this.list = list;
            }

            /**
             * One open group with nickname, picture, number of members still needed and remaining
             * seconds.
             */
            public static class GroupBean implements Serializable {
                private String groupId;
                private String nickName;
                private String headPortrait;
                private String lackNumber; //还差几人
                /**
                 * A long, so arithmetic works directly: 3725 gives 1 h 2 min 5 s. It reads 0 when
                 * unset.
                 */
                private long countdown; //剩余秒数

                public String getGroupId() {
                    return groupId;
                }

                public void setGroupId(String groupId) {
                    this.groupId = groupId;
                }

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public String getHeadPortrait() {
                    return headPortrait;
                }

                public void setHeadPortrait(String headPortrait) {
                    this.headPortrait = headPortrait;
                }

                public String getLackNumber() {
                    return lackNumber;
                }

                public void setLackNumber(String lackNumber) {
                    this.lackNumber = lackNumber;
                }

                public long getCountdown() {
                    return countdown;
                }

                public void setCountdown(long countdown) {
                    this.countdown = countdown;
                }
            }
        }

        /**
         * Points as text plus an ArrayList of coupons, each carrying its own availability.
         */
        public static class DiscountIconBean implements Serializable {
            /**
             * Points are text and must be parsed before arithmetic.
             */
            private String mostIntegral; //购买可获得的积分
            private ArrayList<DiscountListInfoBean> list;

            public String getMostIntegral() {
                return mostIntegral;
            }

            public void setMostIntegral(String mostIntegral) {
                this.mostIntegral = mostIntegral;
            }

            /**
             * Returns the stored ArrayList, so callers see and change the same object.
             */
            public ArrayList<DiscountListInfoBean> getList() {
                return list;
            }

            public void setList(ArrayList<DiscountListInfoBean> list) {
                this.list = list;
            }

            /**
             * One coupon: id, name, description, amount, threshold, validity text, limits and
             * availability, all as text.
             */
            public static class DiscountListInfoBean implements Serializable {
                private String couponId;
                private String couponName;
                private String couponDescr;
                /**
                 * For example, amount "5" with thresholdAmount "50" means five off an order of at
                 * least fifty, going by the field comments.
                 */
                private String amount; //抵用金额
                /**
                 * Kept apart from thresholdAmount below; this class sets no relation between them.
                 */
                private String threshold;
                private String thresholdAmount; //满多少元可用
                private String timeDesc; //有效期说明
                private String limitPhone;
                private String limitCategory;
                /**
                 * Availability is text, with the reason kept in unavailableReasons. Compare with
                 * equals rather than ==, since == on strings tests identity.
                 */
                private String available;
                private String unavailableReasons;

                public String getCouponId() {
                    return couponId;
                }

                public void setCouponId(String couponId) {
                    this.couponId = couponId;
                }

                public String getCouponName() {
                    return couponName;
                }

                public void setCouponName(String couponName) {
                    this.couponName = couponName;
                }

                public String getCouponDescr() {
                    return couponDescr;
                }

                public void setCouponDescr(String couponDescr) {
                    this.couponDescr = couponDescr;
                }

                public String getAmount() {
                    return amount;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                public String getThreshold() {
                    return threshold;
                }

                public void setThreshold(String threshold) {
                    this.threshold = threshold;
                }

                public String getThresholdAmount() {
                    return thresholdAmount;
                }

                public void setThresholdAmount(String thresholdAmount) {
                    this.thresholdAmount = thresholdAmount;
                }

                public String getTimeDesc() {
                    return timeDesc;
                }

                public void setTimeDesc(String timeDesc) {
                    this.timeDesc = timeDesc;
                }

                public String getLimitPhone() {
                    return limitPhone;
                }

                public void setLimitPhone(String limitPhone) {
                    this.limitPhone = limitPhone;
                }

                public String getLimitCategory() {
                    return limitCategory;
                }

                public void setLimitCategory(String limitCategory) {
                    this.limitCategory = limitCategory;
                }

                public String getAvailable() {
                    return available;
                }

                public void setAvailable(String available) {
                    this.available = available;
                }

                public String getUnavailableReasons() {
                    return unavailableReasons;
                }

                public void setUnavailableReasons(String unavailableReasons) {
                    this.unavailableReasons = unavailableReasons;
                }
            }
        }

        /**
         * count is its own int, not list.size(). For this block to go through Java serialization,
         * the CommentBean elements must be serializable too.
         */
        public static class CommentListBean implements Serializable {
            private int count; //评价总数
            private List<CommentBean> list;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public List<CommentBean> getList() {
                return list;
            }

            public void setList(List<CommentBean> list) {
                this.list = list;
            }
        }

        /**
         * One spec text and one group price. specs here is a single String, unlike the
         * List<String> specs in SpecListBean.
         */
        public static class SpecInfo implements Serializable {
            private String specs;
            private String groupPrice;

            public String getSpecs() {
                return specs;
            }

            public void setSpecs(String specs) {
                this.specs = specs;
            }

            public String getGroupPrice() {
                return groupPrice;
            }

            public void setGroupPrice(String groupPrice) {
                this.groupPrice = groupPrice;
            }
        }
    }
}
