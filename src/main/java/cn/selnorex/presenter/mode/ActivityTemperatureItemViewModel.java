package cn.selnorex.presenter.mode;

/**
 * The body temperature card of the Activity tab: besides the texts, the reading itself and its unit
 * (0 Celsius, 1 Fahrenheit), from which the card takes its colour and tip.
 */
public class ActivityTemperatureItemViewModel extends ActivityItemViewModel {
    private float value;
    private int unit;

    public ActivityTemperatureItemViewModel(int activeType, int progress, String goalText, String valueText, String unitText) {
        super(activeType, progress, goalText, valueText, unitText);
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }
}
