/*
 * Holds one page of group-buy shop goods as a count plus a list of PGoodsBean, nested under result
 * and added to the fields inherited from ResultBean.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 拼团店铺的商品
 */
public class PShopGoodsListResult extends ResultBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        /**
         * This is an int, so it reads 0 when the value is absent, and nothing here ties it to the
         * size of the list.
         */
        private int count;
        private List<PGoodsBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<PGoodsBean> getList() {
            return list;
        }

        public void setList(List<PGoodsBean> list) {
            this.list = list;
        }
    }
}
