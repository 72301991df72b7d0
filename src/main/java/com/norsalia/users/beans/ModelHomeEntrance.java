/*
 * Immutable entry: the constructor sets all seven text fields once, and they are read through
 * getters; there are no setters.
 */
package com.norsalia.users.beans;

/**
 * 首页类型菜单的一个入口
 */
public class ModelHomeEntrance {
    private String title;
    private String picture;
    /**
     * linkType, linkContent and linkId are stored independently, and nothing here checks that they
     * agree with each other.
     */
    private String linkType;
    private String linkContent;
    private String linkId;
    private String contentType;
    private String contentId;

    /**
     * Takes seven String arguments in field order. Because they share one type, swapping two of
     * them still compiles and silently stores values in the wrong fields.
     */
    public ModelHomeEntrance(String title, String picture, String linkType, String linkContent, String linkId,
                             String contentType, String contentId) {
        this.title = title;
        this.picture = picture;
        this.linkType = linkType;
        this.linkContent = linkContent;
        this.linkId = linkId;
        this.contentType = contentType;
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLinkContent() {
        return linkContent;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContentId() {
        return contentId;
    }
}
