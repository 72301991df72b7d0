/*
 * Describes the selectable delivery times on two levels: a list of DayBean days, each with its own
 * list of TimeBean slots, plus a delivery note and a pre-delivery flag. Both levels carry a
 * selected boolean, which starts false, so a screen can mark one day and one slot without touching
 * the other values.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 描述：可选的送达时间
 */
public class SendTimeListResult {

    private String dispath; //配送说明
    /**
     * Kept as a String rather than a boolean, so callers compare text values with equals.
     */
    private String isPreDelivery; //是否支持预约配送
    private List<DayBean> list;

    public String getDispath() {
        return dispath;
    }

    public void setDispath(String dispath) {
        this.dispath = dispath;
    }

    public String getIsPreDelivery() {
        return isPreDelivery;
    }

    public void setIsPreDelivery(String isPreDelivery) {
        this.isPreDelivery = isPreDelivery;
    }

    public List<DayBean> getList() {
        return list;
    }

    public void setList(List<DayBean> list) {
        this.list = list;
    }

    public static class DayBean {

        private String date;
        private String day;
        private String week;
        private List<TimeBean> list;
        /**
         * Starts false for each new day; the setter changes only this object, so clearing the
         * previously picked day is up to the caller.
         */
        private boolean selected; //本地选中状态

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public List<TimeBean> getList() {
            return list;
        }

        public void setList(List<TimeBean> list) {
            this.list = list;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class TimeBean {

        private String time;
        /**
         * A String code; "1".equals(isfastest) tests it without failing when the value is null.
         */
        private String isfastest; //"1"尽快送达
        /**
         * Independent of DayBean.selected: deselecting a day leaves the flags of its slots as they
         * were.
         */
        private boolean selected; //本地选中状态

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getIsfastest() {
            return isfastest;
        }

        public void setIsfastest(String isfastest) {
            this.isfastest = isfastest;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
