/*
 * Gathers what an activity screen shows: four integer progress values, the last heart rate as
 * text, weight text with its unit text, and a list of per-item view models. Callers fill it
 * through setters and read it back through getters, and nothing is computed or validated here.
 */
package cn.selnorex.presenter.mode;

import java.util.List;

/**
 * 绑定到UI层的model
 */
public class ActivityUIMode {

    private int stepProgress;
    private int caloriesProgress;
    private int distanceProgress;
    private int activeProgress;
    private String lastHeartRateText;
    private String weightUnitText;
    private String weightText;
    private List<ActivityItemViewModel> itemViewModelList;

    public void setStepProgress(int stepProgress) {
        this.stepProgress = stepProgress;
    }

    public void setCaloriesProgress(int caloriesProgress) {
        this.caloriesProgress = caloriesProgress;
    }

    public void setDistanceProgress(int distanceProgress) {
        this.distanceProgress = distanceProgress;
    }

    public void setActiveProgress(int activeProgress) {
        this.activeProgress = activeProgress;
    }

    /**
     * The list reference is stored as given, so later changes the caller makes to that list show
     * through getItemViewModelList.
     */
    public void setItemViewModelList(List<ActivityItemViewModel> itemViewModelList) {
        this.itemViewModelList = itemViewModelList;
    }

    public int getActiveProgress() {
        return activeProgress;
    }

    public int getCaloriesProgress() {
        return caloriesProgress;
    }

    public int getDistanceProgress() {
        return distanceProgress;
    }

    public int getStepProgress() {
        return stepProgress;
    }

    /**
     * Although named setWeight, this stores weightText, which is read back through getWeightText.
     */
    public void setWeight(String weightText) {
        this.weightText = weightText;
    }

    public void setWeightUnitText(String weightUnitText) {
        this.weightUnitText = weightUnitText;
    }

    public String getWeightText() {
        return weightText;
    }

    public String getWeightUnitText() {
        return weightUnitText;
    }

    /**
     * The heart rate is held as text, not a number, and reads null until setLastHeartRate is
     * called.
     */
    public String getLastHeartRate() {
        return lastHeartRateText;
    }

    public void setLastHeartRate(String lastHeartRateText) {
        this.lastHeartRateText = lastHeartRateText;
    }

    public List<ActivityItemViewModel> getItemViewModelList() {
        return itemViewModelList;
    }
}
