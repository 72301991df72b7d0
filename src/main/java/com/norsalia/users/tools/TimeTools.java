/*
 * Formats a millisecond span as a zero-padded hours:minutes:seconds countdown.
 */
package com.norsalia.users.tools;

import java.util.Locale;

/**
 * 时间工具类
 */
public class TimeTools {

    /**
     * 毫秒数转为倒计时"时:分:秒"，各两位，如 845000 为 "00:14:05"
     */
    public static String getCountTimeByLong(long millis) {
        // Negative spans clamp to "00:00:00"; hours never wrap at a day, so 90000000 ms prints
        // "25:00:00".
        long totalSeconds = Math.max(0, millis) / 1000;
        long hour = totalSeconds / 3600;
        long minute = totalSeconds % 3600 / 60;
        long second = totalSeconds % 60;
        return String.format(Locale.ROOT, "%02d:%02d:%02d", hour, minute, second);
    }
}
