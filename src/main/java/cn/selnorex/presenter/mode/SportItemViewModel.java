/*
 * Carries one row of a sport or sleep list. The constructor fixes the timestamp, date text, value
 * text and percent, and the setters fill the optional numeric value, per-row text array, sleep
 * percent array and sleep score.
 */
package cn.selnorex.presenter.mode;

public class SportItemViewModel {

    private long timeStamp;

    private String date;

    private CharSequence valueText;

    private int percent;

    private float value;

    private CharSequence[] valueTextArray;

    /**
     * Set only through setSleepPercent, which keeps the caller's array itself, so later writes to
     * that array show here.
     */
    private float[] sleepPercentArray;

    /**
     * Stays 0 until setSleepScore is called.
     */
    private int sleepScore;

    public SportItemViewModel(long timeStamp, String date, CharSequence valueText, int percent) {
        this.timeStamp = timeStamp;
        this.date = date;
        this.valueText = valueText;
        this.percent = percent;
    }

    public String getDate() {
        return date;
    }

    public CharSequence getValueText() {
        return valueText;
    }

    public int getPercent() {
        return percent;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setValueTextArray(CharSequence[] valueText) {
        this.valueTextArray = valueText;
    }

    public void setSleepPercent(float[] percent) {
        this.sleepPercentArray = percent;
    }

    public float[] getSleepPercentArray() {
        return sleepPercentArray;
    }

    public CharSequence[] getValueTextArray() {
        return valueTextArray;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setSleepScore(int score) {
        this.sleepScore = score;
    }

    public int getSleepScore() {
        return sleepScore;
    }
}
