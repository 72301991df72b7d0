/*
 * Public-field holder for a response code and a result with the consignee's name and phone.
 */
package com.norsalia.users.beans;

/**
 * 上次下单的收货人
 */
public class LastCneeBean {
    public String resultcode;
    public Result result;

    public static class Result {
        public String cneeName; //收货人
        public String cneeTel; //收货人电话
    }
}
