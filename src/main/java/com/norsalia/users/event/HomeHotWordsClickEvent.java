/*
 * Carries the clicked keyword as one string set at construction, without trimming or null checks.
 */
package com.norsalia.users.event;

/**
 * 点击了热搜词或搜索历史
 */
public class HomeHotWordsClickEvent {

    private String keyword;

    public HomeHotWordsClickEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
