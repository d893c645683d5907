/*
 * Groups what a sport summary screen shows: today's progress, total and average texts, unit and
 * goal texts, a per-item list and a chart model. It also holds sleep-only progress fractions, a
 * score and value texts. Each field is written by its own setter and read back unchanged, and
 * unset fields stay null or 0.
 */
package cn.selnorex.presenter.mode;

import java.util.List;

public class SportViewModel {

    /**
     * Written by setProgress, not by a setter named after this field.
     */
    private int todayProgress;

    private CharSequence totalValueText;

    private String averageValueText;

    private String uniText;
    private String viewGoalText;

    /**
     * The setters store the arrays passed in without copying, so the caller and this model share
     * them.
     */
    private float[] sleepProgressArray;
    private int sleepScore;

    private CharSequence[] sleepValueTextArray;

    public CharSequence[] getSleepValueTextArray() {
        return sleepValueTextArray;
    }

    public void setSleepValueTextArray(CharSequence[] sleepValueTextArray) {
        this.sleepValueTextArray = sleepValueTextArray;
    }

    /**
     * Also held by reference, so rows added to the caller's list after setSportListItem appear
     * here.
     */
    private List<SportItemViewModel> sportListItem;

    /**
     * Null until setChartViewModel is called.
     */
    private ChartViewModel chartViewModel;

    public int getTodayProgress() {
        return todayProgress;
    }

    public List<SportItemViewModel> getSportListItem() {
        return sportListItem;
    }

    public String getAverageValueText() {
        return averageValueText;
    }

    public CharSequence getTotalValueText() {
        return totalValueText;
    }

    public void setTotalValueText(CharSequence totalValueText) {
        this.totalValueText = totalValueText;
    }

    public void setAverageValueText(String averageValueText) {
        this.averageValueText = averageValueText;
    }

    public void setProgress(int progress) {
        this.todayProgress = progress;
    }

    public void setSportListItem(List<SportItemViewModel> sportListItem) {
        this.sportListItem = sportListItem;
    }

    public void setChartViewModel(ChartViewModel viewModel) {
        this.chartViewModel = viewModel;
    }

    public ChartViewModel getChartViewModel() {
        return chartViewModel;
    }

    public void setUniText(String uniText) {
        this.uniText = uniText;
    }

    public String getUniText() {
        return uniText;
    }

    public void setViewGoalText(String textValue) {
        this.viewGoalText = textValue;
    }

    public String getViewGoalText() {
        return viewGoalText;
    }

    public void setSleepProgressArray(float[] array) {
        this.sleepProgressArray = array;
    }

    public float[] getSleepProgressArray() {
        return sleepProgressArray;
    }

    public void setSleepScore(int score) {
        this.sleepScore = score;
    }

    public int getSleepScore() {
        return sleepScore;
    }
}
