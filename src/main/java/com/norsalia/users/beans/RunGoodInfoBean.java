/*
 * Response for errand goods settings: result holds the selectable goods types, value options as
 * plain strings, and weight bands that each add a price. Inside this class body the nested
 * ResultBean hides the top-level one, while the extends clause still names the top-level type.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 描述：跑腿物品信息配置
 */
public class RunGoodInfoBean extends ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<ChooseGoodsBean> rGoodsList; //物品类型
        /**
         * Value options are bare strings, so no meaning beyond the display text is encoded here.
         */
        private List<String> priceCfg; //物品价值
        private List<WeightPriceListBean> weightPriceList; //重量加价

        public List<ChooseGoodsBean> getRGoodsList() {
            return rGoodsList;
        }

        public void setRGoodsList(List<ChooseGoodsBean> rGoodsList) {
            this.rGoodsList = rGoodsList;
        }

        public List<String> getPriceCfg() {
            return priceCfg;
        }

        public void setPriceCfg(List<String> priceCfg) {
            this.priceCfg = priceCfg;
        }

        public List<WeightPriceListBean> getWeightPriceList() {
            return weightPriceList;
        }

        public void setWeightPriceList(List<WeightPriceListBean> weightPriceList) {
            this.weightPriceList = weightPriceList;
        }

        /**
         * One weight band with int bounds and a text surcharge; nothing here checks that minWeight
         * is below maxWeight, or that bands do not overlap or leave gaps.
         */
        public static class WeightPriceListBean {

            private int minWeight;
            private int maxWeight;
            private String wPrice; //加价

            public int getMinWeight() {
                return minWeight;
            }

            public void setMinWeight(int minWeight) {
                this.minWeight = minWeight;
            }

            public int getMaxWeight() {
                return maxWeight;
            }

            public void setMaxWeight(int maxWeight) {
                this.maxWeight = maxWeight;
            }

            public String getWPrice() {
                return wPrice;
            }

            public void setWPrice(String wPrice) {
                this.wPrice = wPrice;
            }
        }
    }
}
