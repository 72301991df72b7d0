/*
 * Bundles three strings for one search, given to the constructor in the order words, type, type
 * id; numeric codes travel as text, so compare them as strings.
 */
package com.norsalia.users.event;

/**
 * 首页搜索：搜索词、搜索类型（searchType）和分类 id（typeId）
 */
public class HomeSearchEvent {

    private String searchWords;
    private String type;
    private String typeId;

    public HomeSearchEvent(String searchWords, String type, String typeId) {
        this.searchWords = searchWords;
        this.type = type;
        this.typeId = typeId;
    }

    public String getSearchWords() {
        return searchWords;
    }

    public String getType() {
        return type;
    }

    public String getTypeId() {
        return typeId;
    }
}
