/*
 * Wraps a shop-type list response: it extends the package's ResultBean, and result holds the
 * nested ResultBean, whose list carries ShopTypeBean entries; inside the class body the nested
 * name hides the superclass name.
 */
package com.norsalia.users.beans;

import java.util.List;

public class ShopTypeListResult extends ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<ShopTypeBean> list;

        public List<ShopTypeBean> getList() {
            return list;
        }

        public void setList(List<ShopTypeBean> list) {
            this.list = list;
        }
    }
}
