/*
 * Turns cached sport and water records into totals, progress percentages and ActivityItemViewModel
 * rows for each activity. calculateSportValue and getWaterTotalValue produce the totals, and
 * getProgress turns a value and a goal into a percentage from 0 to 100. Each get…ViewModel method
 * pairs that progress with formatted goal and value texts under a fixed item id, and getItemType
 * maps a sport type index onto those same ids.
 */
package cn.selnorex.presenter.repositoty.helper;

import cn.selnorex.db.mode.SportCacheDB;
import cn.selnorex.db.mode.WaterDB;
import cn.selnorex.presenter.mode.ActivityItemViewModel;
import cn.selnorex.presenter.mode.SportTotalModel;
import cn.selnorex.presenter.util.CaloriesUtil;
import cn.selnorex.presenter.util.NumberFormatUtil;
import cn.selnorex.presenter.util.WaterUtil;
import cn.selnorex.util.unit.DistanceUtil;
import cn.selnorex.util.unit.WeightUtil;

import java.util.List;

public class ActivePresenterHelper {
    private static final String TAG = ActivePresenterHelper.class.getSimpleName();

    /**
     * Raw values are summed over the list and the distance is converted only once, at the end;
     * casting the converted distance to int drops its fraction, and an empty list gives all zeros.
     */
    public static SportTotalModel calculateSportValue(List<SportCacheDB> sportList, @DistanceUtil.UnitValue int unit) {
        int totalCalories = 0;
        int totalDistance = 0;
        int totalStep = 0;
        int totalActiveTime = 0;
        for (SportCacheDB item : sportList) {
            totalStep += item.getStep();
            totalCalories += item.getCalories();
            totalDistance += item.getDistance();
            totalActiveTime+=item.getSportTime();
        }
        int totalUnitDistance = (int) DistanceUtil.getUnitDistance(totalDistance, unit);
        return new SportTotalModel(totalStep, totalCalories, totalUnitDistance,totalActiveTime);
    }

    public static int getWaterTotalValue(List<WaterDB> waterList) {
        int waterTotal = 0;
        for (WaterDB item : waterList) {
            waterTotal += item.getValue();
        }
        return waterTotal;
    }


    /**
     * A zero goal returns 0 so there is no division by zero; otherwise the percentage is floored
     * and capped, e.g. value 120 against goal 100 gives 120 percent, which is returned as 100.
     */
    public static int getProgress(float value, float goal) {
        if (goal == 0) {
            return 0;
        }
        float percent = value * 100 / goal;
        return (int) Math.min(100, NumberFormatUtil.getFormatFloatFloor(percent, 0));
    }

    public static ActivityItemViewModel getDistanceViewModel(int goal, float distance, int progress, String unitText) {
        String goalText = goal + unitText;
        String valueText = NumberFormatUtil.getFormatTextFloor(distance, 1);
        return new ActivityItemViewModel(2, progress, goalText, valueText, unitText);
    }


    public static ActivityItemViewModel getStepViewModel(int goal, int steps, int progress, String unitText) {
        // Integer division shows the goal in thousands, so 7500 becomes "7K" followed by unitText.
        String goalText = ((goal / 1000) + "K") + unitText;
        String valueText = String.valueOf(steps);
        return new ActivityItemViewModel(1, progress, goalText, valueText, unitText);
    }


    /**
     * The goal in minutes is shown in hours, with as many decimals as String.valueOf prints: 90
     * minutes gives 1.5 with one decimal, while 45 gives 0.75 with two. The value text stays in
     * minutes and uses its own unit text.
     */
    public static ActivityItemViewModel getActiveViewModel(int goalMinutes, int activeMinutes, int progress, String hoursUnitText, String minutesUnitText) {
        float goalHours = goalMinutes / 60.0f;
        String goalText = NumberFormatUtil.getFormatTextFloor(goalHours, String.valueOf(goalHours).split("\\.")[1].length(), false) + hoursUnitText;
        String valueText = String.valueOf(activeMinutes);
        return new ActivityItemViewModel(4, progress, goalText, valueText, minutesUnitText);
    }


    public static ActivityItemViewModel getCaloriesViewModel(int goal, int calories, int progress, String unitText) {
        String goalText = CaloriesUtil.getGoalText(goal) + unitText;
        String valueText = String.valueOf(calories);
        return new ActivityItemViewModel(3, progress, goalText, valueText, unitText);
    }


    /**
     * The goal and the current amount are both converted with the same water unit before they are
     * turned into text.
     */
    public static ActivityItemViewModel getWaterViewModel(int goal, @WaterUtil.WaterUnitValue int waterUnit, int water, int progress, String unitText) {
        String goalText = WaterUtil.getValue(goal, waterUnit) + unitText;
        String valueText = String.valueOf(WaterUtil.getValue(water, waterUnit));
        return new ActivityItemViewModel(6, progress, goalText, valueText, unitText);
    }

    public static ActivityItemViewModel getSleepViewModel(int goalHours, float sleepHours, int progress, String unitText) {
        String goalText = goalHours + unitText;
        String valueText = NumberFormatUtil.getFormatTextFloor(sleepHours, 1, false);
        return new ActivityItemViewModel(5, progress, goalText, valueText, unitText);
    }

    /**
     * Converts the weight with WeightUtil into the chosen unit, then rounds it to one decimal for
     * display.
     */
    public static String getWeightValueText(float weightKG, @WeightUtil.UnitValue int unit) {
        float weightValue = WeightUtil.getUnitWeight(weightKG, unit);
        return NumberFormatUtil.getFormatTextRound(weightValue, 1);
    }

    /**
     * Maps sport types 0 to 6 onto view model ids, e.g. 0 gives 2, the id getDistanceViewModel
     * uses, and 6 gives 7, which no view model in this class uses; any other input throws
     * IllegalStateException.
     */
    public static int getItemType(int sportType) {
        switch (sportType) {
            case 0:
                sportType = 2;
                break;
            case 1:
                sportType = 1;
                break;
            case 2:
                sportType = 4;
                break;
            case 3:
                sportType = 3;
                break;
            case 4:
                sportType = 6;
                break;
            case 5:
                sportType = 5;
                break;
            case 6:
                sportType = 7;
                break;

            default:
                throw new IllegalStateException("unExcepted position");
        }
        return sportType;
    }

    /**
     * An average of 0 shows as --, and any other value shows as its decimal text.
     */
    public static String getHearRateText(int avgValue) {
        return String.valueOf(avgValue == 0 ? "--" : avgValue);
    }
}
