/*
 * Turns one week's or month's weight records into a chart and summary view model. A per-day array
 * is built first, where 0 means no record. From it come the chart values, the axis bounds, the
 * average and the first-to-last change. Each record also gets its own detail row. The helpers also
 * make a new record for a day, test whether a record is under 24 hours old, and turn the current
 * and target weights into the two ints that are sent.
 */
package cn.selnorex.presenter.repositoty.helper;

import cn.selnorex.db.mode.WeightDB;
import cn.selnorex.presenter.mode.ActivityDetailListItem;
import cn.selnorex.presenter.mode.TimeStampQueryMode;
import cn.selnorex.presenter.mode.WeightViewModel;
import cn.selnorex.presenter.repositoty.WeightRepository;
import cn.selnorex.presenter.util.FormatUtil;
import cn.selnorex.presenter.util.NumberFormatUtil;
import cn.selnorex.presenter.util.TimeFormatter;
import cn.selnorex.presenter.util.TimeUtil;
import cn.selnorex.util.calendar.CalendarUtilHelper;
import cn.selnorex.util.unit.WeightUtil;

import java.util.ArrayList;
import java.util.List;

public class WeightPresenterHelper {

    /**
     * WeightRepository.TYPE_WEEK means week. Any other value means month, the same test as
     * isWeekType.
     */
    public static TimeStampQueryMode getQueryMode(long calendarTimeStamp, int type) {
        long startTime = 0;
        long endTime = 0;
        if (type == WeightRepository.TYPE_WEEK) {
            startTime = CalendarUtilHelper.getFirstWeekTimeStamp(calendarTimeStamp);
            endTime = CalendarUtilHelper.getLastWeekTimeStamp(calendarTimeStamp);
        } else {
            startTime = CalendarUtilHelper.getFirstMonthTimeStamp(calendarTimeStamp);
            endTime = CalendarUtilHelper.getLastMonthTimeStamp(calendarTimeStamp);
        }
        return new TimeStampQueryMode(startTime, endTime);
    }

    public static WeightViewModel getWeightViewModel(int type, int unit, String unitText, List<WeightDB> weightList) {
        WeightViewModel activityModel = new WeightViewModel();
        // One array feeds both the change text and the chart, so both see the same per-day values.
        float[] weightArray = getWeightArrayData(type, weightList);
        // The change is the last filled day minus the first filled day, in display units. For
        // example, 70.0 then 68.5 gives -1.5. With one filled day both ends are the same value.
        float weightDiff = WeightPresenterHelper.countWeightDiff(unit, getFirstAvailableValue(weightArray), getLastAvailableValue(weightArray));
        activityModel.setWeightDiffText(FormatUtil.stringToSub(String.valueOf(NumberFormatUtil.getFormatTextFloor(weightDiff, 1)), unitText));
        parseWeightViewModel(activityModel, unit, unitText, weightArray);
        // Rows come from the raw list, so two records on one day each get a row, while the chart
        // keeps only the later one.
        activityModel.setDetailListItem(getWeightWeekMonthListData(unit, unitText, weightList));
        return activityModel;
    }

    /**
     * A week has 7 slots by weekday. A month has 31 slots, using the third "-" field of the date
     * as the day, so day 05 goes in slot 4. A later value on the same day replaces an earlier one.
     */
    private static float[] getWeightArrayData(int type, List<WeightDB> weightList) {
        float[] weightArray;
        if (type == WeightRepository.TYPE_WEEK) {
            weightArray = new float[7];
            for (WeightDB weightDB : weightList) {
                weightArray[TimeUtil.getWeekIndexByDate(weightDB.getDate(), false)] = weightDB.getValue();
            }
        } else {
            weightArray = new float[31];
            for (WeightDB weightDB : weightList) {
                // A date with fewer than three "-" fields, or a non-numeric day, throws here.
                weightArray[Integer.parseInt(weightDB.getDate().split("-")[2]) - 1] = weightDB.getValue();
            }
        }
        return weightArray;
    }

    private static void parseWeightViewModel(WeightViewModel weightModel, int unit, String unitText, float[] weightArray) {
        int[] dataArray = new int[weightArray.length];
        float total = 0;
        int maxWeight = 0;
        int minWeight = 0;
        int count = 0;
        for (int i = 0; i < weightArray.length; i++) {
            // Zero slots are days with no record and are left out of the count, total, bounds and
            // chart.
            if (weightArray[i] != 0) {
                count++;
                float unitWeight = WeightUtil.getUnitWeight(weightArray[i], unit);
                total += unitWeight;
                // 0 stands for "not set yet", and each result is truncated to int. Unit weights
                // 70.8 then 65.4 give max 70 and min 65.
                maxWeight = (int) (maxWeight == 0 ? unitWeight : Math.max(maxWeight, unitWeight));
                minWeight = (int) (minWeight == 0 ? unitWeight : Math.min(minWeight, unitWeight));
                dataArray[i] = (int) unitWeight;
            }
        }
        weightModel.setDataArray(dataArray);
        // The axis is padded by 10 on each side, with the bottom never below 30. Max 70 and min 65
        // give 80 and 55. With no data they give 10 and 30.
        weightModel.setMax(maxWeight + 10);
        weightModel.setMaxText(weightModel.getMax() + unitText);
        weightModel.setMin(Math.max(30, minWeight - 10));
        weightModel.setMinText(weightModel.getMin() + unitText);
        // The average uses the untruncated unit weights, so (70.8 + 65.4) / 2 gives "68.1". With
        // no data it shows "0.0".
        String avgWeight = String.valueOf((total == 0 || count == 0) ? "0.0" : NumberFormatUtil.getFormatTextRound(total / count, 1));
        weightModel.setWeightAverageText(FormatUtil.stringToSub(avgWeight, unitText));
    }

    private static float getFirstAvailableValue(float[] weightArrayDate) {
        // First nonzero slot from the start, or 0 if every slot is empty.
        for (float value : weightArrayDate) {
            if (value != 0) {
                return value;
            }
        }
        return 0;
    }

    private static float getLastAvailableValue(float[] weightArrayDate) {
        // Last nonzero slot from the end, or 0 if every slot is empty.
        for (int i = weightArrayDate.length - 1; i >= 0; i--) {
            if (weightArrayDate[i] != 0) {
                return weightArrayDate[i];
            }
        }
        return 0;
    }

    private static float countWeightDiff(int unitType, float firstValue, float lastValue) {
        // Each end is converted and rounded to one decimal before subtracting, so the change
        // agrees with the one-decimal values the user sees.
        float firstNumber = NumberFormatUtil.getFormatFloatRound(WeightUtil.getUnitWeight(firstValue, unitType), 1);
        float lastNumber = NumberFormatUtil.getFormatFloatRound(WeightUtil.getUnitWeight(lastValue, unitType), 1);
        return lastNumber - firstNumber;
    }

    private static List<ActivityDetailListItem> getWeightWeekMonthListData(int unit, String unitText, List<WeightDB> weightList) {
        List<ActivityDetailListItem> detailListItemList = new ArrayList<>();
        for (int i = 0; i < weightList.size(); i++) {
            WeightDB weightDB = weightList.get(i);
            String weekName = TimeFormatter.getWeekString(weightDB.getDate());
            String number = NumberFormatUtil.getFormatTextRound(WeightUtil.getUnitWeight(weightDB.getValue(), unit), 1);
            ActivityDetailListItem listItem = new ActivityDetailListItem(weekName, weightDB.getDate(), weightDB.getTime(), number, unitText);
            detailListItemList.add(listItem);
        }
        return detailListItemList;
    }

    public static WeightDB getAdditionWeightDB(float weight, long dateTs) {
        // The date text and the time text both come from the start of the day that holds dateTs,
        // not from dateTs itself.
        long millisecond = CalendarUtilHelper.getFirstDayTimeStamp(dateTs);
        String dateTime = TimeFormatter.formatYYMMDD(millisecond);
        String timeText = TimeFormatter.formatHHMMSS(millisecond);
        return new WeightDB(weight, weight, dateTime, timeText, millisecond, -1);
    }

    public static float getTodayFirstWeightKgValue(WeightDB weightDB) {
        if (null == weightDB) {
            return 0;
        }
        //记录上传时间与现在时间是否在24小时内，真就返回值,否则返回-1
        long timeDiff = System.currentTimeMillis() - weightDB.getTimeStamp();
        if (timeDiff < 86400000L) {
            return weightDB.getValue();
        } else {
            return -1;
        }
    }

    public static int[] getSendCurrentAndTargetValue(float currentValue, Float targetValue, int unit) {
        // A null or negative target becomes 0.
        targetValue = Math.max(0, targetValue == null ? 0 : targetValue);
        // A current value of zero or less is replaced by the target. With current 0 and target 60,
        // both sent values come from 60.
        float currentWeight = getDisplayValue(currentValue <= 0 ? targetValue : currentValue, unit);
        float targetWeight = getDisplayValue(targetValue, unit);
        int currentValueKg = WeightUtil.getMgFromKg(currentWeight);
        int targetValueKg = WeightUtil.getMgFromKg(Float.valueOf(targetWeight));
        return new int[]{currentValueKg, targetValueKg};
    }

    public static float getDisplayValue(float currentValue, int unit) {
        // For this unit the value is converted, rounded to one decimal, and converted back through
        // getKgWeight. That way the result matches the rounded number shown in that unit. Other
        // units are only rounded.
        if (WeightUtil.isUnitInch(unit)) {
            float formatFloatRound = NumberFormatUtil.getFormatFloatRound(WeightUtil.getUnitWeight(currentValue, unit),
                    1);
            return WeightUtil.getKgWeight(formatFloatRound, 1);
        }
        return NumberFormatUtil.getFormatFloatRound(currentValue, 1);
    }

    public static boolean isWeekType(int type) {
        return type == WeightRepository.TYPE_WEEK;
    }
}
