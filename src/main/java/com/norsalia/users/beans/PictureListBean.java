/*
 * Holds a single picture string. The class implements Serializable, so instances can go through
 * Java serialization.
 */
package com.norsalia.users.beans;

import java.io.Serializable;

/**
 * 图片
 */
public class PictureListBean implements Serializable {
    private String picture;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
