/*
 * Models group-buy refund detail. The outer class extends the package-level ResultBean, and its
 * result holds the refunded amount, the account type the money returns to, and a list of
 * RefundStage steps. Each stage is three unparsed strings, and the list keeps whatever order it
 * was set with.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 团购退款详情
 */
public class GroupRefundDetailResult extends ResultBean {

    private GroupRefundDetailBean result;

    public GroupRefundDetailBean getResult() {
        return result;
    }

    public void setResult(GroupRefundDetailBean result) {
        this.result = result;
    }

    public static class GroupRefundDetailBean {

        private String refundAmount; //退款金额
        /**
         * Compare as a string, e.g. "2".equals(payWay); any other value matches neither listed
         * account.
         */
        private String payWay; //退回账户 1 支付宝 2 微信
        /**
         * Null until setList runs.
         */
        private List<RefundStage> list;

        public String getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(String refundAmount) {
            this.refundAmount = refundAmount;
        }

        public String getPayWay() {
            return payWay;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }

        public List<RefundStage> getList() {
            return list;
        }

        public void setList(List<RefundStage> list) {
            this.list = list;
        }

        /**
         * One refund step: its stage label, description and time, all kept as unparsed text.
         */
        public static class RefundStage {

            private String refundStage;
            private String refundDesc;
            private String refundStageTime;

            public String getRefundStage() {
                return refundStage;
            }

            public void setRefundStage(String refundStage) {
                this.refundStage = refundStage;
            }

            public String getRefundDesc() {
                return refundDesc;
            }

            public void setRefundDesc(String refundDesc) {
                this.refundDesc = refundDesc;
            }

            public String getRefundStageTime() {
                return refundStageTime;
            }

            public void setRefundStageTime(String refundStageTime) {
                this.refundStageTime = refundStageTime;
            }
        }
    }
}
