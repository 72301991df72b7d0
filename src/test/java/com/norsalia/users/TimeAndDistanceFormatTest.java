/*
 * Checks the formatting helpers with fixed inputs: millisecond countdowns as hours, minutes and
 * seconds, metres divided into kilometres rounded up, and dates counted in days from today.
 */
package com.norsalia.users;

import static org.junit.Assert.assertEquals;

import com.norsalia.users.tools.DecimalUtil;
import com.norsalia.users.tools.TimeTools;
import com.norsalia.users.tools.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Pay countdowns, rider distances and the appointment days of the order list.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeAndDistanceFormatTest {

    @Test
    public void countdownSplitsIntoHoursMinutesSeconds() {
        // 845000 ms is 14 min 5 s; 3723999 ms is 1 h 2 min 3.999 s, and the fraction of a second
        // is dropped, not rounded.
        assertEquals("00:14:05", TimeTools.getCountTimeByLong(845000));
        assertEquals("01:02:03", TimeTools.getCountTimeByLong(3723999));
        // Hours do not wrap at 24, and a negative count shows as zero.
        assertEquals("25:00:00", TimeTools.getCountTimeByLong(25 * 3600 * 1000L));
        assertEquals("00:00:00", TimeTools.getCountTimeByLong(-5));
    }

    @Test
    public void kilometresRoundUpToOneDecimal() {
        // 1501 / 1000 = 1.501, which RoundingMode.UP at one decimal turns into 1.6; an exact 2
        // keeps its trailing zero as "2.0".
        assertEquals("1.6", DecimalUtil.divideWithRoundingModeAndScale("1501", "1000", RoundingMode.UP, 1));
        assertEquals("2.0", DecimalUtil.divideWithRoundingModeAndScale("2000", "1000", RoundingMode.UP, 1));
    }

    @Test
    public void appointmentDaysCountFromToday() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar day = Calendar.getInstance();
        // An offset of 0 gives today; a positive offset counts days forward, so 6 must match today
        // plus 6.
        assertEquals(format.format(day.getTime()), Tools.getOldDate(0));
        day.add(Calendar.DAY_OF_MONTH, 6);
        assertEquals(format.format(day.getTime()), Tools.getOldDate(6));
        assertEquals(format.format(day.getTime()), Tools.getDateFormatText(day.getTime()));
        // The first of January 2024 was a Monday, so the seventh is the Sunday of the same week.
        assertEquals("周一", Tools.getDayofWeek("2024-01-01"));
        assertEquals("周日", Tools.getDayofWeek("2024-01-07"));
    }
}
