/*
 * Carries one hint string, fixed at construction and read through its getter, with no null check.
 */
package com.norsalia.users.event;

/**
 * 搜索框的默认提示词
 */
public class GetHomeHotWordInEditTextEvent {

    private String hotWord;

    public GetHomeHotWordInEditTextEvent(String hotWord) {
        this.hotWord = hotWord;
    }

    public String getHotWord() {
        return hotWord;
    }
}
