/*
 * Holds what one activity item shows: a type code, an integer progress and three texts. Only
 * getters are exposed, so the values are fixed at construction.
 */
package cn.selnorex.presenter.mode;

public class ActivityItemViewModel {
    private String valueText;
    private int progress;
    private String goalText;
    private String unitText;
    private int activeType;

    /**
     * The arguments run type, progress, goal, value, then unit, which is not the order the fields
     * are declared in.
     */
    public ActivityItemViewModel(int activeType, int progress, String goalText, String valueText, String unitText) {
        this.activeType = activeType;
        this.progress = progress;
        this.goalText = goalText;
        this.valueText = valueText;
        this.unitText = unitText;
    }

    public String getValueText() {
        return valueText;
    }

    public int getProgress() {
        return progress;
    }

    public String getGoalText() {
        return goalText;
    }

    public String getUnitText() {
        return unitText;
    }

    public int getActiveType() {
        return activeType;
    }
}
