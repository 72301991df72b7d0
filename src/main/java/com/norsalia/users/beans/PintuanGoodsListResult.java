/*
 * Response for the group-buy goods list: the status fields come from ResultBean, and result holds
 * a count and the goods.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 拼团商品列表
 */
public class PintuanGoodsListResult extends ResultBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * count is stored apart from list, so it need not equal list.size(); list stays null until it
     * is set.
     */
    public static class Result {
        private int count;
        private List<PintuanGoodsBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<PintuanGoodsBean> getList() {
            return list;
        }

        public void setList(List<PintuanGoodsBean> list) {
            this.list = list;
        }
    }
}
