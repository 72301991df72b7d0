/*
 * Response whose result carries a single refundAmount string; it extends the package-level
 * ResultBean and adds nothing else.
 */
package com.norsalia.users.beans;

public class GroupApplyResult extends ResultBean {

    private GroupApplyBean result;

    public GroupApplyBean getResult() {
        return result;
    }

    public void setResult(GroupApplyBean result) {
        this.result = result;
    }

    public static class GroupApplyBean {

        /**
         * Unparsed text, so convert it before doing any arithmetic.
         */
        private String refundAmount; //可退金额

        public String getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(String refundAmount) {
            this.refundAmount = refundAmount;
        }
    }
}
