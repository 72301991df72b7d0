/*
 * Plain holder for one group-buy goods category: id, display name, picture and level, all strings
 * that the setters store without checks.
 */
package com.norsalia.users.beans;

/**
 * 拼团商品分类
 */
public class PkTypeBean {
    private String typeId;
    private String name;
    private String picture;
    private String pkTypeLevel; //分类级别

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

    public String getPkTypeLevel() {
        return pkTypeLevel;
    }

    /**
     * The level is kept as text, so no numeric range is enforced, and an unset level reads null.
     */
    public void setPkTypeLevel(String pkTypeLevel) {
        this.pkTypeLevel = pkTypeLevel;
    }
}
