/*
 * Holds only a result code and description as public fields, with no accessors.
 */
package com.norsalia.users.beans;

/**
 * 售后/取消等操作的返回
 */
public class CustomerServiceBean {

    public String resultcode;
    public String resultdesc;
}
