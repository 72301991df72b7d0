/*
 * Wraps the usable-coupon count response; the nested ResultBean shadows the inherited name and
 * carries a single int count.
 */
package com.norsalia.users.beans;

/**
 * 描述：可用优惠券数量
 */
public class UseCashNumBean extends ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Primitive, so it is 0, never null, when unset.
         */
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
