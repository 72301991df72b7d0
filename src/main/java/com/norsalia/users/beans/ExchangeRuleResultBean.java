/*
 * Response listing the coupons that can be exchanged for points. It extends the package-level
 * ResultBean and nests ExchangeRuleBean, whose list holds ExchangeBean items.
 */
package com.norsalia.users.beans;

import java.util.List;

public class ExchangeRuleResultBean extends ResultBean {

    private ExchangeRuleBean result;

    public ExchangeRuleBean getResult() {
        return result;
    }

    public void setResult(ExchangeRuleBean result) {
        this.result = result;
    }

    /**
     * The list stays null until setList runs.
     */
    public static class ExchangeRuleBean {

        private List<ExchangeBean> list;

        public List<ExchangeBean> getList() {
            return list;
        }

        public void setList(List<ExchangeBean> list) {
            this.list = list;
        }
    }
}
