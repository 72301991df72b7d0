/*
 * Single-field holder for freight text; the value is never parsed or checked here.
 */
package com.norsalia.users.beans;

public class ChangeFreightResult {

    private String freight; //新地址的配送费

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }
}
