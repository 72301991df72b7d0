/*
 * Carries the data for a refund request screen: result holds an info part with the order total and
 * a list of RefundBean items. Both info and list stay null until set, so readers must check each
 * before use.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 申请退款页的订单商品。
 */
public class ApplyRefundResultBean extends ResultBean {

    private ApplyRefundBean result;

    public ApplyRefundBean getResult() {
        return result;
    }

    public void setResult(ApplyRefundBean result) {
        this.result = result;
    }

    public static class ApplyRefundBean {

        private RefundInfo info;
        private List<RefundBean> list;

        public RefundInfo getInfo() {
            return info;
        }

        public void setInfo(RefundInfo info) {
            this.info = info;
        }

        public List<RefundBean> getList() {
            return list;
        }

        public void setList(List<RefundBean> list) {
            this.list = list;
        }

        public static class RefundInfo {

            /**
             * Kept as text, so any numeric check against it needs parsing first; for example,
             * "12.5" becomes 12.5.
             */
            private String totalAmount; //订单总金额

            public String getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(String totalAmount) {
                this.totalAmount = totalAmount;
            }
        }
    }
}
