/*
 * Holds four summed sport figures fixed at construction. Only the distance total can be replaced
 * afterwards, through setDistanceTotal.
 */
package cn.selnorex.presenter.mode;

public class SportTotalModel {

    private int stepTotal;

    private int caloriesTotal;

    private int distanceTotal;

    private int activeTotal;


    /**
     * The argument order is steps, calories, distance, active. All four are int, so swapped
     * arguments still compile.
     */
    public SportTotalModel(int stepTotal, int caloriesTotal, int distanceTotal, int activeTotal) {
        this.stepTotal = stepTotal;
        this.caloriesTotal = caloriesTotal;
        this.distanceTotal = distanceTotal;
        this.activeTotal = activeTotal;
    }

    public int getActiveTotal() {
        return activeTotal;
    }

    public int getCaloriesTotal() {

        return caloriesTotal;
    }

    public int getDistanceTotal() {
        return distanceTotal;
    }

    public int getStepTotal() {
        return stepTotal;
    }

    public void setDistanceTotal(int distanceTotal) {
        this.distanceTotal = distanceTotal;
    }
}
