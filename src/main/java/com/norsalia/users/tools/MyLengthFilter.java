/*
 * Caps an edit field's text at mMax chars by trimming each insertion to the room left, showing a
 * toast and notifying the optional listener whenever input gets cut.
 */
package com.norsalia.users.tools;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制输入长度，超出时提示并回调MaxLengthListener
 */
public class MyLengthFilter implements InputFilter {

    private final int mMax;
    private final Context mContext;
    private MaxLengthListener maxLengthListener;

    public MyLengthFilter(int max, Context context) {
        mMax = max;
        mContext = context;
    }

    public void setMaxLengthListener(MaxLengthListener maxLengthListener) {
        this.maxLengthListener = maxLengthListener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left once the replaced range is gone: with mMax 10, an 8-char text and nothing
        // selected, keep is 2, so a 5-char paste keeps its first 2 chars.
        int keep = mMax - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            // 没有超出
            return null;
        }
        ToastUtils.getInstance(mContext).showMessage("最多输入" + mMax + "个字");
        if (maxLengthListener != null) {
            maxLengthListener.maxLength();
        }
        if (keep <= 0) {
            return "";
        }
        // Turns the count into an end index within source, because the insertion begins at start
        // rather than at 0.
        keep += start;
        // A surrogate pair is not split in two.
        if (Character.isHighSurrogate(source.charAt(keep - 1))) {
            --keep;
            if (keep == start) {
                return "";
            }
        }
        return source.subSequence(start, keep);
    }

    /**
     * 达到最大长度
     */
    public interface MaxLengthListener {
        void maxLength();
    }
}
