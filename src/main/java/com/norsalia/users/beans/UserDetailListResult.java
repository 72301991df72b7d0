/*
 * Wraps one page of account or withdrawal records: the outer bean extends the package ResultBean,
 * its nested ResultBean shadows that name and holds a page total and the row list, and each
 * DetailListBean row carries a title, amount, time, type, status and income-or-expense marker as
 * text.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 描述：账户明细/提现明细（pdd/queryUserDetailList）
 */
public class UserDetailListResult extends ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * This counts pages, not rows, so compare a page number against it, not list.size(); it is
         * 0 when unset.
         */
        private int count; //总页数
        private List<DetailListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<DetailListBean> getList() {
            return list;
        }

        public void setList(List<DetailListBean> list) {
            this.list = list;
        }

        public static class DetailListBean {

            private String title;
            /**
             * Amount is text; show it together with entryOrExit, which tells income from expense,
             * and parse it before summing.
             */
            private String amount;
            private String addTime;
            /**
             * type and status are free text here; nothing in this class limits their values.
             */
            private String type;
            private String status;
            private String entryOrExit; //收入或支出

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getEntryOrExit() {
                return entryOrExit;
            }

            public void setEntryOrExit(String entryOrExit) {
                this.entryOrExit = entryOrExit;
            }
        }
    }
}
