/*
 * One house listing row with name, image, price, description and distance, all held as strings
 * with plain getters and setters and no validation.
 */
package com.norsalia.users.beans;

/**
 * 房源列表的一条
 */
public class HouseListBean {
    private String houseName; //房源名称
    private String houseLogo; //房源图片
    /**
     * Text, so sorting by price needs parsing first; compared as strings, "900" sorts after
     * "1200".
     */
    private String money; //售价
    private String des; //描述
    private String distance; //距离

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHouseLogo() {
        return houseLogo;
    }

    public void setHouseLogo(String houseLogo) {
        this.houseLogo = houseLogo;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
