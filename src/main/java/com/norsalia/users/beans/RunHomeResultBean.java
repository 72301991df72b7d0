/*
 * Response for errand home page settings, whose result carries weight and volume limits; the
 * nested ResultBean hides the top-level one inside this class body.
 */
package com.norsalia.users.beans;

/**
 * 描述：跑腿首页配置
 */
public class RunHomeResultBean extends ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String weight; //最大重量(公斤)
        private String volume; //最大体积(立方米)

        /**
         * Both limits are text, so parse them before comparing numerically.
         */
        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }
    }
}
