/*
 * Result wrapper whose nested count is an int rather than text; the count reads 0 until set, and
 * result itself stays null until set.
 */
package com.norsalia.users.beans;

public class CouponCountResult extends ResultBean {

    private CountBean result;

    public CountBean getResult() {
        return result;
    }

    public void setResult(CountBean result) {
        this.result = result;
    }

    public static class CountBean {

        private int count; //可用优惠券数

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
