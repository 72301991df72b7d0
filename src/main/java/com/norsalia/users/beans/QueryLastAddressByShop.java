/*
 * Holds the delivery address a user last used at one shop: region names, street text, house
 * number, coordinates and the receiver's contact. Every field but sex is a String, and the setters
 * store values without checks.
 */
package com.norsalia.users.beans;

/**
 * 描述：用户在该店铺最近一次使用的收货地址
 */
public class QueryLastAddressByShop {

    private String addressId;
    private String province;
    private String city;
    private String area;
    /**
     * The house number is a separate field from address; nothing here joins them for display.
     */
    private String address;
    private String lbsName;
    private String houseNum; //门牌号
    /**
     * Coordinates are text, so parse them before use; a missing one stays null rather than reading
     * 0.
     */
    private String latitude;
    private String longitude;
    private String cneeName; //收货人
    /**
     * The phone number is plain text with no format check.
     */
    private String cneeTel; //收货人电话
    private int sex; //1先生 2女士

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLbsName() {
        return lbsName;
    }

    public void setLbsName(String lbsName) {
        this.lbsName = lbsName;
    }

    public String getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCneeName() {
        return cneeName;
    }

    public void setCneeName(String cneeName) {
        this.cneeName = cneeName;
    }

    public String getCneeTel() {
        return cneeTel;
    }

    public void setCneeTel(String cneeTel) {
        this.cneeTel = cneeTel;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Any int is accepted, so values other than 1 and 2 pass through, and an unset sex reads 0.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }
}
