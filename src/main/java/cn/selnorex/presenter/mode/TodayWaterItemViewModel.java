/*
 * Immutable row for today's water list: a timestamp, a date string and a display text, all fixed
 * by the constructor and exposed through getters.
 */
package cn.selnorex.presenter.mode;

public class TodayWaterItemViewModel {

    private long timeStamp;

    private String date;

    private CharSequence valueText;

    public TodayWaterItemViewModel(long timeStamp, String date, CharSequence valueText) {
        this.timeStamp = timeStamp;
        this.date = date;
        this.valueText = valueText;
    }

    public CharSequence getValueText() {
        return valueText;
    }

    public String getDate() {
        return date;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
