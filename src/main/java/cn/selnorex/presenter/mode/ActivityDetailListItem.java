/*
 * Carries one row of activity detail data as public text fields plus a progress value and a
 * timestamp. Each constructor fills a different subset of the fields and leaves the rest at their
 * empty-string or zero defaults.
 */
package cn.selnorex.presenter.mode;

import cn.selnorex.presenter.util.TimeFormatter;

public class ActivityDetailListItem {
    /**
     * Text fields start as empty strings, so a field that no constructor sets reads as "" rather
     * than null.
     */
    public String value = "";
    public String date = "";
    public String time = "";
    public String week = "";
    public String unit = "";
    public int progress = 0;
    public long timeStamp = 0L;

    public ActivityDetailListItem() {
    }

    public ActivityDetailListItem(String value, String date, int progress) {
        this.value = value;
        this.date = date;
        this.progress = progress;
    }

    public ActivityDetailListItem(String week, String value, String unit, long timeStamp) {
        this.week = week;
        this.value = value;
        this.unit = unit;
        this.timeStamp = timeStamp;
    }

    public ActivityDetailListItem(String week, String date, String time, String value, String unit) {
        this.week = week;
        this.date = date;
        this.time = time;
        this.value = value;
        this.unit = unit;
    }

    /**
     * Passes the stored date string and the caller's format to TimeFormatter, so the result
     * depends entirely on that helper.
     */
    public String getDisplayDate(String format) {
        return TimeFormatter.getDateString(date, format);
    }

    /**
     * Prints only value, date and progress; week, time, unit and timeStamp are left out.
     */
    @Override
    public String toString() {
        return "ActivityDetailListItem{" +
                "value='" + value + '\'' +
                ", date='" + date + '\'' +
                ", progress=" + progress +
                '}';
    }
}
