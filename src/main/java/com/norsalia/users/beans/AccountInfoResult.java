/*
 * Holds an account balance response: the outer type extends ResultBean and carries one nested
 * AccountInfoBean under result, filled through the setters. Every amount is kept as a String, so
 * any arithmetic or comparison on it needs parsing first.
 */
package com.norsalia.users.beans;

/**
 * 账户余额信息，内容在 result 里。
 */
public class AccountInfoResult extends ResultBean {

    /**
     * Stays null until setResult runs, so getResult returns null for a response that carried no
     * result.
     */
    private AccountInfoBean result;

    public AccountInfoBean getResult() {
        return result;
    }

    public void setResult(AccountInfoBean result) {
        this.result = result;
    }

    /**
     * Amounts stay as the text set into them, so a value such as "10.50" keeps its formatting, and
     * an empty or non-numeric string is not rejected here.
     */
    public static class AccountInfoBean {

        private String allExtract; //累计提取
        private String allMake; //提取中
        private String readySettle; //待结算
        private String balance; //余额
        /**
         * Compare a requested amount with this only after converting both to numbers, because
         * string order ranks "9" above "10".
         */
        private String userMinDrawmoney; //最低提取额度

        public String getAllExtract() {
            return allExtract;
        }

        public void setAllExtract(String allExtract) {
            this.allExtract = allExtract;
        }

        public String getAllMake() {
            return allMake;
        }

        public void setAllMake(String allMake) {
            this.allMake = allMake;
        }

        public String getReadySettle() {
            return readySettle;
        }

        public void setReadySettle(String readySettle) {
            this.readySettle = readySettle;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getUserMinDrawmoney() {
            return userMinDrawmoney;
        }

        public void setUserMinDrawmoney(String userMinDrawmoney) {
            this.userMinDrawmoney = userMinDrawmoney;
        }
    }
}
