/*
 * Checks TimeFormatter and TimeUtil output for one fixed instant. The default time zone and locale
 * are JVM-wide and the outputs depend on them, so setUp pins them to Asia/Shanghai and US, and
 * tearDown restores the saved values for later tests.
 */
package cn.selnorex.presenter.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import cn.selnorex.util.calendar.CalendarUtilHelper;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeFormatterTest {
    /**
     * These hold the defaults from before the test so tearDown can restore them.
     */
    private TimeZone mZone;
    private Locale mLocale;

    @Before
    public void setUp() {
        mZone = TimeZone.getDefault();
        mLocale = Locale.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(mZone);
        Locale.setDefault(mLocale);
    }

    @Test
    public void datesTimesAndDurations() {
        long time = CalendarUtilHelper.getTimeStamp(2024, Calendar.JANUARY, 5, 8, 5, 9);
        assertEquals("2024-01-05", TimeFormatter.formatYYMMDD(time));
        assertEquals("08:05:09", TimeFormatter.formatHHMMSS(time));
        // The same instant in UTC is eight hours earlier, so 08:05:09 becomes 00:05:09 on the same
        // day.
        assertEquals("2024-01-05 00:05:09", TimeFormatter.formatYYMMDDHHMMSS(time, TimeZone.getTimeZone("UTC")));
        // A workout's duration in seconds.
        assertEquals("01:02:05", TimeFormatter.formatHHMMSS(3725));
        assertEquals("Fri", TimeFormatter.getWeekString("2024-01-05"));
        assertEquals("01/05", TimeFormatter.getDateString("2024-01-05", "MM/dd"));
        assertEquals("", TimeFormatter.getDateString("not a date", "MM/dd"));

        Context context = RuntimeEnvironment.getApplication();
        // The instant falls on a Friday. The Sunday-first week that holds it runs from the Sunday
        // before through the following Saturday, as the range text shows.
        long weekStart = CalendarUtilHelper.getFirstWeekTimeStamp(time);
        String week = TimeFormatter.formatWeek(context, weekStart, CalendarUtilHelper.getLastWeekTimeStamp(time));
        // The platform's range format may put thin or narrow no-break spaces around the dash, so
        // both are turned into plain spaces before comparing.
        assertEquals("Dec 31, 2023 – Jan 6, 2024", week.replace('\u2009', ' ').replace('\u202f', ' '));
        assertEquals("January 2024", TimeFormatter.formatMonth(context, time));

        // The week slots of the weight chart, Sunday first.
        assertEquals(5, TimeUtil.getWeekIndexByDate("2024-01-05", false));
        // Passing true gives one less for the same date, 4 rather than 5.
        assertEquals(4, TimeUtil.getWeekIndexByDate("2024-01-05", true));
        assertArrayEquals(new int[]{31, 1, 2, 3, 4, 5, 6}, TimeUtil.getAllDateInWeek(time, false));
        // The zone is GMT+8, and the 8 appears as the middle entry.
        assertArrayEquals(new int[]{0, 8, 0}, TimeUtil.getTimeZone4City());
        assertEquals("GMT+08:00", TimeUtil.getCurrentTimeZone());
    }
}
