/*
 * Carries the reply to saving an address: a nested AddressResultInfo under result gives back the
 * saved address id and the own-account flag.
 */
package com.norsalia.users.beans;

/**
 * 新增/修改地址的返回。
 */
public class AddressResultBean extends ResultBean {

    private AddressResultInfo result;

    public AddressResultInfo getResult() {
        return result;
    }

    public void setResult(AddressResultInfo result) {
        this.result = result;
    }

    public static class AddressResultInfo {

        /**
         * A String id, matching AddressItemBean.addressId, so the returned value can be stored
         * into an address item without conversion.
         */
        private String addressId;
        private String phoneAccount; //是否是自己账号  1-是

        public String getAddressId() {
            return addressId;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public String getPhoneAccount() {
            return phoneAccount;
        }

        public void setPhoneAccount(String phoneAccount) {
            this.phoneAccount = phoneAccount;
        }
    }
}
