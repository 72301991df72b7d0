/*
 * Title and content strings, each null until set; nothing checks either for empty text.
 */
package com.norsalia.users.beans;

/**
 * 购买须知的一条
 */
public class BuyTipBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
