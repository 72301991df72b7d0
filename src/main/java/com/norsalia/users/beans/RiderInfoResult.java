/*
 * Response wrapper that carries the rider details as result; it is null until setResult runs.
 */
package com.norsalia.users.beans;

public class RiderInfoResult extends ResultBean {

    private RiderInfo result;

    public RiderInfo getResult() {
        return result;
    }

    public void setResult(RiderInfo result) {
        this.result = result;
    }
}
