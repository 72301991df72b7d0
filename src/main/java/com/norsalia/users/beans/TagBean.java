/*
 * Plain holder for one topic's id and display name, both as text, with one getter and setter per
 * field.
 */
package com.norsalia.users.beans;

/**
 * 描述：说说的话题
 */
public class TagBean {

    private String typeId;
    private String typeName;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
