/*
 * Response for one takeaway goods detail; result reuses QueryGoodsListResult.GoodsBean, so the
 * detail and the menu share one item type.
 */
package com.norsalia.users.beans;

/**
 * 描述：外卖商品详情（goods/queryGoodsDetail）
 */
public class QueryGoodsDetailResult extends ResultBean {

    private QueryGoodsListResult.GoodsBean result;

    public QueryGoodsListResult.GoodsBean getResult() {
        return result;
    }

    public void setResult(QueryGoodsListResult.GoodsBean result) {
        this.result = result;
    }

    /**
     * Has no fields or methods of its own; it only encloses GoodsSkuBean, the type that
     * GoodsBean.getList() returns for specs.
     */
    public static class GoodsDetailBean {

        /**
         * 商品规格
         */
        public static class GoodsSkuBean {

            /**
             * Each spec carries its own id, name and price as strings; the price is text and needs
             * parsing before any arithmetic.
             */
            private String skuId;
            private String skuName;
            private String skuPrice; //规格价格

            public String getSkuId() {
                return skuId;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            public String getSkuPrice() {
                return skuPrice;
            }

            public void setSkuPrice(String skuPrice) {
                this.skuPrice = skuPrice;
            }
        }
    }
}
