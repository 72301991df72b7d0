/*
 * One Serializable bean with a single headPortrait string. It declares no serialVersionUID, so
 * changing its fields changes its serialized form.
 */
package com.norsalia.users.beans;

import java.io.Serializable;

/**
 * 点赞的人的头像
 */
public class HeadPicBean implements Serializable {
    private String headPortrait; //点赞的人头像

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }
}
