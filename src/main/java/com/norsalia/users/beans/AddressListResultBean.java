/*
 * Carries an address list response: result holds a count and an ArrayList of AddressItemBean.
 * count is set separately from list, so nothing here keeps it equal to list.size(), and list stays
 * null until set.
 */
package com.norsalia.users.beans;

import java.util.ArrayList;

public class AddressListResultBean extends ResultBean {

    private AddressListBean result;

    public AddressListBean getResult() {
        return result;
    }

    public void setResult(AddressListBean result) {
        this.result = result;
    }

    public static class AddressListBean {

        private int count; //地址总数
        private ArrayList<AddressItemBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public ArrayList<AddressItemBean> getList() {
            return list;
        }

        public void setList(ArrayList<AddressItemBean> list) {
            this.list = list;
        }
    }
}
