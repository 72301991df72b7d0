/*
 * Public-field holder for a result code and a count text.
 */
package com.norsalia.users.beans;

public class CouponCountBean {

    public String resultcode;
    public CountResult result;

    public static class CountResult {

        public String count; //可用优惠券数
    }
}
