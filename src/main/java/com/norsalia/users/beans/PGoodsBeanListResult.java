/*
 * Extends ResultBean with a Result that wraps a list of PGoodsBean. getList returns the stored
 * reference, which stays null until set.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 拼团商品列表
 */
public class PGoodsBeanListResult extends ResultBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        private List<PGoodsBean> list;

        public List<PGoodsBean> getList() {
            return list;
        }

        public void setList(List<PGoodsBean> list) {
            this.list = list;
        }
    }
}
