/*
 * Wraps the all-orders response: result holds four counts by order state plus the list of
 * AllOrderBean entries. The counts are separate ints set apart from list, so they need not match
 * the number of entries returned. Each count reads 0 when absent, and list stays null until set.
 */
package com.norsalia.users.beans;

import java.util.List;

public class AllOrderResultBean extends ResultBean {

    private AllOrderListBean result;

    public AllOrderListBean getResult() {
        return result;
    }

    public void setResult(AllOrderListBean result) {
        this.result = result;
    }

    public static class AllOrderListBean {

        private int waitPayCount; //待付款
        private int inProgressCount; //进行中
        private int waitCommentCount; //待评价
        private int refundingCount; //退款中
        /**
         * Declared as List, while AddressListBean uses ArrayList, so any List implementation can
         * be set here.
         */
        private List<AllOrderBean> list;

        public int getWaitPayCount() {
            return waitPayCount;
        }

        public void setWaitPayCount(int waitPayCount) {
            this.waitPayCount = waitPayCount;
        }

        public int getInProgressCount() {
            return inProgressCount;
        }

        public void setInProgressCount(int inProgressCount) {
            this.inProgressCount = inProgressCount;
        }

        public int getWaitCommentCount() {
            return waitCommentCount;
        }

        public void setWaitCommentCount(int waitCommentCount) {
            this.waitCommentCount = waitCommentCount;
        }

        public int getRefundingCount() {
            return refundingCount;
        }

        public void setRefundingCount(int refundingCount) {
            this.refundingCount = refundingCount;
        }

        public List<AllOrderBean> getList() {
            return list;
        }

        public void setList(List<AllOrderBean> list) {
            this.list = list;
        }
    }
}
