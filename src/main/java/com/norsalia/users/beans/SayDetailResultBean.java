/*
 * Response wrapper for the detail of one post, reusing SayListBean as its result.
 */
package com.norsalia.users.beans;

public class SayDetailResultBean extends ResultBean {

    private SayListBean result;

    public SayListBean getResult() {
        return result;
    }

    public void setResult(SayListBean result) {
        this.result = result;
    }
}
