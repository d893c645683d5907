/*
 * Stores an on/off switch and two clock times, bedtime and wake time, each split into separate
 * hour and minute integers. Values are stored exactly as given, with no range checks on hours or
 * minutes.
 */
package cn.selnorex.presenter.mode;

public class AutoSleepMode {

    /**
     * The accessors for this field are isAutoSleepSwitch and setAutoSleepSwitch, and every int
     * field reads 0 until set.
     */
    private boolean isAutoSleepSwitch;
    private int awakeTimeHour;
    private int awakeTimeMin;
    private int bedtimeHour;
    private int bedTimeMin;

    public boolean isAutoSleepSwitch() {
        return isAutoSleepSwitch;
    }

    public void setAutoSleepSwitch(boolean autoSleepSwitch) {
        isAutoSleepSwitch = autoSleepSwitch;
    }

    public void setAwakeTimeHour(int awakeTimeHour) {
        this.awakeTimeHour = awakeTimeHour;
    }

    public void setAwakeTimeMin(int awakeTimeMin) {
        this.awakeTimeMin = awakeTimeMin;
    }

    public void setBedtimeHour(int bedtimeHour) {
        this.bedtimeHour = bedtimeHour;
    }

    public void setBedTimeMin(int bedTimeMin) {
        this.bedTimeMin = bedTimeMin;
    }

    public int getAwakeTimeHour() {
        return awakeTimeHour;
    }

    public int getAwakeTimeMin() {
        return awakeTimeMin;
    }

    public int getBedtimeHour() {
        return bedtimeHour;
    }

    public int getBedTimeMin() {
        return bedTimeMin;
    }
}
