/*
 * Wraps one page of affiliate products: the nested result, which shadows the inherited ResultBean
 * name, carries the product list and a total count.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 描述：淘宝客商品列表
 */
public class TaoBaoResultBean extends ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * A total across all pages, not list.size(); as an int it reads 0 if never set.
         */
        private int count; //商品总数
        private List<TaoBaoBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<TaoBaoBean> getList() {
            return list;
        }

        public void setList(List<TaoBaoBean> list) {
            this.list = list;
        }
    }
}
