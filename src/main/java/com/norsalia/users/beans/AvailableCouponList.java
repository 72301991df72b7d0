/*
 * Wraps one list of UserCouponBo, kept by reference exactly as given to setList, without copying.
 */
package com.norsalia.users.beans;

import java.util.ArrayList;

public class AvailableCouponList {

    private ArrayList<UserCouponBo> list;

    public ArrayList<UserCouponBo> getList() {
        return list;
    }

    public void setList(ArrayList<UserCouponBo> list) {
        this.list = list;
    }
}
