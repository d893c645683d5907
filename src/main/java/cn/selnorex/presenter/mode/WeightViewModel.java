/*
 * Carries the figures for a weight view: average and difference as numbers plus display text,
 * integer max and min with their own strings, a raw int series and a list of detail rows. Every
 * member is a getter or setter with no logic, so the fields are filled in by whatever builds the
 * view.
 */
package cn.selnorex.presenter.mode;

import java.util.List;

public class WeightViewModel {
    private float    weightAverage;       //平均体重
    private float    weightDiff;          //体重差
    /**
     * Kept separately from the float value so the text can be set on its own; nothing here derives
     * one from the other.
     */
    private CharSequence weightAverageText;
    private CharSequence weightDiffText;

    /**
     * An int even though the weight fields are floats, so it holds whole values only.
     */
    private int max; //最大值
    private String maxText;

    private int min;//最小值
    private String minText;

    private int[] dataArray;
    private List<ActivityDetailListItem> detailListItem;

    public float getWeightDiff() {
        return weightDiff;
    }

    public float getWeightAverage() {
        return weightAverage;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public String getMaxText() {
        return maxText;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public String getMinText() {
        return minText;
    }

    /**
     * Returns the stored array itself, so changes made through it alter this model's data.
     */
    public int[] getDataArray() {
        return dataArray;
    }

    public List<ActivityDetailListItem> getDetailListItem() {
        return detailListItem;
    }

    public void setMaxText(String maxText) {
        this.maxText = maxText;
    }

    public void setMinText(String minText) {
        this.minText = minText;
    }

    public void setWeightDiff(float weightDiff) {
        this.weightDiff = weightDiff;
    }

    public void setWeightAverage(float weightAverage) {
        this.weightAverage = weightAverage;
    }

    public void setWeightAverageText(CharSequence weightAverageText) {
        this.weightAverageText = weightAverageText;
    }

    public void setWeightDiffText(CharSequence weightDiffText) {
        this.weightDiffText = weightDiffText;
    }

    public CharSequence getWeightAverageText() {
        return weightAverageText;
    }

    public CharSequence getWeightDiffText() {
        return weightDiffText;
    }

    /**
     * Keeps the caller's array reference without copying it.
     */
    public void setDataArray(int[] dataArray) {
        this.dataArray = dataArray;
    }

    public void setDetailListItem(List<ActivityDetailListItem> detailListItem) {
        this.detailListItem = detailListItem;
    }
}
