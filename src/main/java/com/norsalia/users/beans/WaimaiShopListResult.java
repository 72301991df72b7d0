/*
 * Wraps a shop list response whose nested ResultBean declares no fields of its own and only
 * encloses HotSearchBean, a holder for one name string; result is null until set.
 */
package com.norsalia.users.beans;

/**
 * 描述：外卖店铺列表
 */
public class WaimaiShopListResult extends ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * 热搜词
         */
        public static class HotSearchBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
