/*
 * Checks CalendarUtilHelper's day, week and month bounds and CalendarRouter's day paging. setUp
 * fixes the JVM default time zone to Asia/Shanghai and tearDown restores it, so the expected and
 * actual values are worked out in the same zone on any machine. Most expected values are built
 * with the helper's own getTimeStamp through at(), so these checks compare one helper result with
 * another, not with hand-written epoch numbers.
 */
package cn.selnorex.util.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.selnorex.p03a.Calendar.CalendarRouter;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CalendarUtilHelperTest {
    private TimeZone mDefault;

    @Before
    public void setUp() {
        // TimeZone.setDefault changes the zone for the whole JVM, so the old default is saved here
        // and put back in tearDown. Otherwise later tests in the same run would keep Shanghai
        // time.
        mDefault = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(mDefault);
    }

    private static long at(int year, int month, int day, int hour, int minute) {
        // The month is the 0-based java.util.Calendar constant and seconds are fixed at 0. The
        // result is fed to methods that take milliseconds, so it is in milliseconds too.
        return CalendarUtilHelper.getTimeStamp(year, month, day, hour, minute, 0);
    }

    @Test
    public void rangesAcrossMonthAndYearEnds() {
        // Tuesday 31 December 2024, 15:20.
        long time = at(2024, Calendar.DECEMBER, 31, 15, 20);
        assertEquals(at(2024, Calendar.DECEMBER, 31, 0, 0), CalendarUtilHelper.getFirstDayTimeStamp(time));
        // An end bound is one millisecond before the next period's midnight, so it still lies
        // inside the period.
        assertEquals(at(2025, Calendar.JANUARY, 1, 0, 0) - 1, CalendarUtilHelper.getLastDayTimeStamp(time));
        // Its week runs from Sunday 29 December to Saturday 4 January.
        assertEquals(at(2024, Calendar.DECEMBER, 29, 0, 0), CalendarUtilHelper.getFirstWeekTimeStamp(time));
        assertEquals(at(2025, Calendar.JANUARY, 5, 0, 0) - 1, CalendarUtilHelper.getLastWeekTimeStamp(time));
        assertEquals(at(2024, Calendar.DECEMBER, 1, 0, 0), CalendarUtilHelper.getFirstMonthTimeStamp(time));
        assertEquals(at(2025, Calendar.JANUARY, 1, 0, 0) - 1, CalendarUtilHelper.getLastMonthTimeStamp(time));
        // February of a leap year ends on the 29th.
        assertEquals(29, CalendarUtilHelper.getDay(CalendarUtilHelper.getLastMonthTimeStamp(at(2024, Calendar.FEBRUARY, 10, 8, 0))));
        // Whole days are added across the year end: 31 December plus 2 days gives 2 January 2025
        // at midnight.
        assertEquals(at(2025, Calendar.JANUARY, 2, 0, 0), CalendarUtilHelper.getMillsAfterDay(at(2024, Calendar.DECEMBER, 31, 0, 0), 2));
        // The result takes the date from the first argument and the clock time from the second: 3
        // March 2024 with 07:45 from 9 May 2001.
        assertEquals(at(2024, Calendar.MARCH, 3, 7, 45),
                CalendarUtilHelper.getTimeStampFromDateAndTime(at(2024, Calendar.MARCH, 3, 0, 0), at(2001, Calendar.MAY, 9, 7, 45)));
        // A yyyy-MM-dd string is read as that day's midnight in the default zone.
        assertEquals(at(2024, Calendar.MARCH, 3, 0, 0), CalendarUtilHelper.getTimeStamp("2024-03-03"));
    }

    @Test
    public void theCalendarPagesStopAtTodayAndAtTheFirstDay() {
        // now is read once, so the router and the expected day start share one instant.
        long now = System.currentTimeMillis();
        CalendarRouter router = new CalendarRouter(now);
        assertFalse("no page after today", router.nexDay());
        assertFalse(router.nextWeek());
        assertFalse(router.nextMonth());
        assertTrue(router.lastDay());
        assertTrue(router.nexDay());
        // The round trip back and forth lands on the start of today, not on now itself, so the
        // router keeps day-start values.
        assertEquals(CalendarUtilHelper.getFirstDayTimeStamp(now), router.getCurrentDayTimeStamp());

        // Going back stops at the app's first day, 3 January 2010.
        router.setCurrentDayTimeStamp(at(2010, Calendar.JANUARY, 4, 0, 0));
        // From 4 January one step back reaches 3 January. The next step is refused and the date
        // stays there.
        assertTrue(router.lastDay());
        assertFalse(router.lastDay());
        assertEquals(at(2010, Calendar.JANUARY, 3, 0, 0), router.getCurrentDayTimeStamp());

        // isToday takes seconds, hence the division by 1000. 86400 seconds is one day, so the
        // second call is yesterday.
        assertTrue(CalendarUtilHelper.isToday(now / 1000));
        assertFalse(CalendarUtilHelper.isToday(now / 1000 - 86400));
    }
}
