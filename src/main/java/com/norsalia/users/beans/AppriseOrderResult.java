/*
 * Wraps a response whose result carries an order's delivery type and its delivery or pickup time,
 * both held as Strings and set only through the setters.
 */
package com.norsalia.users.beans;

public class AppriseOrderResult extends ResultBean {

    private AppriceResultBean result;

    public AppriceResultBean getResult() {
        return result;
    }

    public void setResult(AppriceResultBean result) {
        this.result = result;
    }

    public static class AppriceResultBean {

        private String deliveryType; //配送方式
        /**
         * Text as received; no format is checked or enforced here.
         */
        private String time; //送达/自取时间

        public String getDeliveryType() {
            return deliveryType;
        }

        public void setDeliveryType(String deliveryType) {
            this.deliveryType = deliveryType;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
