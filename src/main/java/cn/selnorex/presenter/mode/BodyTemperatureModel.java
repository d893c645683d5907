/*
 * Holds body temperature tracking settings: whether tracking and range alerts are on, a frequency,
 * low and high limits, and whether the unit is Celsius. The no-argument constructor leaves every
 * field false or zero except frequency, which starts at 10. The six-argument constructor sets all
 * six fields. No check ties lowLimit to highLimit, and nothing ties the limits to the chosen unit.
 */
package cn.selnorex.presenter.mode;

public class BodyTemperatureModel {
    private boolean autoTrack;
    private boolean rangeAlert;
    /**
     * The default of 10 only survives the no-argument constructor; the six-argument constructor
     * overwrites it.
     */
    private int frequency=10;
    private float lowLimit;
    private float highLimit;
    private boolean isCelsiusUnit;

    public BodyTemperatureModel() {
    }

    public BodyTemperatureModel(boolean autoTrack, boolean rangeAlert, int frequency, float lowLimit, float highLimit, boolean isCelsiusUnit) {
        this.autoTrack = autoTrack;
        this.rangeAlert = rangeAlert;
        this.frequency = frequency;
        this.lowLimit = lowLimit;
        this.highLimit = highLimit;
        this.isCelsiusUnit = isCelsiusUnit;
    }

    public boolean isAutoTrack() {
        return autoTrack;
    }

    public void setAutoTrack(boolean autoTrack) {
        this.autoTrack = autoTrack;
    }

    public boolean isRangeAlert() {
        return rangeAlert;
    }

    public void setRangeAlert(boolean rangeAlert) {
        this.rangeAlert = rangeAlert;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public float getLowLimit() {
        return lowLimit;
    }

    public void setLowLimit(float lowLimit) {
        this.lowLimit = lowLimit;
    }

    public float getHighLimit() {
        return highLimit;
    }

    public void setHighLimit(float highLimit) {
        this.highLimit = highLimit;
    }

    public boolean isCelsiusUnit() {
        return isCelsiusUnit;
    }

    /**
     * The celsiusUnit parameter writes the isCelsiusUnit field, which is read back through
     * isCelsiusUnit.
     */
    public void setCelsiusUnit(boolean celsiusUnit) {
        isCelsiusUnit = celsiusUnit;
    }

    @Override
    public String toString() {
        return "BodyTemperatureModel{" +
                "autoTrack=" + autoTrack +
                ", rangeAlert=" + rangeAlert +
                ", frequency=" + frequency +
                ", lowLimit=" + lowLimit +
                ", highLimit=" + highLimit +
                ", isCelsiusUnit=" + isCelsiusUnit +
                '}';
    }
}
