/*
 * Keeps one Calendar cursor and moves it by a day, week or month through CalendarUtilHelper, then
 * reads it back as timestamps. The constructor and reset both normalize the cursor with
 * clearCalendarDayMills. Each backward step first calls a check method that compares a start
 * timestamp with a fixed lower limit from TimeUtil, and it moves only if that check passes.
 * Forward steps go straight to the helper and return its result.
 */
package cn.selnorex.p03a.Calendar;

import cn.selnorex.presenter.util.TimeUtil;
import cn.selnorex.util.calendar.CalendarUtilHelper;

import java.util.Calendar;

public class CalendarRouter {
    /**
     * The single mutable cursor that every step, getter and check reads; reset replaces it with a
     * new instance.
     */
    private Calendar mCalendar = Calendar.getInstance();


    public CalendarRouter(long timeMills) {
        mCalendar.setTimeInMillis(timeMills);
        CalendarUtilHelper.clearCalendarDayMills(mCalendar);

    }

    /**
     * Returns false and leaves the cursor unchanged when the cursor's own millis are not after the
     * lower limit.
     */
    public boolean lastDay() {
        boolean lastDay = checkDayChooseLowerLimit(mCalendar);
        if (lastDay) {
            CalendarUtilHelper.lastDay(mCalendar);
        }
        return lastDay;
    }

    public boolean nexDay() {
        return CalendarUtilHelper.nextDay(mCalendar);
    }

    /**
     * The gate compares the first timestamp of the cursor's week, not the cursor day itself.
     */
    public boolean lastWeek() {

        boolean lastWeek = checkWeekChooseLowerLimit(mCalendar);
        if (lastWeek) {
            CalendarUtilHelper.lastWeek(mCalendar);
        }
        return lastWeek;
    }

    public boolean nextWeek() {
        return CalendarUtilHelper.nextWeek(mCalendar);
    }


    public boolean lastMonth() {
        boolean lastMonth = checkMonthChooseLowerLimit(mCalendar);
        if (lastMonth) {
            CalendarUtilHelper.lastMonth(mCalendar);
        }
        return lastMonth;
    }

    public boolean nextMonth() {
        return CalendarUtilHelper.nextMonth(mCalendar);
    }




    /**
     * Reads the millis through a new Calendar that getTempCalendar builds from the cursor's
     * millis.
     */
    public long getCurrentDayTimeStamp() {
        return getTempCalendar(mCalendar).getTimeInMillis();
    }
    /**
     * Sets the cursor to the raw value, without the clearCalendarDayMills step that the
     * constructor and reset apply.
     */
    public void setCurrentDayTimeStamp(long time) {
        mCalendar.setTimeInMillis(time);
    }

    public long getFirstWeekTimeStamp() {
        return CalendarUtilHelper.getFirstWeekTimeStamp(mCalendar);
    }


    public long getLastWeekTimeStamp() {
        return CalendarUtilHelper.getLastWeekTimeStamp(mCalendar);
    }

    public long getFirstMonthTimeStamp() {
        return CalendarUtilHelper.getFirstMonthTimeStamp(mCalendar);
    }

    public long getLastMonthTimeStamp() {
        return CalendarUtilHelper.getLastMonthTimeStamp(mCalendar);
    }

    private Calendar getTempCalendar(Calendar source) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(source.getTimeInMillis());
        return calendar;
    }

    public void reset() {
        mCalendar = Calendar.getInstance();
        CalendarUtilHelper.clearCalendarDayMills(mCalendar);
    }


    /**
     * Checks the cursor's month start through getFirstMonthTimeStamp rather than the passed
     * calendar. The comparison is strict, so a month starting exactly at the limit is blocked.
     */
    public boolean checkMonthChooseLowerLimit(Calendar calendar) {
        long firstMonthTimeStamp = getFirstMonthTimeStamp();
        return firstMonthTimeStamp > TimeUtil.getTimeStamp("2010-01-03", 2);
    }

    public boolean checkWeekChooseLowerLimit(Calendar calendar) {
        long firstWeekTimeStamp = getFirstWeekTimeStamp();
        return firstWeekTimeStamp > TimeUtil.getTimeStamp("2010-01-03", 2);
    }

    /**
     * Static, and depends only on the passed calendar's millis, which are copied into a new
     * instance before the comparison.
     */
    public static boolean checkDayChooseLowerLimit(Calendar calendar) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(calendar.getTimeInMillis());
        return instance.getTimeInMillis() > TimeUtil.getTimeStamp("2010-01-03", 2);
    }

}
