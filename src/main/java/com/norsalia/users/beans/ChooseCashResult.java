/*
 * Response wrapper: result holds a ChooseCashBean whose list carries UserCouponBo entries; either
 * level may be null until set.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 可选的代金券列表
 */
public class ChooseCashResult extends ResultBean {

    private ChooseCashBean result;

    public ChooseCashBean getResult() {
        return result;
    }

    public void setResult(ChooseCashBean result) {
        this.result = result;
    }

    public static class ChooseCashBean {

        private List<UserCouponBo> list;

        public List<UserCouponBo> getList() {
            return list;
        }

        public void setList(List<UserCouponBo> list) {
            this.list = list;
        }
    }
}
