/*
 * Response for a rider's position on an order, with rider, shop and user coordinates plus a
 * distance, all held as text.
 */
package com.norsalia.users.beans;

/**
 * 描述：骑手位置
 */
public class RunnerLocationResult extends ResultBean {

    private RunnerLocationBean result;

    public RunnerLocationBean getResult() {
        return result;
    }

    public void setResult(RunnerLocationBean result) {
        this.result = result;
    }

    /**
     * 坐标都是 "经度,纬度"
     */
    public static class RunnerLocationBean {

        /**
         * The distance is text, and no unit is stated here.
         */
        private String distance;
        /**
         * Each coordinate is one string; splitting on the comma gives longitude first, so
         * "120.1,30.2" yields longitude 120.1 and latitude 30.2.
         */
        private String riderCoordinate; //骑手坐标
        private String shopCoordinate; //店铺坐标
        private String userCoordinate; //用户坐标

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getRiderCoordinate() {
            return riderCoordinate;
        }

        public void setRiderCoordinate(String riderCoordinate) {
            this.riderCoordinate = riderCoordinate;
        }

        public String getShopCoordinate() {
            return shopCoordinate;
        }

        public void setShopCoordinate(String shopCoordinate) {
            this.shopCoordinate = shopCoordinate;
        }

        public String getUserCoordinate() {
            return userCoordinate;
        }

        /**
         * The setters store the text as given; no format check runs.
         */
        public void setUserCoordinate(String userCoordinate) {
            this.userCoordinate = userCoordinate;
        }
    }
}
