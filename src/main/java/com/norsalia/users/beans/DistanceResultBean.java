/*
 * Result code, plus a distance and an errand fee, both kept as strings.
 */
package com.norsalia.users.beans;

public class DistanceResultBean {

    public String resultcode;
    public Result result;

    public static class Result {

        public String distance; //公里
        public String ptFreight; //跑腿费
    }
}
