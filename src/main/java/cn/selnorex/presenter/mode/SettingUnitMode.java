/*
 * Stores five independent display-unit flags for inch, Celsius, 12-hour clock, ounce and
 * all-calories, each reading false until set.
 */
package cn.selnorex.presenter.mode;

public class SettingUnitMode {
    private boolean isInchUnit;
    private boolean isCelsiusUnit;
    private boolean is12HourUnit;
    private boolean isOzUnit;
    private boolean isAllCalories;


    public void setInchUnit(boolean inchUnit) {
        isInchUnit = inchUnit;
    }

    public void setCelsiusUnit(boolean celsiusUnit) {
        isCelsiusUnit = celsiusUnit;
    }

    public void setIs12HourUnit(boolean is12HourUnit) {
        this.is12HourUnit = is12HourUnit;
    }

    public void setOzUnit(boolean ozUnit) {
        isOzUnit = ozUnit;
    }

    public void setAllCalories(boolean allCalories) {
        isAllCalories = allCalories;
    }

    public boolean isInchUnit() {
        return isInchUnit;
    }

    public boolean isCelsiusUnit() {
        return isCelsiusUnit;
    }

    /**
     * This accessor pair is setIs12HourUnit and isIs12HourUnit, whereas the other flags' accessors
     * drop the is prefix.
     */
    public boolean isIs12HourUnit() {
        return is12HourUnit;
    }

    public boolean isOzUnit() {
        return isOzUnit;
    }

    public boolean isAllCalories() {
        return isAllCalories;
    }
}
