/*
 * Holds a response code, a description and a nested result that wraps a list of collected entries,
 * each with name, shop, picture, price, type and status text. The class does not extend the
 * package's ResultBean. Inside this class the name ResultBean means the nested static class, which
 * shadows the package-level type of the same name. Every getter returns the stored value directly.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectBean {
    private String resultcode;
    private String resultdesc;
    /**
     * The type here is the nested MyCollectBean.ResultBean, not
     * com.norsalia.users.beans.ResultBean, so code outside must write MyCollectBean.ResultBean to
     * reach it.
     */
    private ResultBean result;

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getResultdesc() {
        return resultdesc;
    }

    public void setResultdesc(String resultdesc) {
        this.resultdesc = resultdesc;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Only wraps the list. A list that was never set stays null, so callers check it before
     * iterating.
     */
    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One collected entry. Every field, counts and price included, is a String, so numeric use
         * needs a null check and parsing.
         */
        public static class ListBean {
            private String name;
            private String shopName;
            private String logo;
            private String pic;
            /**
             * Text price: sorting by it needs numeric parsing, because string order puts "10"
             * before "9".
             */
            private String price;
            private String shopType;
            private String goodsType;
            private String status;
            /**
             * A text flag. Calling equals on the literal, as in "1".equals(getIsForSale()), avoids
             * a NullPointerException when the value is null.
             */
            private String isForSale;
            private String saleCount; //销量
            /**
             * Separate from saleCount above; neither count is derived from the other.
             */
            private String saleNumber; //关注或收藏人数
            /**
             * Spelled distince in the field and both accessors, so callers must use getDistince
             * and setDistince exactly as written.
             */
            private String distince; //距离

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getShopType() {
                return shopType;
            }

            public void setShopType(String shopType) {
                this.shopType = shopType;
            }

            public String getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(String goodsType) {
                this.goodsType = goodsType;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getIsForSale() {
                return isForSale;
            }

            public void setIsForSale(String isForSale) {
                this.isForSale = isForSale;
            }

            public String getSaleCount() {
                return saleCount;
            }

            public void setSaleCount(String saleCount) {
                this.saleCount = saleCount;
            }

            public String getSaleNumber() {
                return saleNumber;
            }

            public void setSaleNumber(String saleNumber) {
                this.saleNumber = saleNumber;
            }

            public String getDistince() {
                return distince;
            }

            public void setDistince(String distince) {
                this.distince = distince;
            }
        }
    }
}
