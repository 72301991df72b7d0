/*
 * Event carrying one AddressItemBean, set only in the constructor; there is no setter.
 */
package com.norsalia.users.beans;

/**
 * 选择了已有的收货地址
 */
public class ChooseAddressAreaEvent {

    private AddressItemBean addressItemBean;

    public ChooseAddressAreaEvent(AddressItemBean addressItemBean) {
        this.addressItemBean = addressItemBean;
    }

    public AddressItemBean getAddressItemBean() {
        return addressItemBean;
    }
}
