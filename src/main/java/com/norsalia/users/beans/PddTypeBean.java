/*
 * One Pinduoduo goods category with an id, name, parent id and picture, used as the element type
 * by PddAddTypeBean and PddTypeResultBean.
 */
package com.norsalia.users.beans;

/**
 * 拼多多商品分类
 */
public class PddTypeBean {
    private String opt_id;
    private String opt_name;
    /**
     * This is stored only as a string, and no code here resolves it to another PddTypeBean.
     */
    private String parent_opt_id;
    private String picture;

    public String getOpt_id() {
        return opt_id;
    }

    public void setOpt_id(String opt_id) {
        this.opt_id = opt_id;
    }

    public String getOpt_name() {
        return opt_name;
    }

    public void setOpt_name(String opt_name) {
        this.opt_name = opt_name;
    }

    public String getParent_opt_id() {
        return parent_opt_id;
    }

    public void setParent_opt_id(String parent_opt_id) {
        this.parent_opt_id = parent_opt_id;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
