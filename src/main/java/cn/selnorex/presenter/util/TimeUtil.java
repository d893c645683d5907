package cn.selnorex.presenter.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as text by pattern code, week slots, and the phone's time zone for the watch.
 */
public class TimeUtil {
    /** "yyyy-MM-dd". */
    public static final int TYPE_YYYY_MM_DD = 2;
    /** The month's short name, e.g. "Jan". */
    public static final int TYPE_MMM = 15;

    private TimeUtil() {
    }

    public static SimpleDateFormat getSimpleDateFormatByType(int type) {
        switch (type) {
            case TYPE_YYYY_MM_DD:
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            case TYPE_MMM:
                return new SimpleDateFormat("MMM", Locale.getDefault());
            default:
                throw new IllegalArgumentException("no date format of type " + type);
        }
    }

    /**
     * The time stamp of a date written in the pattern of type, or -1 if it can't be read.
     */
    public static long getTimeStamp(String date, int type) {
        try {
            return getSimpleDateFormatByType(type).parse(date).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /**
     * The slot (0 to 6) of a "yyyy-MM-dd" date in its week, which starts on Sunday or, when
     * isMondayFirst, on Monday.
     */
    public static int getWeekIndexByDate(String date, boolean isMondayFirst) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getTimeStamp(date, TYPE_YYYY_MM_DD));
        return weekIndex(calendar, isMondayFirst);
    }

    private static int weekIndex(Calendar calendar, boolean isMondayFirst) {
        int index = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        return isMondayFirst ? (index + 6) % 7 : index;
    }

    /**
     * The days of the month of the seven days in the week of mills.
     */
    public static int[] getAllDateInWeek(long mills, boolean isMondayFirst) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mills);
        calendar.add(Calendar.DAY_OF_MONTH, -weekIndex(calendar, isMondayFirst));
        int[] days = new int[7];
        for (int i = 0; i < days.length; i++) {
            days[i] = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    public static int getLastDayOfMonth(long mills) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mills);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The phone's offset from UTC now, e.g. "GMT+08:00".
     */
    public static String getCurrentTimeZone() {
        int[] zone = getTimeZone4City();
        return String.format(Locale.US, "GMT%s%02d:%02d", zone[0] == 0 ? "+" : "-", zone[1], zone[2]);
    }

    /**
     * The phone's offset from UTC now (summer time included), as the watch's set-time command
     * takes it: {0 east of UTC or 1 west, hours, minutes}.
     */
    public static int[] getTimeZone4City() {
        int offsetMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        int sign = offsetMinutes < 0 ? 1 : 0;
        offsetMinutes = Math.abs(offsetMinutes);
        return new int[]{sign, offsetMinutes / 60, offsetMinutes % 60};
    }
}
