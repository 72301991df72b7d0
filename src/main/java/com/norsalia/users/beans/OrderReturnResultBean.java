/*
 * Response holder, not derived from the package ResultBean, with a code, a description and a
 * nested ResultBean that describes one returned voucher by name, amount, spending threshold and
 * end time. Inside this file the nested class name shadows the package type.
 */
package com.norsalia.users.beans;

/**
 * 支付成功后返的代金券
 */
public class OrderReturnResultBean {
    private String resultcode;
    private String resultdesc;
    private ResultBean result;

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getResultdesc() {
        return resultdesc;
    }

    public void setResultdesc(String resultdesc) {
        this.resultdesc = resultdesc;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String name;
        private String amount;
        /**
         * For example, amount "5" with thresholdAmount "50" means five off once the order reaches
         * fifty. Both are text and need parsing before they can be compared.
         */
        private String thresholdAmount; //满多少元可用
        /**
         * The end time is text and is not parsed here.
         */
        private String endTime;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getThresholdAmount() {
            return thresholdAmount;
        }

        public void setThresholdAmount(String thresholdAmount) {
            this.thresholdAmount = thresholdAmount;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
