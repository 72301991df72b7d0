/*
 * Groups set-meal items under one group name, holding the name and the list of TaoCanBean entries;
 * the getter returns that list itself.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 描述：套餐分组
 */
public class TaoCanListbean {

    private String tName;
    private List<TaoCanBean> goodsList;

    public String gettName() {
        return tName;
    }

    public void settName(String tName) {
        this.tName = tName;
    }

    public List<TaoCanBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<TaoCanBean> goodsList) {
        this.goodsList = goodsList;
    }
}
