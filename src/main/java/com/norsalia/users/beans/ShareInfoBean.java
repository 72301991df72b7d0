/*
 * Holds the title, description, logo, link and second-level class used to share content, all as
 * String fields with matching accessors.
 */
package com.norsalia.users.beans;

import java.io.Serializable;

/**
 * 描述：分享信息
 */
public class ShareInfoBean implements Serializable {

    /**
     * Every field is a String, so Serializable needs no extra handling for this object to be
     * written out and read back.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareLogo;
    /**
     * Stored as given; no format check on the link happens here.
     */
    private String shareUrl;
    private String secondClass; //二级分类

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareLogo() {
        return shareLogo;
    }

    public void setShareLogo(String shareLogo) {
        this.shareLogo = shareLogo;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSecondClass() {
        return secondClass;
    }

    public void setSecondClass(String secondClass) {
        this.secondClass = secondClass;
    }
}
