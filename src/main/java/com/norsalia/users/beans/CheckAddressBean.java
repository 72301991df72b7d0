/*
 * Result wrapper for an address range check whose nested object holds one int flag; getResult
 * returns null until set.
 */
package com.norsalia.users.beans;

public class CheckAddressBean extends ResultBean {

    private CheckAddressInfo result;

    public CheckAddressInfo getResult() {
        return result;
    }

    public void setResult(CheckAddressInfo result) {
        this.result = result;
    }

    public static class CheckAddressInfo {

        /**
         * Primitive int, so it reads 0 until set.
         */
        private int isOutScope; //是否超出范围

        public int getIsOutScope() {
            return isOutScope;
        }

        public void setIsOutScope(int isOutScope) {
            this.isOutScope = isOutScope;
        }
    }
}
