/*
 * Holds one shop category as three strings, an id, a display name and a picture value, each stored
 * and returned unchanged through its setter and getter; any of them is null until set.
 */
package com.norsalia.users.beans;

/**
 * 描述：外卖店铺分类
 */
public class WTypeBean {

    private String typeId;
    private String name;
    private String picture;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
