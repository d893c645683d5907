/*
 * Keeps per-metric goal values for distance, steps, active, calories, water and sleep, plus a
 * current weight as an int and a target weight as a float. The six-argument constructor sets the
 * first six goals and leaves both weight values at zero. The no-argument constructor leaves
 * everything at zero. No units or ranges are enforced.
 */
package cn.selnorex.presenter.mode;

public class GoalSettingMode {
    private int distanceGoal;
    private int stepGoal;
    private int activeGoal;
    private int caloriesGoal;
    private int waterGoal;
    private int sleepGoal;
    private int weightGoalCurrent;
    /**
     * This field is accessed as getWeightGoalTarget and setWeightGoalTarget, not under its own
     * name.
     */
    private float targetWeighKg;

    public GoalSettingMode() {
    }

    /**
     * The parameters follow the field order, and both weight goals must be set afterwards through
     * their own setters.
     */
    public GoalSettingMode(int distanceGoal, int stepGoal, int activeGoal, int caloriesGoal, int waterGoal, int sleepGoal) {
        this.distanceGoal = distanceGoal;
        this.stepGoal = stepGoal;
        this.activeGoal = activeGoal;
        this.caloriesGoal = caloriesGoal;
        this.waterGoal = waterGoal;
        this.sleepGoal = sleepGoal;
    }

    public int getDistanceGoal() {
        return distanceGoal;
    }

    public int getStepGoal() {
        return stepGoal;
    }

    public int getActiveGoal() {
        return activeGoal;
    }

    public int getCaloriesGoal() {
        return caloriesGoal;
    }

    public int getWaterGoal() {
        return waterGoal;
    }

    public int getSleepGoal() {
        return sleepGoal;
    }

    public void setDistanceGoal(int distanceGoal) {
        this.distanceGoal = distanceGoal;
    }

    public void setStepGoal(int stepGoal) {
        this.stepGoal = stepGoal;
    }

    public void setActiveGoal(int activeGoal) {
        this.activeGoal = activeGoal;
    }

    public void setCaloriesGoal(int caloriesGoal) {
        this.caloriesGoal = caloriesGoal;
    }

    public void setWaterGoal(int waterGoal) {
        this.waterGoal = waterGoal;
    }

    public void setSleepGoal(int sleepGoal) {
        this.sleepGoal = sleepGoal;
    }

    public int getWeightGoalCurrent() {
        return weightGoalCurrent;
    }

    public void setWeightGoalCurrent(int weightGoalCurrent) {
        this.weightGoalCurrent = weightGoalCurrent;
    }

    public float getWeightGoalTarget() {
        return targetWeighKg;
    }

    public void setWeightGoalTarget(float targetWeighKg) {
        this.targetWeighKg = targetWeighKg;
    }
}
