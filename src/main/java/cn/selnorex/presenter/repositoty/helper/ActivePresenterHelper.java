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
     * Sums the raw values of every row; an empty list gives all zeros. Only distance is converted
     * to the chosen unit.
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
        // The cast truncates the converted distance, so 3.9 units become 3.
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
     * Whole percent, floored and capped at 100. A zero goal returns 0 instead of dividing by zero.
     * Example: 7500 of 10000 gives 75, and 12000 of 10000 gives 100.
     */
    public static int getProgress(float value, float goal) {
        if (goal == 0) {
            return 0;
        }
        float percent = value * 100 / goal;
        return (int) Math.min(100, NumberFormatUtil.getFormatFloatFloor(percent, 0));
    }

    public static ActivityItemViewModel getDistanceViewModel(int position, float distance, @DistanceUtil.UnitValue int distanceUnit, String distanceUnitText) {
        String value = position + distanceUnitText;
        String subValue = NumberFormatUtil.getFormatTextFloor(distance, 1);
        // The first argument is the item type; it must match what getItemType returns for
        // distance.
        return new ActivityItemViewModel(2, distanceUnit, value, subValue, distanceUnitText);
    }


    public static ActivityItemViewModel getStepViewModel(int position, int subPosition, int goal, String goalText) {
        // Integer division shows the goal in thousands, so 7500 becomes "7K" followed by goalText.
        String value = ((position / 1000) + "K") + goalText;
        String subValue = String.valueOf(subPosition);
        return new ActivityItemViewModel(1, goal, value, subValue, goalText);
    }


    public static ActivityItemViewModel getActiveViewModel(int position, int subPosition, int goal, String goalActivetext, String goalMintText) {
        // Minutes to hours, e.g. 90 gives 1.5.
        float value = position / 60.0f;
        // The decimal count is taken from the float's own text, so 1.5 keeps one decimal and 1.25
        // keeps two.
        String valueTemp = NumberFormatUtil.getFormatTextFloor(value, String.valueOf(value).split("\\.")[1].length(), false) + goalActivetext;
        String subValue = String.valueOf(subPosition);
        return new ActivityItemViewModel(4, goal, valueTemp, subValue, goalMintText);
    }


    public static ActivityItemViewModel getCaloriesViewModel(int position, int subPosition, int goal, String goalText) {
        String value = CaloriesUtil.getGoalText(position) + goalText;
        String subValue = String.valueOf(subPosition);
        return new ActivityItemViewModel(3, goal, value, subValue, goalText);
    }


    public static ActivityItemViewModel getWaterViewModel(int position, @WaterUtil.WaterUnitValue int waterUnit, int subPosition, int goal, String goalText) {
        String valueText = WaterUtil.getValue(position, waterUnit) + goalText;
        String subValue = String.valueOf(WaterUtil.getValue(subPosition, waterUnit));
        return new ActivityItemViewModel(6, goal, valueText, subValue, goalText);
    }

    public static ActivityItemViewModel getSleepViewModel(int position, float subPosition, int goal, String goalText) {
        String value = position + goalText;
        String subValue = NumberFormatUtil.getFormatTextFloor(subPosition, 1, false);
        return new ActivityItemViewModel(5, goal, value, subValue, goalText);
    }

    /**
     * Rounded to one decimal, while distance values above are floored.
     */
    public static String getWeightValueText(float weightKG, @WeightUtil.UnitValue int unit) {
        float weightValue = WeightUtil.getUnitWeight(weightKG, unit);
        return NumberFormatUtil.getFormatTextRound(weightValue, 1);
    }

    /**
     * Maps a sport type to the item type used by the builders above. 0 distance gives 2, 1 step
     * gives 1, 2 active gives 4, 3 calories gives 3, 4 water gives 6, 5 sleep gives 5, and 6 gives
     * 7. Any other value throws.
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
     * An average of 0 means no reading and shows "--".
     */
    public static String getHearRateText(int avgValue) {
        return String.valueOf(avgValue == 0 ? "--" : avgValue);
    }
}
