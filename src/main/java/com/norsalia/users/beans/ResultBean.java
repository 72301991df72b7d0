/*
 * Status part shared by the wrappers that extend it. Both fields are strings that stay null if
 * never set, so "0".equals(resultcode) is the null-safe success test.
 */
package com.norsalia.users.beans;

/**
 * 接口返回的公共部分，其他返回实体继承它
 * resultcode "0" 表示成功，其他值时 resultdesc 是失败原因
 */
public class ResultBean {

    private String resultcode; //返回码，"0"成功
    private String resultdesc; //返回描述

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getResultdesc() {
        return resultdesc;
    }

    public void setResultdesc(String resultdesc) {
        this.resultdesc = resultdesc;
    }
}
