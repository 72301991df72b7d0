/*
 * Wraps a hot-word list: the nested ResultBean shadows the inherited name and holds WHotWordsBean
 * entries, each carrying one goods name as text.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 描述：热词
 */
public class WHotWordsResult extends ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * The getter returns this list itself, null if never set, so callers check before
         * iterating.
         */
        private List<WHotWordsBean> list;

        public List<WHotWordsBean> getList() {
            return list;
        }

        public void setList(List<WHotWordsBean> list) {
            this.list = list;
        }

        public static class WHotWordsBean {

            private String goodsName;

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }
        }
    }
}
