/*
 * Calendars here come from Calendar.getInstance(), so each result follows the default time zone at
 * call time. Methods that take a stamp, and the week, month and next* helpers, work on a fresh or
 * copied Calendar and leave the caller's calendar alone. lastDay, lastWeek, lastMonth,
 * nextDayWithoutCheck and the two clear methods change the calendar they are given. Range bounds
 * come from cutting to a day start or from toEndOfDay. The three next* moves share
 * moveIfNotFuture, which compares the new range start with the end of today and writes back only
 * on success.
 */
package cn.selnorex.util.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Day, week and month arithmetic on millisecond time stamps in the phone's time zone. Weeks run
 * from Sunday to Saturday; months are counted from 0 as in Calendar.MONTH. A range starts at
 * 00:00:00.000 of its first day and ends at 23:59:59.999 of its last. The next* moves refuse to
 * go past today and say whether they moved.
 */
public class CalendarUtilHelper {

    /**
     * No instances are made, because every member is static.
     */
    private CalendarUtilHelper() {
    }

    public static long getCurrentTimeStamp() {
        return System.currentTimeMillis();
    }

    /**
     * The multiplication is done in long, so 90 s gives 90000 ms and large stamps do not overflow.
     */
    public static long secondToMills(long second) {
        return second * 1000L;
    }

    /**
     * Integer division drops the remainder: 1999 ms gives 1 s, and -1 ms gives 0.
     */
    public static long millsToSecond(long mills) {
        return mills / 1000L;
    }

    /**
     * A new Calendar in the default zone at the given instant; the per-stamp getters read through
     * it.
     */
    private static Calendar calendarOf(long mills) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mills);
        return calendar;
    }

    /**
     * The copy takes only the instant, so it uses the default zone, not the source's own zone.
     */
    private static Calendar copyOf(Calendar source) {
        return calendarOf(source.getTimeInMillis());
    }

    public static int getYear(long mills) {
        return calendarOf(mills).get(Calendar.YEAR);
    }

    /**
     * 0 for January.
     */
    public static int getMonth(long mills) {
        return calendarOf(mills).get(Calendar.MONTH);
    }

    public static int getDay(long mills) {
        return calendarOf(mills).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Reads the given calendar directly, in whatever zone it has.
     */
    public static int getDay(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getHour(long mills) {
        return calendarOf(mills).get(Calendar.HOUR_OF_DAY);
    }

    public static int getMin(long mills) {
        return calendarOf(mills).get(Calendar.MINUTE);
    }

    public static int getSecond(long mills) {
        return calendarOf(mills).get(Calendar.SECOND);
    }

    /**
     * 1 for Sunday to 7 for Saturday.
     */
    public static int getWeekDay(long mills) {
        return calendarOf(mills).get(Calendar.DAY_OF_WEEK);
    }

    /**
     * month counts from 0.
     */
    public static long getTimeStamp(int year, int month, int day) {
        // The result is local midnight at the start of that day.
        return getTimeStamp(year, month, day, 0, 0, 0);
    }

    public static long getTimeStamp(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        // clear() also zeroes the milliseconds, so the result falls on a whole second; without it
        // the current milliseconds would leak in.
        calendar.clear();
        // Calendar is lenient by default, so out-of-range values roll over: month 12 of 2023
        // becomes January 2024, and day 0 becomes the last day of the previous month.
        calendar.set(year, month, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    /**
     * A "yyyy-MM-dd" date at its start, or 0 if it is no such date.
     */
    public static long getTimeStamp(String date) {
        try {
            // A new formatter is made on each call, because SimpleDateFormat instances must not be
            // shared across threads without locking.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Strict parsing rejects dates such as 2023-02-30 instead of rolling them into March;
            // the default zone makes the result local midnight.
            format.setLenient(false);
            // DateFormat.parse only needs the start of the text to match, so text after a valid
            // date is ignored.
            return format.parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The day of dateMills at the time of day of timeMills (to the second).
     */
    public static long getTimeStampFromDateAndTime(long dateMills, long timeMills) {
        // Both stamps are read in the default zone, and getTimeStamp's clear() drops the
        // milliseconds. For example, a date of 5 Mar 10:00 with a time of 1 Jan 21:30:15.500 gives
        // 5 Mar 21:30:15.000.
        Calendar date = calendarOf(dateMills);
        Calendar time = calendarOf(timeMills);
        return getTimeStamp(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
                time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.SECOND));
    }

    public static long getMillsAfterDay(long mills, int days) {
        Calendar calendar = calendarOf(mills);
        // Adding by calendar day carries across month and year ends, so 31 Jan plus 1 gives 1 Feb.
        // It keeps the local time of day even across a daylight-saving change.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    /**
     * Cuts the calendar to the start of its day.
     */
    public static void clearCalendarDayMills(Calendar calendar) {
        // The hour is set here because the shared step below clears only the minutes and smaller
        // fields.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        clearCalendarHourDayMills(calendar);
    }

    /**
     * Cuts the calendar to the start of its hour.
     */
    public static void clearCalendarHourDayMills(Calendar calendar) {
        // The date and hour stay as they are; only the minute, second and millisecond go to zero.
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Sets the last millisecond of the day so that ranges include their whole final day: 5 Mar
     * 14:00 becomes 5 Mar 23:59:59.999.
     */
    private static void toEndOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
    }

    /**
     * The same local day at 00:00:00.000.
     */
    public static long getFirstDayTimeStamp(long mills) {
        Calendar calendar = calendarOf(mills);
        clearCalendarDayMills(calendar);
        return calendar.getTimeInMillis();
    }

    public static long getLastDayTimeStamp(long mills) {
        Calendar calendar = calendarOf(mills);
        toEndOfDay(calendar);
        return calendar.getTimeInMillis();
    }

    public static long getFirstWeekTimeStamp(long mills) {
        return getFirstWeekTimeStamp(calendarOf(mills));
    }

    public static long getFirstWeekTimeStamp(Calendar source) {
        Calendar calendar = copyOf(source);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so this moves back 0 to 6 days. A Wednesday (4)
        // moves back 3 days to Sunday, crossing into the previous month if needed.
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        clearCalendarDayMills(calendar);
        return calendar.getTimeInMillis();
    }

    public static long getLastWeekTimeStamp(long mills) {
        return getLastWeekTimeStamp(calendarOf(mills));
    }

    public static long getLastWeekTimeStamp(Calendar source) {
        Calendar calendar = copyOf(source);
        // Moves forward 0 to 6 days: Wednesday (4) plus 3 days gives Saturday (7), which is then
        // set to its last millisecond.
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SATURDAY - calendar.get(Calendar.DAY_OF_WEEK));
        toEndOfDay(calendar);
        return calendar.getTimeInMillis();
    }

    public static long getFirstMonthTimeStamp(long mills) {
        return getFirstMonthTimeStamp(calendarOf(mills));
    }

    public static long getFirstMonthTimeStamp(Calendar source) {
        Calendar calendar = copyOf(source);
        // Sets day 1 first and then clears the time, so 17 Apr 08:00 gives 1 Apr 00:00:00.000.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        clearCalendarDayMills(calendar);
        return calendar.getTimeInMillis();
    }

    public static long getLastMonthTimeStamp(long mills) {
        return getLastMonthTimeStamp(calendarOf(mills));
    }

    public static long getLastMonthTimeStamp(Calendar source) {
        Calendar calendar = copyOf(source);
        // getActualMaximum gives the real month length: 29 for February 2024 and 28 for February
        // 2023.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        toEndOfDay(calendar);
        return calendar.getTimeInMillis();
    }

    public static boolean isToday(long second) {
        // Takes seconds, not milliseconds. Two instants on the same local day share a day start,
        // so comparing the day starts is enough.
        return getFirstDayTimeStamp(secondToMills(second)) == getFirstDayTimeStamp(System.currentTimeMillis());
    }

    public static void lastDay(Calendar calendar) {
        lastDay(calendar, 1);
    }

    public static void lastDay(Calendar calendar, int days) {
        // A negative count of days moves the calendar forward instead.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
    }

    public static void lastWeek(Calendar calendar) {
        // Goes back seven days, keeping the weekday and the time of day.
        calendar.add(Calendar.WEEK_OF_YEAR, -1);
    }

    public static void lastMonth(Calendar calendar) {
        // If the day does not exist in the earlier month it is pinned to that month's last day: 31
        // Mar 2024 minus one month gives 29 Feb.
        calendar.add(Calendar.MONTH, -1);
    }

    public static void nextDayWithoutCheck(Calendar calendar) {
        // There is no limit here, so unlike nextDay this can move past today.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
    }

    /**
     * Moves one day on, unless that day is after today.
     */
    public static boolean nextDay(Calendar calendar) {
        // Works on a copy so the calendar is left unchanged when the move is refused; the start of
        // the new day is what is checked.
        Calendar next = copyOf(calendar);
        next.add(Calendar.DAY_OF_MONTH, 1);
        return moveIfNotFuture(calendar, next, getFirstDayTimeStamp(next.getTimeInMillis()));
    }

    /**
     * Moves one week on, unless that week starts after today.
     */
    public static boolean nextWeek(Calendar calendar) {
        Calendar next = copyOf(calendar);
        next.add(Calendar.WEEK_OF_YEAR, 1);
        // The week start is what is compared, so a week that starts on or before today is allowed
        // even though it runs into the future.
        return moveIfNotFuture(calendar, next, getFirstWeekTimeStamp(next));
    }

    /**
     * Moves one month on, unless that month starts after today.
     */
    public static boolean nextMonth(Calendar calendar) {
        Calendar next = copyOf(calendar);
        next.add(Calendar.MONTH, 1);
        // On 10 May, a calendar in April moves to May because 1 May is not after today, but one in
        // May stays because 1 June is.
        return moveIfNotFuture(calendar, next, getFirstMonthTimeStamp(next));
    }

    private static boolean moveIfNotFuture(Calendar calendar, Calendar next, long rangeStart) {
        // The limit is the last millisecond of today, so a range that starts at any time today is
        // accepted.
        if (rangeStart > getLastDayTimeStamp(System.currentTimeMillis())) {
            return false;
        }
        // Only the instant is copied, so the caller's calendar keeps its own zone and settings.
        calendar.setTimeInMillis(next.getTimeInMillis());
        return true;
    }
}
