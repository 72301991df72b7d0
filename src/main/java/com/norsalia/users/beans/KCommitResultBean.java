/*
 * Holds a commit response as public fields: a result code, a description, and a nested result that
 * carries the order id.
 */
package com.norsalia.users.beans;

public class KCommitResultBean {

    public String resultcode;
    public Result result;
    public String  resultdesc;

    public static class Result{
        public String orderId;
    }
}
