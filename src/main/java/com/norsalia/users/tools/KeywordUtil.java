/*
 * Finds each case-insensitive occurrence of a keyword in a text and colours it, returning the text
 * as a SpannableString.
 */
package com.norsalia.users.tools;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * 搜索关键字高亮
 */
public class KeywordUtil {

    /**
     * 把text里出现的每一处keyword（不分大小写）标成color色
     */
    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return s;
        }
        // Locale.ROOT keeps the lowercasing independent of the device language.
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerKey = keyword.toLowerCase(Locale.ROOT);
        int start = lowerText.indexOf(lowerKey);
        while (start >= 0) {
            int end = start + lowerKey.length();
            // Each match gets its own span object, since setting one span again would only move
            // it.
            s.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching on from end skips overlapping matches: in "aaa" the keyword "aa" colours
            // only the first two letters.
            start = lowerText.indexOf(lowerKey, end);
        }
        return s;
    }
}
