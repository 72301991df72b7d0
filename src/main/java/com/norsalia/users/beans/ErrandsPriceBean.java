/*
 * Models errand pricing: result carries a general scheme with weight and volume limits, plus
 * separate price, weight and volume strings for each of the two suffixed service kinds.
 */
package com.norsalia.users.beans;

/**
 * 跑腿价格说明。DG 代购，QSJ 取送件。
 */
public class ErrandsPriceBean {

    public String resultcode;
    public String resultdesc;
    public Result result;

    public static class Result {

        public String firstPriceScheme; //价格方案
        public String weight; //重量上限(公斤)
        public String volume; //体积上限(立方米)
        public String priceDG;
        public String weightDG;
        public String volumeDG;
        public String priceQSJ;
        public String weightQSJ;
        public String volumeQSJ;
    }
}
