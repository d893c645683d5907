/*
 * Holds the wake page's values in plain fields. Each setter stores its value as given, and each
 * getter returns it, with no range check and no link between fields. A new instance reads as every
 * switch off, every index 0 and a night window of 00:00 to 00:00.
 */
package cn.selnorex.presenter.mode;

/**
 * What the wake settings page shows: raise to wake, always on, the screen-off time (an index into
 * the page's choices), the night brightness window (switch, level index, start and end) and the
 * brightness level (L38I/L38IP).
 */
public class SettingWakeViewModel {

    private boolean raiseOn;
    private boolean alwaysOn;
    /**
     * This is an index, not a length of time, so 0 is the first choice.
     */
    private int offIndex;
    /**
     * Holds only the switch: nightIndex and the window times stay as they are whatever it is set
     * to.
     */
    private boolean nightModeOn;
    private int nightIndex;
    /**
     * Each end of the window is split into an hour field and a minute field, so moving an end
     * takes two setters.
     */
    private int startHour;
    private int startMinutes;
    private int endHour;
    private int endMinutes;
    /**
     * This field is separate from nightIndex, so setting one leaves the other unchanged.
     */
    private int brightnessLevel;

    public boolean isRaiseOn() {
        return raiseOn;
    }

    public void setRaiseOn(boolean raiseOn) {
        this.raiseOn = raiseOn;
    }

    public boolean isAlwaysOn() {
        return alwaysOn;
    }

    public void setAlwaysOn(boolean alwaysOn) {
        this.alwaysOn = alwaysOn;
    }

    public int getOffIndex() {
        return offIndex;
    }

    public void setOffIndex(int offIndex) {
        this.offIndex = offIndex;
    }

    public boolean isNightModeOn() {
        return nightModeOn;
    }

    public void setNightModeOn(boolean nightModeOn) {
        this.nightModeOn = nightModeOn;
    }

    public int getNightIndex() {
        return nightIndex;
    }

    public void setNightIndex(int nightIndex) {
        this.nightIndex = nightIndex;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinutes() {
        return startMinutes;
    }

    public void setStartMinutes(int startMinutes) {
        this.startMinutes = startMinutes;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinutes() {
        return endMinutes;
    }

    public void setEndMinutes(int endMinutes) {
        this.endMinutes = endMinutes;
    }

    public int getBrightnessLevel() {
        return brightnessLevel;
    }

    public void setBrightnessLevel(int brightnessLevel) {
        this.brightnessLevel = brightnessLevel;
    }
}
