/*
 * Holds a search response split three ways: oneList and threeList carry ShopListBean shops, while
 * twoList carries TwoListBean shops, each with its goods in GoodListBean entries. count and
 * outCount are ints and default to 0 when never set, while the lists and outLogo default to null.
 * The types only store and return values, and none checks that count matches any list size.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 描述：外卖搜索
 */
public class WaimaiSearchResult extends ResultBean {

    /**
     * Within this class ResultBean means the nested class, not the superclass in the extends
     * clause.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * An int, so a missing value reads as 0 rather than null; it is not checked against the
         * sizes of oneList, twoList or threeList.
         */
        private int count;
        /**
         * oneList and threeList hold the same element type, ShopListBean, so their entries are
         * interchangeable objects; only the list they sit in tells them apart.
         */
        private List<ShopListBean> oneList; //按店铺
        /**
         * Being an int it cannot be null; an unset value reads as 0, which looks the same as an
         * explicit zero.
         */
        private int outCount; //超出配送范围的店铺数
        /**
         * A string with no link to outCount enforced here.
         */
        private String outLogo;
        private List<TwoListBean> twoList; //按商品
        private List<ShopListBean> threeList; //推荐店铺

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ShopListBean> getOneList() {
            return oneList;
        }

        public void setOneList(List<ShopListBean> oneList) {
            this.oneList = oneList;
        }

        public int getOutCount() {
            return outCount;
        }

        public void setOutCount(int outCount) {
            this.outCount = outCount;
        }

        public String getOutLogo() {
            return outLogo;
        }

        public void setOutLogo(String outLogo) {
            this.outLogo = outLogo;
        }

        public List<TwoListBean> getTwoList() {
            return twoList;
        }

        public void setTwoList(List<TwoListBean> twoList) {
            this.twoList = twoList;
        }

        public List<ShopListBean> getThreeList() {
            return threeList;
        }

        public void setThreeList(List<ShopListBean> threeList) {
            this.threeList = threeList;
        }

        /**
         * One shop of the twoList results plus that shop's goods in goodList; all shop figures are
         * strings.
         */
        public static class TwoListBean {

            private String shopId;
            private String shopName;
            private String logo;
            private String avgShopScore;
            /**
             * startPrice, freight and avgShopScore are strings, so comparing or sorting by them
             * needs parsing first: as strings "10" sorts before "9".
             */
            private String startPrice;
            private String freight;
            /**
             * Named distince as it stands; the getter and setter follow that name. It is stored as
             * a string with no unit fixed here.
             */
            private String distince;
            /**
             * Null until set; getGoodList returns this same list.
             */
            private List<GoodListBean> goodList;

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

            public String getAvgShopScore() {
                return avgShopScore;
            }

            public void setAvgShopScore(String avgShopScore) {
                this.avgShopScore = avgShopScore;
            }

            public String getStartPrice() {
                return startPrice;
            }

            public void setStartPrice(String startPrice) {
                this.startPrice = startPrice;
            }

            public String getFreight() {
                return freight;
            }

            public void setFreight(String freight) {
                this.freight = freight;
            }

            public String getDistince() {
                return distince;
            }

            public void setDistince(String distince) {
                this.distince = distince;
            }

            public List<GoodListBean> getGoodList() {
                return goodList;
            }

            public void setGoodList(List<GoodListBean> goodList) {
                this.goodList = goodList;
            }

            /**
             * One goods entry under its shop; price and sale count are strings, so summing sales
             * such as "12" and "30" to 42 needs Integer.parseInt on each.
             */
            public static class GoodListBean {

                private String goodName;
                private String goodPicture;
                private String goodPrice;
                private String goodSaleNumber;

                public String getGoodName() {
                    return goodName;
                }

                public void setGoodName(String goodName) {
                    this.goodName = goodName;
                }

                public String getGoodPicture() {
                    return goodPicture;
                }

                public void setGoodPicture(String goodPicture) {
                    this.goodPicture = goodPicture;
                }

                public String getGoodPrice() {
                    return goodPrice;
                }

                public void setGoodPrice(String goodPrice) {
                    this.goodPrice = goodPrice;
                }

                public String getGoodSaleNumber() {
                    return goodSaleNumber;
                }

                public void setGoodSaleNumber(String goodSaleNumber) {
                    this.goodSaleNumber = goodSaleNumber;
                }
            }
        }
    }
}
