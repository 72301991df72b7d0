package com.norsalia.users.beans;

/**
 * 描述：说说的话题
 */
public class TagBean {

    private String typeId;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
