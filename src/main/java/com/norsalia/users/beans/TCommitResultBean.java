/*
 * Wraps the response to a group-buy order: the class extends the package's ResultBean, and its
 * result field holds the nested ResultBean with the new orderId and orderCode strings; inside the
 * body the nested name hides the superclass name.
 */
package com.norsalia.users.beans;

/**
 * 描述：团购下单的返回
 */
public class TCommitResultBean extends ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String orderId;
        private String orderCode;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }
    }
}
