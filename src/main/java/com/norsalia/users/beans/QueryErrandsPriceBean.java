/*
 * Errand purchase price settings held in public fields, with its own resultcode and resultdesc
 * rather than extending ResultBean; only the inner Result is Serializable.
 */
package com.norsalia.users.beans;

import java.io.Serializable;

/**
 * 描述：代购跑腿的价格配置（useraccount/queryErrandsPriceApp）
 */
public class QueryErrandsPriceBean {

    public String resultcode;
    public String resultdesc;
    public Result result;

    public static class Result implements Serializable {

        public String firstDisDG; //首公里距离(公里)
        public String priceDG; //[距离,价格;距离,价格]
        public String weightDG; //重量上限(公斤)
        public String volumeDG; //体积上限(立方米)
    }
}
