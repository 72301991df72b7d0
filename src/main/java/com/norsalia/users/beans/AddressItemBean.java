/*
 * A saved delivery address that implements Serializable so instances can be serialized whole; it
 * has no logic beyond field access. Most flags are Strings holding text codes such as "1", while
 * tag is an int and the coordinates are doubles. The two coordinate fields can be read or written
 * either directly or through their accessors, and both routes touch the same field.
 */
package com.norsalia.users.beans;

import java.io.Serializable;

/**
 * 收货地址。经纬度是 public 字段，也有 getter/setter。
 */
public class AddressItemBean implements Serializable {

    /**
     * A String id, the same type as the addressId returned in AddressResultBean.AddressResultInfo,
     * so one can be copied into the other without conversion.
     */
    private String addressId; //地址id
    private String name; //姓名
    private String sex; //性别 1男 2女
    private String phone; //电话
    private String phoneAccount; //是否是自己账号  1-是
    private String provinceName; //省
    private String city; //市
    private String areaName; //区
    private String areaCode; //区域编码
    private String lbsName; //地址名
    private String address; //详细地址
    private String houseNum; //门牌号
    /**
     * Unset coordinates read as 0.0, which is a real point on the globe, so a zero pair cannot be
     * told apart from a missing location by value alone.
     */
    public double longitude; //经度
    public double latitude; //纬度
    /**
     * Because this is an int, an address whose tag was never set reads as 0, the same as the
     * no-tag code.
     */
    private int tag; //标签 1常用 2公司 3学校 4家，0无
    /**
     * isDefault and isOutScope are String codes, so a check for "1" must compare text, not
     * numbers.
     */
    private String isDefault; //是否默认地址 1是
    private String isOutScope; //是否超出配送范围 1超出

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneAccount() {
        return phoneAccount;
    }

    public void setPhoneAccount(String phoneAccount) {
        this.phoneAccount = phoneAccount;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getLbsName() {
        return lbsName;
    }

    public void setLbsName(String lbsName) {
        this.lbsName = lbsName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Writes the same public field that other code may assign directly, so the last write from
     * either path wins.
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getIsOutScope() {
        return isOutScope;
    }

    public void setIsOutScope(String isOutScope) {
        this.isOutScope = isOutScope;
    }
}
