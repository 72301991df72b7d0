/*
 * Public-field holder for a result code, its description and the amount cut.
 */
package com.norsalia.users.beans;

public class BargainBean {

    public String resultcode;
    public String resultdesc;
    public BargainResult result;

    public static class BargainResult {

        public String amount; //砍掉的金额
    }
}
