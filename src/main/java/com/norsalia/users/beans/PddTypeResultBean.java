/*
 * Holds a Pinduoduo category list response, nesting a list of PddTypeBean under result beside the
 * inherited ResultBean fields.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 拼多多商品分类列表
 */
public class PddTypeResultBean extends ResultBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        /**
         * The list keeps its received order and may be null.
         */
        private List<PddTypeBean> goodsOptList;

        public List<PddTypeBean> getGoodsOptList() {
            return goodsOptList;
        }

        public void setGoodsOptList(List<PddTypeBean> goodsOptList) {
            this.goodsOptList = goodsOptList;
        }
    }
}
