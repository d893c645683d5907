/*
 * Carries data for a chart: a main integer array, four further arrays for awake, light, deep and
 * rem, a goal value with its text, and a limit value with its text. Arrays are stored and returned
 * by reference, so changes made after setting show through the getters. Every field reads null or
 * zero until it is set.
 */
package cn.selnorex.presenter.mode;

public class ChartViewModel {

    private String goalText;
    private int[] dataArray;
    private int[] awakeArray;
    private int[] lightArray;
    private int[] deepArray;
    private int[] remArray;
    /**
     * 柱状图上显示的目标值
     */
    private int goal;
    private String limitText;
    /**
     * limit and limitText are set separately, so nothing keeps the text in step with the number.
     */
    private int limit;

    public void setDataArray(int[] dataArray) {
        this.dataArray = dataArray;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public void setLimitText(String limitText) {
        this.limitText = limitText;
    }

    public int[] getDataArray() {
        return dataArray;
    }

    public int getLimit() {
        return limit;
    }

    public int getGoal() {
        return goal;
    }

    public String getLimitText() {
        return limitText;
    }

    public void setGoalText(String goalText) {
        this.goalText = goalText;
    }

    public String getGoalText() {
        return goalText;
    }

    public void setAwakeArray(int[] awakeArray) {
        this.awakeArray = awakeArray;
    }

    public void setLightArray(int[] lightArray) {
        this.lightArray = lightArray;
    }

    public void setDeepArray(int[] deepArray) {
        this.deepArray = deepArray;
    }

    public int[] getAwakeArray() {
        return awakeArray;
    }

    public int[] getDeepArray() {
        return deepArray;
    }

    public int[] getLightArray() {
        return lightArray;
    }

    public int[] getRemArray() {
        return remArray;
    }

    public void setRemArray(int[] remArray) {
        this.remArray = remArray;
    }

}
