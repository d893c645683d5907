/*
 * Turns stored step, distance, calorie, active-time, water and sleep records into the numbers and
 * texts of a day, week or month view. Records are first summed into per-hour, per-weekday or
 * per-day slots (getDataArray, getWaterDataArray), or for sleep split into per-day phase totals.
 * The per-type builders then take the slot statistics in RangeData and derive total, average,
 * progress and a chart axis limit. That limit comes from getLimitNum, using the per-type steps in
 * getRangeValue. Every member is static and no mutable state is shared; the label helpers map the
 * same integer type codes to string resources.
 */
package cn.selnorex.presenter.repositoty.helper;

import android.content.Context;

import cn.selnorex.db.mode.SleepDataBaseDB;
import cn.selnorex.db.mode.SleepDetailDB;
import cn.selnorex.db.mode.SportCacheDB;
import cn.selnorex.db.mode.WaterDB;
import cn.selnorex.presenter.R;
import cn.selnorex.presenter.convert.Convert;
import cn.selnorex.presenter.convert.SleepConvert;
import cn.selnorex.presenter.debug.Assert;
import cn.selnorex.presenter.field.RangeType;
import cn.selnorex.presenter.mode.ChartViewModel;
import cn.selnorex.presenter.mode.RangeData;
import cn.selnorex.presenter.mode.SleepRecordItemModel;
import cn.selnorex.presenter.mode.SleepSplitRecordModel;
import cn.selnorex.presenter.mode.SportItemViewModel;
import cn.selnorex.presenter.mode.SportViewModel;
import cn.selnorex.presenter.mode.TimeStampQueryMode;
import cn.selnorex.presenter.util.CaloriesUtil;
import cn.selnorex.presenter.util.LanguageUtil;
import cn.selnorex.presenter.util.NumberFormatUtil;
import cn.selnorex.presenter.util.SleepTimeUtil;
import cn.selnorex.presenter.util.TimeFormatter;
import cn.selnorex.presenter.util.UnitTextUtil;
import cn.selnorex.presenter.util.WaterUtil;
import cn.selnorex.util.calendar.CalendarUtilHelper;
import cn.selnorex.util.unit.DistanceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Type codes follow the mapping in getTitleTextResId and getViewUnitText: 1 steps, 2 distance, 3
 * calories, 4 active minutes, 5 sleep, 6 water, and 7 is known only to the title lookup.
 */
public class SportPresenterHelper
{
    /**
     * Feeds the non-DAY sleep step in getRangeValue: 24 * 10 * 60 = 14400, which is four hours
     * because sleep limits are handled in seconds (the goal is passed as goal * 60 * 60).
     */
    public static final int DAY_LIMIT_RATIO = 24;

    /**
     * Truncation steps for getPrecisionDistance and getRangeValue, each a multiple of the default:
     * 1000 for calories, 100 for distance and 60 * 6 = 360 for sleep.
     */
    private static final int PRECISION_DEFAULT = 1;
    private static final int PRECISION_CALORIES = PRECISION_DEFAULT * 1000;
    private static final int PRECISION_DISTANCE = PRECISION_DEFAULT * 100;
    private static final int PRECISION_SLEEP = PRECISION_DEFAULT * 60 * 6;

    /**
     * Takes the day or week bounds around timeStamp from CalendarUtilHelper; any range other than
     * DAY or WEEK falls to the month bounds. sportTypeData is only consulted for the sleep shift
     * below.
     */
    public static TimeStampQueryMode getQueryMode(long timeStamp, int sportTypeData, RangeType rangeTypeData)
    {
        long startData, endData;
        switch (rangeTypeData)
        {
            case DAY:
                startData = CalendarUtilHelper.getFirstDayTimeStamp(timeStamp);
                endData = CalendarUtilHelper.getLastDayTimeStamp(timeStamp);
                break;
            case WEEK:
                startData = CalendarUtilHelper.getFirstWeekTimeStamp(timeStamp);
                endData = CalendarUtilHelper.getLastWeekTimeStamp(timeStamp);
                break;
            default:
                startData = CalendarUtilHelper.getFirstMonthTimeStamp(timeStamp);
                endData = CalendarUtilHelper.getLastMonthTimeStamp(timeStamp);
                break;
        }

        // For sleep (type 5) both bounds move back by 6 * 60 * 60 * 1000 = 21,600,000, so the
        // window keeps its length but starts and ends six hours earlier when the bounds are
        // milliseconds.
        if (sportTypeData == 5)
        {
            // 6个小时
            long diff = 60 * 60 * 6;
            startData -= diff * 1000;
            endData -= diff * 1000;
        }

        return new TimeStampQueryMode(startData, endData);
    }

    /**
     * Reads the cached field for the type: 1 step, 2 distance, 3 calories; every other code,
     * including 4, returns sport time.
     */
    private static int getValue(SportCacheDB db, int sportType)
    {
        int value;
        switch (sportType)
        {
            case 1:
                value = db.getStep();
                break;
            case 2:
                value = db.getDistance();
                break;
            case 3:
                value = db.getCalories();
                break;
            default:
                value = db.getSportTime();
                break;
        }

        return value;
    }

    /**
     * Truncates toward zero to a multiple of the type's step: distance (2) to 100, calories (3) to
     * 1000, sleep (5) to 360, others unchanged. Example: 1234 with type 2 gives 12 * 100 = 1200,
     * and with type 3 gives 1 * 1000 = 1000.
     */
    public static int getPrecisionDistance(int distance, int sportTypeData)
    {
        int precision;
        if (sportTypeData == 2)
        {
            precision = PRECISION_DISTANCE;
        }
        else if (sportTypeData == 3)
        {
            precision = PRECISION_CALORIES;
        }
        else if (sportTypeData == 5)
        {
            precision = PRECISION_SLEEP;
        }
        else
        {
            precision = PRECISION_DEFAULT;
        }

        return (distance / precision) * precision;
    }

    /**
     * Slot count per range: 7 for WEEK, 31 for MONTH so any month fits, and 24 hourly slots for
     * DAY or anything else. It must agree with getDataArrayIndex, which picks the slot each record
     * lands in.
     */
    private static int getDataArrayCount(RangeType rangeTypeData)
    {
        int count;
        switch (rangeTypeData)
        {
            case WEEK:
                count = 7;
                break;
            case MONTH:
                count = 31;
                break;
            default:
                count = 24;
                break;
        }

        return count;
    }

    /**
     * Record timestamps arrive in seconds, hence the multiply by 1000 before the calendar lookups.
     * The week-day and month-day lookups are offset by one, while the hour is used as is, so an
     * hour of 13 lands in slot 13 of 24.
     */
    private static int getDataArrayIndex(long timeStamp, RangeType rangeTypeData)
    {
        timeStamp = timeStamp * 1000;
        int index = 0;
        switch (rangeTypeData)
        {
            case WEEK:
                index = CalendarUtilHelper.getWeekDay(timeStamp) - 1;
                break;
            case MONTH:
                index = CalendarUtilHelper.getDay(timeStamp) - 1;
                break;
            default:
                index = CalendarUtilHelper.getHour(timeStamp);
                break;
        }

        return index;
    }

    /**
     * Builds a chart series: each record is added into its time slot, then every slot is
     * post-processed. An index outside the array size throws ArrayIndexOutOfBoundsException, so
     * the calendar lookups must stay within the slot count.
     */
    public static int[] getDataArray(List<SportCacheDB> data, RangeType rangeType, int sportType, int distanceUnit)
    {
        int[] dataArray = new int[getDataArrayCount(rangeType)];

        for (final SportCacheDB tmp : data)
        {
            final int index = getDataArrayIndex(tmp.getTimeStamp(), rangeType);
            final int value = getValue(tmp, sportType);

            dataArray[index] += value;
        }


        // Conversion runs before truncation, so truncation acts on the converted distance; the int
        // cast drops any fraction that getUnitDistance returns.
        for (int i = 0; i < dataArray.length; i++)
        {
            int tmp = dataArray[i];
            if (2 == sportType)
            {
                // 里程距离特殊处理
                tmp = (int)DistanceUtil.getUnitDistance(tmp, distanceUnit);
            }

            // day rangeType 不做处理
            if (RangeType.DAY != rangeType)
            {
                // Example for a WEEK distance slot of 5678 after conversion: 5678 / 100 * 100 =
                // 5600. DAY slots keep their exact value.
                tmp = getPrecisionDistance(tmp, sportType);
            }

            dataArray[i] = tmp;
        }

        return dataArray;
    }

    /**
     * Same slotting as getDataArray, without unit conversion or truncation. Each value is cast to
     * int before being added, so fractions are dropped per record rather than from the sum: two
     * records of 0.6 add 0 + 0 = 0.
     */
    public static int[] getWaterDataArray(List<WaterDB> data, RangeType rangeType)
    {
        int[] dataArray = new int[getDataArrayCount(rangeType)];
        for (final WaterDB tmp : data)
        {
            final int index = getDataArrayIndex(tmp.getTimeStamp(), rangeType);

            dataArray[index] += (int)tmp.getValue();
        }

        return dataArray;
    }

    /**
     * Percentage of goal, capped at 100 and truncated by the cast. Examples: 7500 of 10000 gives
     * 75, and 12000 gives 120, capped to 100. With a zero goal, a positive value yields Infinity
     * and so 100, while zero over zero is NaN, which Math.min passes on and the cast turns into 0.
     * Negative values are not clamped.
     */
    public static int getProgress(float value, float goal)
    {
        float tmp = value * 100;
        float cal = tmp / goal;
        return (int)Math.min(100, cal);
    }

    /**
     * Unrounded variant used for the per-phase sleep bars; the same cap applies, but zero over
     * zero stays NaN because there is no int cast.
     */
    public static float getFloatProgress(float value, float goal)
    {
        return Math.min(100, value * 100 / goal);
    }

    /**
     * Top of the chart axis, with actual being the highest slot value. For DAY it is the smallest
     * multiple of the base that reaches actual, and at least one base. Otherwise it is the goal
     * plus as many bases as needed to cover actual, never below the goal. Examples: DAY steps,
     * base 100, max 1234 gives ceil(12.34) = 13, so 1300; WEEK steps, base 2000, goal 10000, max
     * 13500 gives ceil(1.75) = 2, so 14000; a max of 9000 gives ratio 0, so 10000.
     */
    private static int getLimitNum(float actual, float goal, int sportType, RangeType rangeType)
    {
        int base = getRangeValue(sportType, rangeType);
        int limit;

        if (rangeType == RangeType.DAY)
        {
            int ratio = (int)Math.max(1, Math.ceil(actual / base));
            limit = ratio * base;
        }
        else
        {
            int ratio = (int)(Math.max(0, Math.ceil((actual - goal) / base)));
            int tmp = ratio * base;

            // The float goal is added and then cast, so any fraction in goal is dropped here.
            limit = (int)(goal + tmp);
        }

        return limit;
    }

    /**
     * Axis step per type and range. DAY: steps and distance 100, active 2, calories 2000, water 8.
     * Other ranges: distance 1000, steps 2000, active 15, calories 200000, water 12, sleep 14400.
     * Sleep has no DAY step, so type 5 with DAY, like any unlisted type, reaches the exception
     * below.
     */
    private static int getRangeValue(int sportType, RangeType rangeType)
    {
        if (rangeType == RangeType.DAY)
        {
            if(sportType == 2)
            {
                return PRECISION_DISTANCE;
            }
            else if (sportType == 1)
            {
                return PRECISION_DISTANCE;
            }
            else if (sportType == 4)
            {
                return 2;
            }
            else if (sportType == 3)
            {
                return 2 * PRECISION_CALORIES;
            }
            else if (sportType == 6)
            {
                return 8;
            }
        }
        else
        {
            if(sportType == 2)
            {
                return PRECISION_DISTANCE * 10;
            }
            else if (sportType == 1)
            {
                return PRECISION_DISTANCE * 20;
            }
            else if (sportType == 4)
            {
                return 15;
            }
            else if (sportType == 3)
            {
                return 200 * PRECISION_CALORIES;
            }
            else if (sportType == 6)
            {
                return 12;
            }
            else if (sportType == 5)
            {
                return DAY_LIMIT_RATIO * 10 * 60;
            }
        }

        // Unchecked, so it propagates out of getLimitNum and out of every view-model builder that
        // calls it.
        throw new RuntimeException("invalid sportType data!");
    }

    /**
     * Progress compares the unitKilo-scaled total with the goal as passed. The chart goal and
     * limit use the goal after DistanceUtil.kilo, matching the unscaled rangeData.getMax(). The
     * total is floored to one decimal before both its text and its progress are taken, so progress
     * matches the shown number.
     */
    public static SportViewModel getSportViewModelByDistance(RangeData rangeData, RangeType rangeType, int goal, String unitText)
    {
        SportViewModel model = new SportViewModel();
        ChartViewModel chartViewModel = new ChartViewModel();
        model.setChartViewModel(chartViewModel);

        float actualKilo = DistanceUtil.unitKilo(rangeData.getTotal());
        actualKilo = NumberFormatUtil.getFormatFloatFloor(actualKilo, 1);

        int goalCacheUse = goal;
        // Overwrites the parameter; goalCacheUse keeps the value as passed, for the text and the
        // progress.
        goal = (int)DistanceUtil.kilo(goal);
        String goalText = goalCacheUse + unitText;

        String formatTotalActual = NumberFormatUtil.getFormatTextFloor(actualKilo, 1);
        int progress = getProgress(actualKilo, goalCacheUse);
        int limit = getLimitNum(rangeData.getMax(), goal, 2, rangeType);
        // The limit is shown with two decimals, unlike the one-decimal total and average.
        String limitText = NumberFormatUtil.getFormatTextFloor(DistanceUtil.unitKilo(limit), 2, false) + unitText;
        String formatAverageActual = NumberFormatUtil.getFormatTextFloor(DistanceUtil.unitKilo(rangeData.getAverageFloat()), 1);

        chartViewModel.setGoal(goal);
        chartViewModel.setGoalText(goalText);
        chartViewModel.setLimit(limit);
        chartViewModel.setLimitText(limitText);
        model.setAverageValueText(formatAverageActual + "");
        model.setTotalValueText(formatTotalActual + "");
        model.setProgress(progress);

        return model;
    }

    /**
     * Steps need no goal scaling: progress, chart goal and limit all use raw counts. Only the goal
     * and limit labels go through unitKilo, with the decimal point dropped where not needed. The
     * average text uses the int rangeData.getAverage(), not the float average used for distance.
     */
    public static SportViewModel getSportViewModelByStep(RangeData rangeData, RangeType rangeType, int goal, String unitText)
    {
        SportViewModel model = new SportViewModel();
        ChartViewModel chartViewModel = new ChartViewModel();
        model.setChartViewModel(chartViewModel);

        String goalText = NumberFormatUtil.getNoPointValueTextIfNeed(DistanceUtil.unitKilo(goal)) + unitText;
        int actual = rangeData.getTotal();
        int progress = getProgress(actual, goal);
        int limit = getLimitNum(rangeData.getMax(), goal, 1, rangeType);
        String limitText = NumberFormatUtil.getNoPointValueTextIfNeed(DistanceUtil.unitKilo(limit)) + unitText;
        String formatTotalActual = actual + "";
        String formatAverageActual = rangeData.getAverage() + "";

        chartViewModel.setGoal(goal);
        chartViewModel.setGoalText(goalText);
        chartViewModel.setLimit(limit);
        chartViewModel.setLimitText(limitText);
        model.setAverageValueText(formatAverageActual + "");
        model.setTotalValueText(formatTotalActual + "");
        model.setProgress(progress);

        return model;
    }

    // 活跃分钟没有单位转换,直接使用
    public static SportViewModel getSportViewModelByActive(RangeData rangeData, RangeType rangeType, int goal, String unitText)
    {
        // Type 4 in getLimitNum, so a DAY axis steps by 2 and other ranges step by 15 above the
        // goal.
        SportViewModel model = new SportViewModel();
        ChartViewModel chartViewModel = new ChartViewModel();
        model.setChartViewModel(chartViewModel);

        String goalText = goal + unitText;
        int actual = rangeData.getTotal();
        int progress = getProgress(actual, goal);
        int limit = getLimitNum(rangeData.getMax(), goal, 4, rangeType);
        String limitText = limit + unitText;
        String formatTotalActual = actual + "";
        String formatAverageActual = rangeData.getAverage() + "";

        chartViewModel.setGoal(goal);
        chartViewModel.setGoalText(goalText);
        chartViewModel.setLimit(limit);
        chartViewModel.setLimitText(limitText);
        model.setAverageValueText(formatAverageActual + "");
        model.setTotalValueText(formatTotalActual + "");
        model.setProgress(progress);

        return model;
    }

    /**
     * goalCache is in the scale shown to the user. It is converted with DistanceUtil.kilo into the
     * raw scale of rangeData for progress, chart goal and limit. The raw total and average are
     * converted back with unitKilo and truncated to whole numbers for display.
     */
    public static SportViewModel getSportViewModelByCalories(RangeData rangeData, RangeType rangeType, int goalCache, String unitText)
    {
        SportViewModel model = new SportViewModel();
        ChartViewModel chartViewModel = new ChartViewModel();
        model.setChartViewModel(chartViewModel);

        String goalText = goalCache + unitText;
        int actual = rangeData.getTotal();
        int goal = (int)DistanceUtil.kilo(goalCache);
        int progress = getProgress(actual, goal);
        int limit = getLimitNum(rangeData.getMax(), goal, 3, rangeType);
        String limitText = NumberFormatUtil.getNoPointValueTextIfNeed(DistanceUtil.unitKilo(limit)) + unitText;
        String formatTotalActual = (int)DistanceUtil.unitKilo(actual) + "";
        String formatAverageActual = (int)DistanceUtil.unitKilo(rangeData.getAverage()) + "";

        chartViewModel.setGoal(goal);
        chartViewModel.setGoalText(goalText);
        chartViewModel.setLimit(limit);
        chartViewModel.setLimitText(limitText);
        model.setAverageValueText(formatAverageActual + "");
        model.setTotalValueText(formatTotalActual + "");
        model.setProgress(progress);

        return model;
    }

    /**
     * Builds one list row per calendar day from startTimeStamp up to but excluding endTimeStamp,
     * both used directly as milliseconds. dataArray is read in day order from index 0, so it needs
     * at least one slot per day in the window; the assertion states this, and reading past the end
     * throws ArrayIndexOutOfBoundsException.
     */
    public static List<SportItemViewModel> getViewModelItemList(final Context context, final int[] dataArray,
                                                                final float goal, long startTimeStamp, long endTimeStamp,
                                                                Convert convert)
    {
        List<SportItemViewModel> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTimeStamp);
        int index = 0;

        while (calendar.getTimeInMillis() < endTimeStamp)
        {
            Assert.assertDebug(index < dataArray.length, "we got a impossible Index!");
            final int value = dataArray[index];

            long tmpTimeStamp = calendar.getTimeInMillis();
            final String title = TimeFormatter.formatDay(context, tmpTimeStamp);
            final CharSequence valueText = convert.convertDisplayText(value);
            final int progress = getProgress(value, goal);

            SportItemViewModel itemData = new SportItemViewModel(tmpTimeStamp, title, valueText, progress);
            list.add(itemData);

            // Stops early when CalendarUtilHelper.nextDay reports that it could not advance, so
            // the list may end before endTimeStamp.
            boolean isOk = CalendarUtilHelper.nextDay(calendar);
            if (!isOk)
            {
                break;
            }

            index++;
        }

        // Reversed so the newest day comes first.
        Collections.reverse(list);

        return list;
    }

    /**
     * Progress, chart goal and limit stay in the stored water unit; only the texts go through
     * WaterUtil.getUnitWater.
     */
    public static SportViewModel getSportViewModelByWater(RangeData rangeData, RangeType rangeType, final int goalCache, int waterUnitType, String unitText)
    {
        SportViewModel model = new SportViewModel();
        ChartViewModel chartViewModel = new ChartViewModel();
        model.setChartViewModel(chartViewModel);

        String goalText = WaterUtil.getUnitWater(goalCache, waterUnitType) + unitText;
        int actual = WaterUtil.getUnitWater(rangeData.getTotal(), waterUnitType);
        int progress = getProgress(rangeData.getTotal(), goalCache);
        int limit = getLimitNum(rangeData.getMax(), goalCache, 6, rangeType);
        String limitText = WaterUtil.getUnitWater(limit, waterUnitType) + unitText;
        // Divides the converted total by the number of slots holding data, using integer division:
        // 3500 over 3 slots gives 1166. The zero check skips the division when the converted total
        // is 0.
        int averageActual = actual == 0 ? 0 : actual / rangeData.getHasDataCount();

        chartViewModel.setGoal(goalCache);
        chartViewModel.setGoalText(goalText);
        chartViewModel.setLimit(limit);
        chartViewModel.setLimitText(limitText);
        model.setAverageValueText(averageActual + "");
        model.setTotalValueText(actual + "");
        model.setProgress(progress);

        return model;
    }

    /**
     * Keeps a record when its first detail timestamp or its end timestamp lies strictly inside the
     * window. Both bounds are exclusive, so a time exactly on startTime or endTime does not count.
     */
    private static List<SleepDataBaseDB> getDaySeepDBList(List<SleepDataBaseDB> dataList, long startTime, long endTime)
    {
        List<SleepDataBaseDB> daySleepList = new ArrayList<>();
        for (final SleepDataBaseDB tmp : dataList)
        {
            // Skipped before get(0) below, which would throw on an empty detail list.
            if (tmp.getDetails().size() == 0)
            {
                continue;
            }

            List<SleepDetailDB> tmpDetails = tmp.getDetails();
            long first = tmpDetails.get(0).getTimeStamp();
            long end = tmp.getEndTimeStamp();

            boolean isAdd = (first > startTime && first < endTime) || (end > startTime && end < endTime);
            if (isAdd)
            {
                daySleepList.add(tmp);
            }

        }

        return daySleepList;
    }

    /**
     * Sums phase durations over every selected record, with getSleepRecordModel given the same
     * window. Each item goes to the first status check it matches, in the order wake, deep, light,
     * REM. Items of any other status add nothing.
     */
    private static SleepSplitRecordModel getDaySplitModel(List<SleepDataBaseDB> dataList, long startTime, long endTime)
    {
        SleepSplitRecordModel model = new SleepSplitRecordModel();

        for (final SleepDataBaseDB tmp : dataList)
        {
            List<SleepRecordItemModel> dataList2 = SleepPresenterHelper.getSleepRecordModel(tmp, startTime, endTime).getSleepRecordModelList();

            for (final SleepRecordItemModel tmpItemModel : dataList2)
            {
                int duration = tmpItemModel.getDuration();
                int status = tmpItemModel.getStatus();

                if(SleepPresenterHelper.isWakeSleep(status))
                {
                    model.addWakeDuration(duration);
                }
                else if(SleepPresenterHelper.isDeepSleep(status))
                {
                    model.addDeepDuration(duration);
                }
                else if(SleepPresenterHelper.isLightSleep(status))
                {
                    model.addLightDuration(duration);
                }
                else if(SleepPresenterHelper.isREMSleep(status))
                {
                    model.addRemDuration(duration);
                }
            }

        }

        return model;
    }

    /**
     * Splits the window into calendar days and returns one phase summary per day, oldest first, so
     * a window of N whole days yields N elements. Both bounds arrive in seconds and the day bounds
     * are passed on in seconds, while the Calendar runs in milliseconds.
     */
    private static SleepSplitRecordModel[] getSleepRecordList(List<SleepDataBaseDB> sleepDataList, long startTime, long endTime)
    {
        // 单位:毫秒
        endTime = endTime * 1000;
        List<SleepSplitRecordModel> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime * 1000);
        while (calendar.getTimeInMillis() < endTime)
        {
            long dayStartTime = calendar.getTimeInMillis()/1000;
            // Advances the same calendar in place, so one object supplies this day's end and the
            // next day's start.
            CalendarUtilHelper.nextDayWithoutCheck(calendar);
            long dayEndTime = calendar.getTimeInMillis()/1000;
            List<SleepDataBaseDB> dataList = getDaySeepDBList(sleepDataList, dayStartTime, dayEndTime);
            SleepSplitRecordModel model = getDaySplitModel(dataList, dayStartTime, dayEndTime);
            list.add(model);
        }

        return list.toArray(new SleepSplitRecordModel[0]);
    }

    /**
     * Sleep summary with REM merged into light. Each day's phases go through
     * adjustSecondForDisplay before summing, so the totals match the chart bars. Text and progress
     * then work in hours, while the chart goal and limit stay in seconds. A DAY rangeType throws
     * from getRangeValue.
     */
    public static SportViewModel getSportViewModelBySleep(Context context, List<SleepDataBaseDB> data, long startTimestamp, long endTimestamp, RangeType rangeType, int goal, String unitText)
    {
        final SleepSplitRecordModel[] splitList = getSleepRecordList(data, startTimestamp, endTimestamp);

        int[] totalArray = new int[splitList.length];
        int[] wakeArray = new int[splitList.length];
        int[] deepArray = new int[splitList.length];
        int[] lightArray = new int[splitList.length];

        // 这里单位为S, 返回的也是S
        for (int i = 0; i < splitList.length; i++)
        {
            SleepSplitRecordModel model = splitList[i];

            int wakeDuration = model.getWakeDuration();
            int lightDuration = model.getLightDuration();
            int deepDuration = model.getDeepDuration();
            int remDuration = model.getRemDuration();

            wakeArray[i] = SleepPresenterHelper.adjustSecondForDisplay(wakeDuration);
            deepArray[i] = SleepPresenterHelper.adjustSecondForDisplay(deepDuration);
            // REM is folded into light, so the three arrays together still sum to the day total.
            lightArray[i] = SleepPresenterHelper.adjustSecondForDisplay(lightDuration) + SleepPresenterHelper.adjustSecondForDisplay(remDuration);
            totalArray[i] = deepArray[i] + lightArray[i] + wakeArray[i];
        }

        RangeData rangeData = RangeData.getRangeData(totalArray);
        SportViewModel model = new SportViewModel();
        ChartViewModel chartViewModel = new ChartViewModel();
        model.setChartViewModel(chartViewModel);

        String goalText = goal + unitText;
        float actualHours = SleepTimeUtil.getHourBySeconds(rangeData.getTotal());
        // Compares the total hours of the whole range with goal as given.
        int progress = getProgress(actualHours, goal);

        // Example: goal 8 gives 28800 seconds; a longest day of 36000 seconds on a WEEK range
        // gives ceil((36000 - 28800) / 14400) = 1, so a limit of 43200.
        int limit = getLimitNum(rangeData.getMax(), goal * 60 * 60, 5, rangeType);
        int limitHours = (int) SleepTimeUtil.getHourBySeconds(limit);
        String limitText = limitHours + unitText;
        float averageHours = SleepTimeUtil.getHourBySeconds(rangeData.getAverage());

        chartViewModel.setGoal(goal * 60 * 60);
        chartViewModel.setGoalText(goalText);
        chartViewModel.setLimit(limit);
        chartViewModel.setLimitText(limitText);

        chartViewModel.setAwakeArray(wakeArray);
        chartViewModel.setDeepArray(deepArray);
        chartViewModel.setLightArray(lightArray);

        model.setAverageValueText(NumberFormatUtil.getFormatTextFloor(averageHours, 1));
        model.setTotalValueText(NumberFormatUtil.getFormatTextFloor(actualHours, 1) + "");
        model.setProgress(progress);

        // The list walks the same per-day summaries backward from endTimestamp.
        model.setSportListItem(getSleepItemViewModel(context, splitList, endTimestamp, goal));

        return model;
    }

    /**
     * Same as getSportViewModelBySleep, except that REM keeps its own array and text, the total
     * adds all four phases, and the rows come from getL38ISleepItemViewModel.
     */
    public static SportViewModel getL38ISleepViewModel(Context context, List<SleepDataBaseDB> data, long startTimestamp, long endTimestamp, RangeType rangeType, int goal, String unitText)
    {
        final SleepSplitRecordModel[] splitList = getSleepRecordList(data, startTimestamp, endTimestamp);

        int[] totalArray = new int[splitList.length];
        int[] awakeArray = new int[splitList.length];
        int[] deepArray = new int[splitList.length];
        int[] lightArray = new int[splitList.length];
        int[] remArray = new int[splitList.length];

        // 这里单位为S, 返回的也是S
        for (int i = 0; i < splitList.length; i++)
        {
            SleepSplitRecordModel model = splitList[i];

            int wakeDuration = model.getWakeDuration();
            int lightDuration = model.getLightDuration();
            int deepDuration = model.getDeepDuration();
            int remDuration = model.getRemDuration();

            awakeArray[i] = SleepPresenterHelper.adjustSecondForDisplay(wakeDuration);
            deepArray[i] = SleepPresenterHelper.adjustSecondForDisplay(deepDuration);
            lightArray[i] = SleepPresenterHelper.adjustSecondForDisplay(lightDuration);
            remArray[i] = SleepPresenterHelper.adjustSecondForDisplay(remDuration);
            totalArray[i] = deepArray[i] + lightArray[i] + awakeArray[i] + remArray[i];
        }

        RangeData rangeData = RangeData.getRangeData(totalArray);
        SportViewModel model = new SportViewModel();
        ChartViewModel chartViewModel = new ChartViewModel();
        model.setChartViewModel(chartViewModel);

        String goalText = goal + unitText;
        float actualHours = SleepTimeUtil.getHourBySeconds(rangeData.getTotal());
        int progress = getProgress(actualHours, goal);

        int limit = getLimitNum(rangeData.getMax(), goal * 60 * 60, 5, rangeType);
        int limitHours = (int) SleepTimeUtil.getHourBySeconds(limit);
        String limitText = limitHours + unitText;
        float averageHours = SleepTimeUtil.getHourBySeconds(rangeData.getAverage());

        chartViewModel.setGoal(goal * 60 * 60);
        chartViewModel.setGoalText(goalText);
        chartViewModel.setLimit(limit);
        chartViewModel.setLimitText(limitText);

        chartViewModel.setAwakeArray(awakeArray);
        chartViewModel.setDeepArray(deepArray);
        chartViewModel.setLightArray(lightArray);
        chartViewModel.setRemArray(remArray);

        model.setAverageValueText(NumberFormatUtil.getFormatTextFloor(averageHours, 1));
        model.setTotalValueText(NumberFormatUtil.getFormatTextFloor(actualHours, 1));
        model.setProgress(progress);

        model.setSportListItem(getL38ISleepItemViewModel(context, splitList, endTimestamp, goal));

        return model;
    }

    /**
     * Builds rows newest first by walking dataArray from its last element while stepping a
     * calendar back one day from endTimeStamp, given in seconds. The row time is read before the
     * step, so the last element is stamped with endTimeStamp itself and each earlier one a day
     * before.
     */
    private static List<SportItemViewModel> getSleepItemViewModel(final Context context, final SleepSplitRecordModel[] dataArray,
                                                                  long endTimeStamp, final int goalHours)
    {
        int goalSeconds = goalHours * 60 * 60;
        List<SportItemViewModel> list = new ArrayList<>();
        SleepConvert convert = new SleepConvert();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(endTimeStamp * 1000);
        for (int i = dataArray.length - 1; i >= 0; i--)
        {
            final SleepSplitRecordModel model = dataArray[i];
            long tmpTimeStamp = calendar.getTimeInMillis();
            // Stepping back happens before the empty-day skip below, so rows after a skipped day
            // keep their dates.
            CalendarUtilHelper.lastDay(calendar);

            int remDuration = SleepPresenterHelper.adjustSecondForDisplay(model.getRemDuration());
            int wakeDuration = SleepPresenterHelper.adjustSecondForDisplay(model.getWakeDuration());
            int lightDuration = SleepPresenterHelper.adjustSecondForDisplay(model.getLightDuration());
            int deepDuration = SleepPresenterHelper.adjustSecondForDisplay(model.getDeepDuration());

            int total = remDuration + wakeDuration + lightDuration + deepDuration;
            if (total == 0)
            {
                continue;
            }

            // Added after total is computed, so REM shows under light without being counted twice.
            lightDuration += remDuration;

            final String title = TimeFormatter.formatDay(context, tmpTimeStamp);
            final CharSequence valueText = convert.convertDisplayText(total);
            CharSequence wakeText = convert.convertDisplayText(wakeDuration);
            CharSequence deepText = convert.convertDisplayText(deepDuration);
            CharSequence lightText = convert.convertDisplayText(lightDuration);
            // Phase bars are measured against the goal rather than the day total: 3 hours of light
            // against an 8 hour goal gives 10800 * 100 / 28800 = 37.5.
            final int progress = getProgress(total, goalSeconds);
            float wakeProgress = getFloatProgress(wakeDuration, goalSeconds);
            float lightProgress = getFloatProgress(lightDuration, goalSeconds);
            float deepProgress = getFloatProgress(deepDuration, goalSeconds);

            SportItemViewModel itemData = new SportItemViewModel(tmpTimeStamp, title, valueText, progress);
            // The text and percent arrays share the order light, deep, wake.
            itemData.setValueTextArray(new CharSequence[]{lightText, deepText, wakeText});
            itemData.setSleepPercent(new float[]{lightProgress, deepProgress, wakeProgress});
            list.add(itemData);
        }

        return list;
    }

    /**
     * Four-phase counterpart of getSleepItemViewModel, with the same backward walk, date stepping
     * and empty-day skip, but REM kept apart instead of added to light.
     */
    private static List<SportItemViewModel> getL38ISleepItemViewModel(final Context context, final SleepSplitRecordModel[] dataArray,
                                                                  long endTimeStamp, final int goalHours)
    {
        int goalSeconds = goalHours * 60 * 60;
        List<SportItemViewModel> list = new ArrayList<>();
        SleepConvert convert = new SleepConvert();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(endTimeStamp * 1000);
        for (int i = dataArray.length - 1; i >= 0; i--)
        {
            final SleepSplitRecordModel model = dataArray[i];
            long tmpTimeStamp = calendar.getTimeInMillis();
            CalendarUtilHelper.lastDay(calendar);

            int remDuration = SleepPresenterHelper.adjustSecondForDisplay(model.getRemDuration());
            int wakeDuration = SleepPresenterHelper.adjustSecondForDisplay(model.getWakeDuration());
            int lightDuration = SleepPresenterHelper.adjustSecondForDisplay(model.getLightDuration());
            int deepDuration = SleepPresenterHelper.adjustSecondForDisplay(model.getDeepDuration());

            int total = remDuration + wakeDuration + lightDuration + deepDuration;
            if (total == 0)
            {
                continue;
            }

            final String title = TimeFormatter.formatDay(context, tmpTimeStamp);
            CharSequence allText = convert.convertDisplayText(total);
            CharSequence wakeText = convert.convertDisplayText(wakeDuration);
            CharSequence deepText = convert.convertDisplayText(deepDuration);
            CharSequence lightText = convert.convertDisplayText(lightDuration);
            CharSequence remText = convert.convertDisplayText(remDuration);
            final int progress = getProgress(total, goalSeconds);
            float wakeProgress = getFloatProgress(wakeDuration, goalSeconds);
            float lightProgress = getFloatProgress(lightDuration, goalSeconds);
            float deepProgress = getFloatProgress(deepDuration, goalSeconds);
            float remProgress = getFloatProgress(remDuration, goalSeconds);

            SportItemViewModel itemData = new SportItemViewModel(tmpTimeStamp, title, allText, progress);
            // Both arrays use the order light, REM, deep, wake.
            itemData.setValueTextArray(new CharSequence[]{lightText, remText, deepText, wakeText});
            itemData.setSleepPercent(new float[]{lightProgress, remProgress, deepProgress, wakeProgress});
            list.add(itemData);
        }

        return list;
    }

    /**
     * Unit label per type: the distance and water labels depend on the chosen unit, the others are
     * fixed strings. Type 7 and any unlisted type throw.
     */
    public static String getViewUnitText(Context context, int activeType, int distanceUnitType, int waterUnitType)
    {
        int unitResId;

        switch (activeType)
        {
            case 1:
                unitResId = R.string.s_steps_lower;
                break;

            case 2:
                unitResId = UnitTextUtil.getDistanceUnitTextResId(distanceUnitType);
                break;

            case 3:
                unitResId = R.string.s_cal_lower;
                break;

            case 4:
                unitResId = R.string.s_min_lower;
                break;

            case 6:
                unitResId = UnitTextUtil.getWaterUnitTextResId(waterUnitType);
                break;

            case 5:
                unitResId = R.string.s_hrs_lower;
                break;

            default:
                throw new RuntimeException("unExcepted activeType!");
        }

        return context.getString(unitResId);
    }

    /**
     * Water (6) returns only the unit label and skips the goal prefix. Calories and steps divide
     * goalCache by 1000 and active minutes by 60, all with integer division: a step goal of 10000
     * gives 10 plus "K" and the step label, 7500 gives 7, and 90 minutes gives 1 with the hour
     * label. Other types keep the goalText passed in.
     */
    public static String getViewGoalText(Context context, int activeType, int goalCache, String goalText, int waterUnitType)
    {
        if (activeType == 6)
        {
            return context.getString(UnitTextUtil.getWaterUnitTextResId(waterUnitType));
        }
        else if (activeType == 3)
        {
            goalText = CaloriesUtil.getGoalText(goalCache / 1000) + context.getString(R.string.s_cal_lower);
        }
        else if (activeType == 4)
        {
            goalText = goalCache / 60 + context.getString(R.string.s_hrs_lower);
        }
        else if (activeType == 1)
        {
            goalText = goalCache / 1000 + "K" + context.getString(R.string.s_step_s);
        }

        // For a Chinese locale, the localized goal word and a space go in front.
        if (LanguageUtil.isChina())
        {
            return context.getString(R.string.s_goal) + " " + goalText;
        }

        return goalText;
    }

    /**
     * Title per type; 2 and any unknown code fall to the distance title.
     */
    public static int getTitleTextResId(int activeDataTypeData)
    {
        int resId;
        switch (activeDataTypeData)
        {
            case 1:
                resId = R.string.s_steps;
                break;
            case 3:
                resId = R.string.s_calories;
                break;
            case 4:
                resId = R.string.s_active_min;
                break;
            case 5:
                resId = R.string.s_sleep;
                break;
            case 6:
                resId = R.string.s_water;
                break;
            case 7:
                resId = R.string.s_body_temperature;
                break;
            default:
                resId = R.string.s_distance;
                break;
        }

        return resId;
    }
}
