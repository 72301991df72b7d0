/*
 * Result code, plus a result that holds the poster URL string.
 */
package com.norsalia.users.beans;

public class GoodsPosterBean {

    public String resultcode;
    public Result result;

    public static class Result {

        public String posterUrl; //海报地址
    }
}
