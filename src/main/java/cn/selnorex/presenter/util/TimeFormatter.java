package cn.selnorex.presenter.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time stamps (milliseconds) and dates ("yyyy-MM-dd") as text. The formats for the server and the
 * database are fixed; the ones shown to the user follow the phone's language.
 */
public class TimeFormatter {
    private static final String PATTERN_DATE = "yyyy-MM-dd";
    private static final String PATTERN_TIME = "HH:mm:ss";

    private TimeFormatter() {
    }

    public static String formatString(String pattern, long mills) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(mills));
    }

    /**
     * The time of day: "8:05 AM" when is12H, else "08:05".
     */
    public static String formatStringBy12HOr24H(boolean is12H, long mills) {
        return formatString(is12H ? "h:mm a" : "HH:mm", mills);
    }

    /**
     * "2024-01-31 08:05:09" in GMT+8, the server's time zone.
     */
    public static String formatYMDHMSAtGMT8(long mills) {
        return formatYYMMDDHHMMSS(mills, TimeZone.getTimeZone("GMT+8"));
    }

    /**
     * "2024-01-31".
     */
    public static String formatYYMMDD(long mills) {
        return new SimpleDateFormat(PATTERN_DATE, Locale.US).format(new Date(mills));
    }

    /**
     * "2024-01-31 08:05:09" in the given time zone.
     */
    public static String formatYYMMDDHHMMSS(long mills, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN_DATE + " " + PATTERN_TIME, Locale.US);
        format.setTimeZone(timeZone);
        return format.format(new Date(mills));
    }

    /**
     * The time of day of a time stamp: "08:05:09".
     */
    public static String formatHHMMSS(long mills) {
        return new SimpleDateFormat(PATTERN_TIME, Locale.US).format(new Date(mills));
    }

    /**
     * A duration in seconds: 3725 gives "01:02:05".
     */
    public static String formatHHMMSS(int durationSecond) {
        return String.format(Locale.US, "%02d:%02d:%02d", durationSecond / 3600, durationSecond % 3600 / 60, durationSecond % 60);
    }

    /**
     * The short weekday name of a "yyyy-MM-dd" date, or "" if it is no such date.
     */
    public static String getWeekString(String date) {
        return getDateString(date, "EEE");
    }

    /**
     * A "yyyy-MM-dd" date in another pattern, or "" if it is no such date.
     */
    public static String getDateString(String date, String pattern) {
        try {
            Date parsed = new SimpleDateFormat(PATTERN_DATE, Locale.US).parse(date);
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(parsed);
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    /**
     * Month and day, e.g. "Jan 31".
     */
    public static String formatDay(Context context, long mills) {
        return DateUtils.formatDateTime(context, mills, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
    }

    /**
     * Month and day in figures, e.g. "1/31".
     */
    public static String formatDayForMD(Context context, long mills) {
        return DateUtils.formatDateTime(context, mills, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_NUMERIC_DATE);
    }

    /**
     * Year, month and day, e.g. "Jan 31, 2024".
     */
    public static String formatDayForYMD(Context context, long mills) {
        return DateUtils.formatDateTime(context, mills, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
    }

    /**
     * A day page's title with its weekday, e.g. "Wed, Jan 31" (the year shown when it is not
     * this year).
     */
    public static String formatDayForTitle(Context context, long mills) {
        return DateUtils.formatDateTime(context, mills, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_ALL);
    }

    /**
     * A week from its first to its last day, e.g. "Jan 28 – Feb 3".
     */
    public static String formatWeek(Context context, long firstMills, long lastMills) {
        return DateUtils.formatDateRange(context, firstMills, lastMills, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
    }

    /**
     * Month and year, e.g. "January 2024".
     */
    public static String formatMonth(Context context, long mills) {
        return DateUtils.formatDateTime(context, mills, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR);
    }
}
