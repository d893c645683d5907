/*
 * Converts a device's raw sleep samples into stored sleep records, and turns stored records into a
 * day's display model and a sleep score. getSplitSleepBTList cuts samples into sessions between
 * BEGIN and END markers, and getSleepDataBaseDB turns each session into a record with per-state
 * totals and one detail row per sample. For display, parseDaySleep and its REM-separate variant
 * first clip each record's detail intervals to a day window with getSleepRecordModel. They then
 * spread those intervals over 24 hourly buckets with getSleepSplitRecordModel and
 * getSplitDuration, and floor each state total to a multiple of 360 seconds. Scoring sums the
 * stored per-record totals and the deep-sleep intervals and hands them to SleepScoreUtil; every
 * method is static, and the only object shared between calls is the Calendar that
 * getSleepSplitRecordModel passes into each getSplitDuration call.
 */
package cn.selnorex.presenter.repositoty.helper;

import cn.selnorex.bluetooth.mode.SleepBT;
import cn.selnorex.commonmodel.exception.DataBaseException;
import cn.selnorex.db.mode.SleepDataBaseDB;
import cn.selnorex.db.mode.SleepDetailDB;
import cn.selnorex.presenter.convert.SleepConvert;
import cn.selnorex.presenter.mode.ChartViewModel;
import cn.selnorex.presenter.mode.SleepRecordItemModel;
import cn.selnorex.presenter.mode.SleepRecordModel;
import cn.selnorex.presenter.mode.SleepSplitRecordModel;
import cn.selnorex.presenter.mode.SportViewModel;
import cn.selnorex.presenter.store.db.DataBaseStore;
import cn.selnorex.util.calendar.CalendarUtilHelper;
import cn.selnorex.util.sleep.SleepScoreUtil;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class SleepPresenterHelper {
    private static final String TAG = "SleepPresenterHelper";
    /**
     * Status codes as carried in SleepBT.type and the SleepDetailDB status; every predicate below
     * tests one code with ==, so a code outside these six never counts toward any duration or
     * marker.
     */
    public static final int SLEEP_TYPE_DEEP = 0;
    public static final int SLEEP_TYPE_LIGHT = 1;
    public static final int SLEEP_TYPE_AWAKE = 2;
    public static final int SLEEP_TYPE_REM = 5;
    /**
     * BEGIN and END bound one session in getSplitSleepBTList; getSleepRecordModel does not turn a
     * BEGIN detail into a timed item, it only uses it to set the record start.
     */
    public static final int SLEEP_TYPE_BEGIN = 16;
    public static final int SLEEP_TYPE_END = 17;

    /**
     * Number of hourly buckets in each chart array; a bucket index from getIndex is written
     * straight into these arrays, so it has to fall in 0 to 23.
     */
    private static final int MAX_SLEEP_HOUR = 24;

    /**
     * Builds the day view with REM merged into light sleep. Each record is clipped to
     * [dayStartSecond, dayLateSecond] and split into hourly buckets, and the bucket totals become
     * the chart bars as well as the floored per-state totals, progress values and texts. Progress
     * is measured against targetHour * 3600 seconds, e.g. targetHour 8 gives a goal of 28800.
     */
    public static SportViewModel parseDaySleep(List<SleepDataBaseDB> sleepDBs, long dayStartSecond, long dayLateSecond, int targetHour, String hourLetter) {
        //把每一个睡眠记录整成一个SleepRecordModel
        List<SleepRecordModel> sleepRecordModelList = new ArrayList<>();
        for (SleepDataBaseDB sleepDataBaseDB : sleepDBs) {
            // Clipping happens here, so each item handed to the hourly split already lies inside
            // the day window; parts outside it become zero-length items.
            sleepRecordModelList.add(getSleepRecordModel(sleepDataBaseDB, dayStartSecond, dayLateSecond));
        }
        //取出一天所有睡眠数据，按小时进行切割；
        //获取全部的睡眠切割数据；
        HashMap<Integer, SleepSplitRecordModel> sleepSplitRecordModelHashMap = getSleepSplitRecordModel(sleepRecordModelList, dayStartSecond, dayLateSecond);
        //把睡眠数据转成数组形式；
        int[] awakeArray = new int[MAX_SLEEP_HOUR];
        // Arrays are indexed by hour offset from dayStartSecond; hours with no bucket stay 0.
        int[] lightArray = new int[MAX_SLEEP_HOUR];
        int[] deepArray = new int[MAX_SLEEP_HOUR];
        int[] remArray = new int[MAX_SLEEP_HOUR];
        int[] lightRemArray = new int[MAX_SLEEP_HOUR];
        // Each key is a bucket index from getIndex, and its value already holds the sum over all
        // records, so one assignment per array is enough.
        for (Integer splitRecordModelKey : sleepSplitRecordModelHashMap.keySet()) {
            SleepSplitRecordModel sleepSplitRecordModel = sleepSplitRecordModelHashMap.get(splitRecordModelKey);
            if (sleepSplitRecordModel != null) {
                remArray[splitRecordModelKey] = sleepSplitRecordModel.getRemDuration();
                awakeArray[splitRecordModelKey] = sleepSplitRecordModel.getWakeDuration();
                lightArray[splitRecordModelKey] = sleepSplitRecordModel.getLightDuration();
                deepArray[splitRecordModelKey] = sleepSplitRecordModel.getDeepDuration();
                // The chart's light bar is light plus REM per hour, unrounded; the totals below
                // are rounded separately.
                lightRemArray[splitRecordModelKey] = sleepSplitRecordModel.getRemDuration() + sleepSplitRecordModel.getLightDuration();
            }
        }
        //把每种状态睡眠数据都修正到最小时间单位的整数倍
        int remSecond = getTotalValue(remArray);
        // getTotalValue floors each state total to a multiple of 360 seconds, e.g. 3700 awake
        // seconds become 3600.
        int awakeSecond = getTotalValue(awakeArray);
        // REM and light are floored separately before adding, so rem 400 and light 700 give 360 +
        // 360 = 720, not the 1080 that flooring their 1100 sum would give.
        int lightRemSecond = remSecond + getTotalValue(lightArray);
        int deepSecond = getTotalValue(deepArray);
        // The total is built from the floored parts, so it equals the sum of the shown state
        // values and is itself a multiple of 360.
        int totalSecond = lightRemSecond + deepSecond + awakeSecond;
        //总的进度;
        int sportProgress = (int) SportPresenterHelper.getFloatProgress(totalSecond, targetHour * 3600);
        // The overall progress is cast to int, which drops any fraction returned by
        // getFloatProgress; the per-state progress values stay float.
        float awakeProgress = SportPresenterHelper.getFloatProgress(awakeSecond, (targetHour * 3600));
        float lightRemProgress = SportPresenterHelper.getFloatProgress(lightRemSecond, (targetHour * 3600));
        float deepProgress = SportPresenterHelper.getFloatProgress(deepSecond, (targetHour * 3600));
        //格式化睡眠数据；
        SleepConvert sleepConvert = new SleepConvert();
        // Texts are made from the floored seconds, so the displayed total matches the displayed
        // parts.
        CharSequence totalValueText = sleepConvert.convertDisplayText(totalSecond);
        CharSequence awakeValueText = sleepConvert.convertDisplayText(awakeSecond);
        CharSequence lightRemValueText = sleepConvert.convertDisplayText(lightRemSecond);
        CharSequence deepValueText = sleepConvert.convertDisplayText(deepSecond);
        SportViewModel sportViewModel = new SportViewModel();
        sportViewModel.setTotalValueText(totalValueText);
        sportViewModel.setProgress(sportProgress);
        // Progress and text arrays share the order light+REM, deep, awake; a consumer reading them
        // by position depends on this order.
        sportViewModel.setSleepProgressArray(new float[]{lightRemProgress, deepProgress, awakeProgress});
        sportViewModel.setSleepValueTextArray(new CharSequence[]{lightRemValueText, deepValueText, awakeValueText});
        ChartViewModel chartViewModel = new ChartViewModel();
        chartViewModel.setGoalText(targetHour + hourLetter);
        chartViewModel.setAwakeArray(awakeArray);
        chartViewModel.setLightArray(lightRemArray);
        chartViewModel.setDeepArray(deepArray);
        // Reference line at 3600 seconds, labelled as one hour with the caller's hour suffix; the
        // goal line sits at targetHour hours expressed in seconds.
        chartViewModel.setLimit(3600);
        chartViewModel.setLimitText("1" + hourLetter);
        chartViewModel.setGoal(targetHour * 3600);
        sportViewModel.setChartViewModel(chartViewModel);
        return sportViewModel;
    }

    /**
     * Same pipeline as parseDaySleep, except that REM is kept as its own state. It gets its own
     * chart array, progress and text, and it is added to the total as a fourth part instead of
     * being merged into light.
     */
    public static SportViewModel parseDaySleepL38I(List<SleepDataBaseDB> sleepDBs, long dayStartSecond, long dayLateSecond, int targetHour, String hourLetter) {
        //把每一个睡眠记录整成一个SleepRecordModel
        List<SleepRecordModel> sleepRecordModelList = new ArrayList<>();
        for (SleepDataBaseDB sleepDataBaseDB : sleepDBs) {
            sleepRecordModelList.add(getSleepRecordModel(sleepDataBaseDB, dayStartSecond, dayLateSecond));
        }
        //取出一天所有睡眠数据，按小时进行切割；
        //获取全部的睡眠切割数据；
        HashMap<Integer, SleepSplitRecordModel> sleepSplitRecordModelHashMap = getSleepSplitRecordModel(sleepRecordModelList, dayStartSecond, dayLateSecond);
        //把睡眠数据转成数组形式；
        int[] awakeArray = new int[MAX_SLEEP_HOUR];
        int[] lightArray = new int[MAX_SLEEP_HOUR];
        int[] deepArray = new int[MAX_SLEEP_HOUR];
        int[] remArray = new int[MAX_SLEEP_HOUR];
        // Unlike parseDaySleep, there is no merged light+REM array; the chart gets light and REM
        // as separate arrays.
        for (Integer splitRecordModelKey : sleepSplitRecordModelHashMap.keySet()) {
            SleepSplitRecordModel sleepSplitRecordModel = sleepSplitRecordModelHashMap.get(splitRecordModelKey);
            if (sleepSplitRecordModel != null) {
                remArray[splitRecordModelKey] = sleepSplitRecordModel.getRemDuration();
                awakeArray[splitRecordModelKey] = sleepSplitRecordModel.getWakeDuration();
                lightArray[splitRecordModelKey] = sleepSplitRecordModel.getLightDuration();
                deepArray[splitRecordModelKey] = sleepSplitRecordModel.getDeepDuration();
            }
        }
        //把每种状态睡眠数据都修正到最小时间单位的整数倍
        int remSecond = getTotalValue(remArray);
        int awakeSecond = getTotalValue(awakeArray);
        int lightSecond = getTotalValue(lightArray);
        int deepSecond = getTotalValue(deepArray);
        // Four separately floored parts, so the total is again a multiple of 360.
        int totalSecond = lightSecond + deepSecond + awakeSecond + remSecond;
        //总的进度;
        int sportProgress = (int) SportPresenterHelper.getFloatProgress(totalSecond, targetHour * 3600);
        float awakeProgress = SportPresenterHelper.getFloatProgress(awakeSecond, (targetHour * 3600));
        float lightProgress = SportPresenterHelper.getFloatProgress(lightSecond, (targetHour * 3600));
        float deepProgress = SportPresenterHelper.getFloatProgress(deepSecond, (targetHour * 3600));
        float remProgress = SportPresenterHelper.getFloatProgress(remSecond, (targetHour * 3600));
        //格式化睡眠数据；
        SleepConvert sleepConvert = new SleepConvert();
        CharSequence totalValueText = sleepConvert.convertDisplayText(totalSecond);
        CharSequence awakeValueText = sleepConvert.convertDisplayText(awakeSecond);
        CharSequence lightValueText = sleepConvert.convertDisplayText(lightSecond);
        CharSequence deepValueText = sleepConvert.convertDisplayText(deepSecond);
        CharSequence remValueText = sleepConvert.convertDisplayText(remSecond);

        SportViewModel sportViewModel = new SportViewModel();
        sportViewModel.setTotalValueText(totalValueText);
        sportViewModel.setProgress(sportProgress);
        // Here the progress and text arrays hold four entries in the order light, REM, deep,
        // awake, one more than parseDaySleep produces, so a consumer must know which method filled
        // the model.
        sportViewModel.setSleepProgressArray(new float[]{lightProgress, remProgress, deepProgress, awakeProgress});
        sportViewModel.setSleepValueTextArray(new CharSequence[]{lightValueText, remValueText, deepValueText, awakeValueText});
        ChartViewModel chartViewModel = new ChartViewModel();
        chartViewModel.setGoalText(targetHour + hourLetter);
        chartViewModel.setAwakeArray(awakeArray);
        chartViewModel.setLightArray(lightArray);
        chartViewModel.setDeepArray(deepArray);
        chartViewModel.setRemArray(remArray);
        chartViewModel.setLimit(3600);
        chartViewModel.setLimitText("1" + hourLetter);
        chartViewModel.setGoal(targetHour * 3600);
        sportViewModel.setChartViewModel(chartViewModel);
        return sportViewModel;
    }

    /**
     * Sums one state over all 24 hourly buckets and floors the sum once, e.g. buckets of 1000 and
     * 800 give 1800, which is already 5 × 360 and stays 1800.
     */
    private static int getTotalValue(int[] intArray) {
        int total = 0;
        for (int value : intArray) {
            total += value;
        }
        return adjustSecondForDisplay(total);
    }

    /**
     * Converts one stored record into timed items clipped to the day window: each detail row lasts
     * until the next row's time, and its interval is cut to [dayStartSecond, dayLateSecond]. With
     * zero or one detail row the loop does not run, so the model has no items and its start and
     * end are not set here.
     */
    public static SleepRecordModel getSleepRecordModel(SleepDataBaseDB sleepDataBaseDB, long dayStartSecond, long dayLateSecond) {
        List<SleepDetailDB> detailDBList = sleepDataBaseDB.getDetails();
        List<SleepRecordItemModel> sleepRecordModelList = new ArrayList<>();
        SleepRecordModel sleepRecordModel = new SleepRecordModel();
        sleepRecordModel.setSleepRecordModel(sleepRecordModelList);
        //每个睡眠点截取到一天的时间范围内
        for (int index = 0; index < detailDBList.size() - 1; index++) {
            // Each row is paired with the next one; the last row only marks where the previous
            // interval ends and never becomes an item itself.
            SleepDetailDB sleepDetailDB = detailDBList.get(index);
            SleepDetailDB nextSleepDetailDB = detailDBList.get(index + 1);
            long startTimeStamp = sleepDetailDB.getTimeStamp();
            //睡眠记录结束时间比一天的开始时间还小，设置成零时长
            long itemStartTimeStamp;
            long itemEndTimeStamp;
            // An interval that ends before the window becomes a zero-length item at
            // dayStartSecond, and one that starts after the window becomes a zero-length item at
            // dayLateSecond; both are still added as items.
            if (nextSleepDetailDB.getTimeStamp() < dayStartSecond) {
                itemStartTimeStamp = dayStartSecond;
                itemEndTimeStamp = itemStartTimeStamp;
            } else if (startTimeStamp > dayLateSecond) {
                //当前睡眠点时间比一天的结束时间还大，设置成零时长
                itemStartTimeStamp = dayLateSecond;
                itemEndTimeStamp = itemStartTimeStamp;
            } else {
                // Otherwise the interval is cut at both window edges, e.g. with window 1000..5000,
                // rows at 500 and 1500 give the item 1000..1500, and rows at 1500 and 6000 give
                // 1500..5000.
                itemStartTimeStamp = Math.max(dayStartSecond, sleepDetailDB.getTimeStamp());
                itemEndTimeStamp = Math.min(dayLateSecond, nextSleepDetailDB.getTimeStamp());
            }
            // The pair at index size-2 is the final one, and its clipped end becomes the record
            // end, so the record end stays within the window.
            boolean isLastItem = index == detailDBList.size() - 2;
            int status = sleepDetailDB.getStatus();
            // A BEGIN row only sets the start, and if several BEGIN rows appear the last one wins.
            // Rows of any other code, END included, become items.
            if (isBeginSleep(status)) {
                sleepRecordModel.setStartMill(itemStartTimeStamp);
            } else {
                SleepRecordItemModel sleepRecordItemModel = new SleepRecordItemModel(status, itemStartTimeStamp, itemEndTimeStamp);
                sleepRecordModelList.add(sleepRecordItemModel);
            }
            if (isLastItem) {
                sleepRecordModel.setEndMills(itemEndTimeStamp);
            }
        }
        return sleepRecordModel;
    }

    /**
     * Merges the items of all records into one map from hour index to per-state seconds;
     * overlapping records add up in the same bucket.
     */
    public static HashMap<Integer, SleepSplitRecordModel> getSleepSplitRecordModel(List<SleepRecordModel> sleepRecordModelList
            , long dayStartSecond, long dayLateSecond) {
        HashMap<Integer, SleepSplitRecordModel> splitRecordMap = new HashMap<>();
        // One Calendar is reused for every boundary computation in this call, so getSplitDuration
        // overwrites its time at each step.
        Calendar mCalendar = Calendar.getInstance();
        for (SleepRecordModel sleepRecordModel : sleepRecordModelList) {
            List<SleepRecordItemModel> sleepRecordItemModels = sleepRecordModel.getSleepRecordModelList();
            for (SleepRecordItemModel sleepRecordItemModel : sleepRecordItemModels) {
                HashMap<Integer, Integer> splitRecordItemMap = getSplitDuration(mCalendar, dayStartSecond, sleepRecordItemModel.getStartTimeStamp(), sleepRecordItemModel.getEndTimeStamp());
                for (Integer key : splitRecordItemMap.keySet()) {
                    int duration = splitRecordItemMap.get(key);
                    // A bucket is created the first time an hour index is seen, even if the item's
                    // status is none of the four tallied states, so such a bucket can stay all
                    // zero.
                    SleepSplitRecordModel sleepSplitRecordModel = splitRecordMap.get(key);
                    if (sleepSplitRecordModel == null) {
                        sleepSplitRecordModel = new SleepSplitRecordModel();
                        splitRecordMap.put(key, sleepSplitRecordModel);
                    }
                    // Only light, deep, awake and REM add time; END and unknown codes are dropped
                    // here.
                    int sleepRecordItemType = sleepRecordItemModel.getStatus();
                    if (isLightSleep(sleepRecordItemType)) {
                        sleepSplitRecordModel.addLightDuration(duration);
                    } else if (isDeepSleep(sleepRecordItemType)) {
                        sleepSplitRecordModel.addDeepDuration(duration);
                    } else if (isWakeSleep(sleepRecordItemType)) {
                        sleepSplitRecordModel.addWakeDuration(duration);
                    } else if (isREMSleep(sleepRecordItemType)) {
                        sleepSplitRecordModel.addRemDuration(duration);
                    }
                }
            }
        }
        return splitRecordMap;
    }

    /**
     * Splits [startTimeStamp, endTimeStamp] at each boundary from getNextHourSecond and returns
     * seconds per hour index. For a boundary B with start < B < end, the hour of start gets B -
     * start and the rest continues from B. The last piece, up to end, is stored after the loop,
     * and a zero-length interval yields one entry with 0.
     */
    public static HashMap<Integer, Integer> getSplitDuration(Calendar calendar, long dayStartSecond, long startTimeStamp, long endTimeStamp) {
        HashMap<Integer, Integer> splitMap = new HashMap<>();
        while (true) {
            long nextHourSecond = getNextHourSecond(calendar, startTimeStamp);
            // The loop stops as soon as the next boundary is at or past the end, so the end itself
            // never starts a new piece.
            if (nextHourSecond < endTimeStamp) {
                long duration = nextHourSecond - startTimeStamp;
                splitMap.put(getIndex(dayStartSecond, startTimeStamp), (int) duration);
                startTimeStamp = nextHourSecond;
            } else {
                break;
            }
        }
        // The remaining piece runs from the last boundary crossed, or from the original start if
        // none fell inside, to the end.
        splitMap.put(getIndex(dayStartSecond, startTimeStamp), (int) (endTimeStamp - startTimeStamp));
        return splitMap;
    }

    /**
     * The hour index is whole hours since dayStartSecond by integer division, e.g. 7300 seconds
     * after the start gives 2.
     */
    private static int getIndex(long dayStartSecond, long startTimeStamp) {
        return (int) ((startTimeStamp - dayStartSecond) / 3600);
    }

    /**
     * Seconds are used outside the Calendar and milliseconds inside it: the time is set, reset by
     * CalendarUtilHelper.clearCalendarHourDayMills, moved one hour ahead and read back as seconds.
     */
    private static long getNextHourSecond(Calendar calendar, long timeStampSecond) {
        calendar.setTimeInMillis(timeStampSecond * 1000L);
        CalendarUtilHelper.clearCalendarHourDayMills(calendar);
        calendar.add(Calendar.HOUR, 1);
        return calendar.getTimeInMillis() / 1000;

    }

    /**
     * Totals the clipped durations of all records in the window, using the four durations
     * SleepRecordModel reports, and floors each state sum to 360 seconds before adding them, as
     * the day view does.
     */
    public static int getTotalSecond(List<SleepDataBaseDB> data, long dayStartSecond, long dayEndSecond) {
        int lightSecond = 0, deepSecond = 0, awakeSecond = 0, reMSecond = 0;
        for (SleepDataBaseDB bean : data) {
            SleepRecordModel sleepRecordModel = getSleepRecordModel(bean, dayStartSecond, dayEndSecond);
            lightSecond += sleepRecordModel == null ? 0 : sleepRecordModel.getLightDuration();
            deepSecond += sleepRecordModel == null ? 0 : sleepRecordModel.getDeepDuration();
            awakeSecond += sleepRecordModel == null ? 0 : sleepRecordModel.getWakeDuration();
            reMSecond += sleepRecordModel == null ? 0 : sleepRecordModel.getRemDuration();
        }
        // Each state is floored separately, e.g. light 500 and deep 500 give 360 + 360 = 720.
        return adjustSecondForDisplay(lightSecond) + adjustSecondForDisplay(deepSecond) +
                adjustSecondForDisplay(awakeSecond) + adjustSecondForDisplay(reMSecond);
    }

    /**
     * Removes the remainder modulo 360, e.g. 1000 gives 1000 - 280 = 720. Java's % keeps the sign,
     * so a negative input is rounded toward zero, e.g. -100 gives 0.
     */
    public static int adjustSecondForDisplay(int totalSecond) {
        return totalSecond - totalSecond % 360;
    }

    public static boolean isBeginSleep(int type) {
        return (type == SleepPresenterHelper.SLEEP_TYPE_BEGIN);
    }

    public static boolean isEndSleep(int type) {
        return (type == SleepPresenterHelper.SLEEP_TYPE_END);
    }

    public static boolean isWakeSleep(int type) {
        return (type == SleepPresenterHelper.SLEEP_TYPE_AWAKE);
    }

    public static boolean isREMSleep(int type) {
        return (type == SleepPresenterHelper.SLEEP_TYPE_REM);
    }

    public static boolean isDeepSleep(int type) {
        return (type == SleepPresenterHelper.SLEEP_TYPE_DEEP);
    }

    public static boolean isLightSleep(int type) {
        return (type == SleepPresenterHelper.SLEEP_TYPE_LIGHT);
    }

    /**
     * Builds records from a batch of device samples: samples are logged and grouped into sessions,
     * each session becomes a record, and a record is kept only if its last sample time is after
     * its first.
     */
    public static List<SleepDataBaseDB> sleepBTToSleepDBList(List<SleepBT> sleepBTList) {
        for (SleepBT sleepBT : sleepBTList) {
            Logger.d("sleepBT = " + sleepBT.toString());
        }
        List<SleepDataBaseDB> sleepDataBaseDBList = new ArrayList<>();
        List<List<SleepBT>> sleepBTGroup = getSplitSleepBTList(sleepBTList);
        for (List<SleepBT> item : sleepBTGroup) {
            SleepDataBaseDB result = getSleepDataBaseDB(item);
            // A session whose samples all share one time, such as a BEGIN followed by END in the
            // same second, has zero span and is dropped.
            if (result.getStartTimeStamp() < result.getEndTimeStamp()) {
                sleepDataBaseDBList.add(result);
            }
        }
        return sleepDataBaseDBList;
    }

    /**
     * Each detail row carries the session's first-sample time as sleepId, which ties it to its
     * record.
     */
    private static SleepDetailDB createSleepDetailDB(long sleepId, int type, long timeStamp) {
        SleepDetailDB sleepDetailDB = new SleepDetailDB();
        sleepDetailDB.setStatus(type);
        sleepDetailDB.setSleepId(sleepId);
        sleepDetailDB.setTimeStamp(timeStamp);
        return sleepDetailDB;
    }

    /**
     * The record start is the sleepId argument and the end is the endTimeStamp argument;
     * getSleepDataBaseDB passes the first and last sample times in that order. The total is end
     * minus start, and the sleep field is deep plus light only, without REM.
     */
    private static SleepDataBaseDB createSleepDB(long sleepId, long endTimeStamp, long wakeSleepSecond, long lightSleepSecond, long deepSleepSecond
            , long reEMSleepSecond, int wakeTime) {

        SleepDataBaseDB sleepDataBaseDB = new SleepDataBaseDB();
        // The record id is that same first-sample time, so two sessions starting in the same
        // second get equal ids.
        sleepDataBaseDB.setId(sleepId);
        sleepDataBaseDB.setStartTimeStamp(sleepId);
        sleepDataBaseDB.setEndTimeStamp(endTimeStamp);
        sleepDataBaseDB.setTotal((int) (endTimeStamp - sleepId));
        sleepDataBaseDB.setDeep((int) deepSleepSecond);
        sleepDataBaseDB.setRem((int) reEMSleepSecond);
        sleepDataBaseDB.setLight((int) lightSleepSecond);
        sleepDataBaseDB.setAwake((int) wakeSleepSecond);
        sleepDataBaseDB.setSleep((int) (deepSleepSecond + lightSleepSecond));
        sleepDataBaseDB.setAwakeTime(wakeTime);
        return sleepDataBaseDB;
    }

    /**
     * Groups samples into sessions that start at a BEGIN and end at an END, with both markers
     * included. Samples before the first BEGIN, or between an END and the next BEGIN, are dropped.
     * A BEGIN inside an open session discards what was gathered so far, and a session still open
     * at the end of the list is dropped. E.g. L, B, D, E, W, B, D yields one group B, D, E.
     */
    public static List<List<SleepBT>> getSplitSleepBTList(List<SleepBT> sleepBTList) {
        List<List<SleepBT>> sleepBTGroup = new ArrayList<>();
        List<SleepBT> splitSleepBTList = null;
        //把同一次睡眠记录放在一个集合里
        for (SleepBT sleepBT : sleepBTList) {
            int status = sleepBT.type;
            //发现睡眠开始,起始一条睡眠记录;
            if (isBeginSleep(status)) {
                splitSleepBTList = new ArrayList<>();
            }
            //把这条睡眠数据放入当前睡眠记录；
            if (splitSleepBTList != null) {
                splitSleepBTList.add(sleepBT);
            }
            //如果发现睡眠结束，重置睡眠数据
            if (isEndSleep(status) && splitSleepBTList != null) {
                //睡眠结束，把这条睡眠记录放入集合中
                sleepBTGroup.add(splitSleepBTList);
                // Clearing the list makes samples after END wait for a new BEGIN; an END with no
                // open session is ignored.
                splitSleepBTList = null;
            }
        }
        return sleepBTGroup;
    }

    /**
     * 找到单次睡眠记录的开始时间和结束时间，计算各种睡眠时长，生成一条睡眠记录；
     *
     * @param sleepBTList 一次睡眠的全部数据
     * @return 一次睡眠的记录
     */
    public static SleepDataBaseDB getSleepDataBaseDB(List<SleepBT> sleepBTList) {
        List<SleepDetailDB> sleepDetailBeanList = new ArrayList<>();
        SleepDataBaseDB sleepDataBaseDB;
        int wakeSleepSecond = 0, deepSleepSecond = 0, lightSleepSecond = 0, reEMSleepSecond = 0
                , wakeTime = 0;

        // The first and last samples are read directly, so the list has to hold at least one
        // sample; groups from getSplitSleepBTList hold at least their BEGIN sample.
        long sleepId = sleepBTList.get(0).timeStamp;
        long endTimeStamp = sleepBTList.get(sleepBTList.size() - 1).timeStamp;
        // Each sample's state lasts until the next sample, and the last sample gets no duration.
        // E.g. B@1000, L@1000, D@2800, W@4600, E@4900 gives light 1800, deep 1800, awake 300 and
        // one wake, with a total of 3900 from 4900 - 1000.
        for (int index = 0; index < sleepBTList.size(); index++) {
            //取出这条睡眠数据当前的睡眠状态
            SleepBT sleepBT = sleepBTList.get(index);
            int status = sleepBT.type;
            long currentStartTimeStamp = sleepBT.timeStamp;
            if (index < sleepBTList.size() - 1) {
                long currentEndTimeStamp = sleepBTList.get(index + 1).timeStamp;
                long currentDuration = (currentEndTimeStamp - currentStartTimeStamp);
                if (SleepPresenterHelper.isREMSleep(status)) {
                    reEMSleepSecond += currentDuration;
                }
                if (SleepPresenterHelper.isLightSleep(status)) {
                    lightSleepSecond += currentDuration;
                }
                if (SleepPresenterHelper.isDeepSleep(status)) {
                    deepSleepSecond += currentDuration;
                }
                //如果是清醒状态,清醒时间加上当前间隔；
                if (SleepPresenterHelper.isWakeSleep(status)) {
                    // wakeTime counts awake samples, so two awake samples in a row count as two
                    // wakes.
                    wakeTime++;
                    wakeSleepSecond += currentDuration;
                }
            }
            // Every sample, markers included, becomes a detail row, so getSleepRecordModel later
            // sees the BEGIN row and uses the last row as the end boundary.
            SleepDetailDB sleepDetailDB = createSleepDetailDB(sleepId, status, currentStartTimeStamp);
            sleepDetailBeanList.add(sleepDetailDB);
        }
        sleepDataBaseDB = createSleepDB(sleepId, endTimeStamp, wakeSleepSecond, lightSleepSecond
                , deepSleepSecond, reEMSleepSecond, wakeTime);
        sleepDataBaseDB.setDetails(sleepDetailBeanList);
        return sleepDataBaseDB;
    }

    /**
     * Walks the list once and drops a record when the next one starts inside it and runs past its
     * end, so the later, further-reaching record replaces it. Only neighbours are compared, so
     * overlaps are found only when the list is in start order. Null or empty input is returned as
     * the same object.
     */
    public static List<SleepDataBaseDB> filterRepeatSleepData(List<SleepDataBaseDB> data) {
        if (data == null || data.size() == 0) {
            return data;
        }
        List<SleepDataBaseDB> result = new ArrayList<>();
        SleepDataBaseDB previousItem = null;
        for (SleepDataBaseDB item : data) {
            boolean isRepeat = false;
            if (item != null && previousItem != null) {
                // E.g. previous 100..500 and item 300..800 match, so previous is removed. Item
                // 300..400 lies inside and item 50..800 starts earlier, so in both of those cases
                // both records stay. A chain 0..100, 50..200, 150..300 leaves only the last.
                if (item.getStartTimeStamp() >= previousItem.getStartTimeStamp()
                        && item.getStartTimeStamp() < previousItem.getEndTimeStamp()
                        && item.getEndTimeStamp() > previousItem.getEndTimeStamp()) {
                    isRepeat = true;
                }
            }
            int size = result.size();
            if (isRepeat) {
                // isRepeat can only be true once previousItem has been added, so result has a last
                // element to remove here, and that element is previousItem.
                result.remove(size - 1);
            }
            // A null item is kept, and as the new previousItem it stops the next comparison.
            result.add(item);
            previousItem = item;
        }
        return result;
    }

    /**
     * The window bounds are accepted but not read; the score comes from calculateScore1, which
     * uses the stored per-record totals.
     */
    public static int calculateSleepScore(List<SleepDataBaseDB> data, long dayStartSecond, long dayLateSecond) {
        return calculateScore1(data);
    }

    public static int calculateSleepScore(DataBaseStore dataBaseStore, long dateSecond) throws DataBaseException {
        // The query window is the day's first and last timestamp, converted to seconds and shifted
        // 21600 seconds (six hours) earlier, so it runs from six hours before the day's start to
        // six hours before its end.
        long startSecond = CalendarUtilHelper.millsToSecond(CalendarUtilHelper.getFirstDayTimeStamp(dateSecond)) - 21600;
        long endSecond = CalendarUtilHelper.millsToSecond(CalendarUtilHelper.getLastDayTimeStamp(dateSecond)) - 21600;
        List<SleepDataBaseDB> data = dataBaseStore.getSleepList(startSecond, endSecond);
        return calculateSleepScore(data, startSecond, endSecond);
    }

    /**
     * Scores like calculateScore1, but takes the state durations from the hourly split clipped to
     * the window and floored per state. It passes the summed awake seconds, with a wake count of
     * 0, to getSleepQualityScore.
     */
    private static int calculateScore(List<SleepDataBaseDB> data, long dayStartSecond, long dayLateSecond) {
        if (data == null) {
            return 0;
        }
        long sleepStartTimeStamp = data.get(0).getStartTimeStamp();
        int continuousCount = 0;
        int maxContinue = 0;
        int wakeTime = 0;
        List<SleepRecordModel> sleepRecordModelList = new ArrayList<>();
        for (SleepDataBaseDB bean : data) {
            wakeTime += bean.getAwake();
            List<SleepDetailDB> sleepdetailList = bean.getDetails();
            for (int index = 0; index < sleepdetailList.size(); index++) {
                SleepDetailDB detail = sleepdetailList.get(index);
                int status = detail.getStatus();
                // Deep continuity: continuousCount is the number of deep rows, and maxContinue is
                // the longest gap from a deep row to the row after it, e.g. deep gaps of 600 and
                // 1200 give 2 and 1200. Because index + 1 is read, a deep row has to be followed
                // by another row.
                if (isDeepSleep(status)) {
                    continuousCount++;
                    long start = detail.getTimeStamp();
                    long end = sleepdetailList.get(index + 1).getTimeStamp();
                    maxContinue = (int) Math.max(end - start, maxContinue);
                }
            }
            SleepRecordModel sleepRecordModel = getSleepRecordModel(bean, dayStartSecond, dayLateSecond);
            sleepRecordModelList.add(sleepRecordModel);
        }
        HashMap<Integer, SleepSplitRecordModel> sleepSplitRecordModlHashMap = getSleepSplitRecordModel(sleepRecordModelList, dayStartSecond, dayLateSecond);
        //把睡眠数据转成数组形式；
        int[] awakeArray = new int[MAX_SLEEP_HOUR];
        int[] lightArray = new int[MAX_SLEEP_HOUR];
        int[] deepArray = new int[MAX_SLEEP_HOUR];
        int[] remArray = new int[MAX_SLEEP_HOUR];

        for (Integer splitRecordModelKey : sleepSplitRecordModlHashMap.keySet()) {
            SleepSplitRecordModel sleepSplitRecordModel = sleepSplitRecordModlHashMap.get(splitRecordModelKey);
            if (sleepSplitRecordModel != null) {
                remArray[splitRecordModelKey] = sleepSplitRecordModel.getRemDuration();
                awakeArray[splitRecordModelKey] = sleepSplitRecordModel.getWakeDuration();
                lightArray[splitRecordModelKey] = sleepSplitRecordModel.getLightDuration();
                deepArray[splitRecordModelKey] = sleepSplitRecordModel.getDeepDuration();
            }
        }
        //把每种状态睡眠数据都修正到最小时间单位的整数倍
        int reMDura = getTotalValue(remArray);
        int awakeDura = getTotalValue(awakeArray);
        int lightDura = getTotalValue(lightArray);
        int deepDura = getTotalValue(deepArray);
        int totalDura = lightDura + deepDura + reMDura + awakeDura;
        // Deep share of the floored total; with a total of 0 the float division gives NaN rather
        // than throwing.
        float deepDurationPercent = (deepDura * 1.0f) / totalDura;
        int deepDuraScore = SleepScoreUtil.getDeepContinuityScore(continuousCount, deepDurationPercent, maxContinue);
        int sleepScore = SleepScoreUtil.getSleepQualityScore(deepDurationPercent, sleepStartTimeStamp, totalDura, 0, wakeTime, deepDuraScore);
        return sleepScore;
    }

    /**
     * Scores one set of records from their stored totals. The four state durations and the wake
     * counts are summed across records, and the deep share and deep continuity are derived from
     * them. SleepScoreUtil turns these values plus the first record's start time into the score.
     * Null or empty input scores 0.
     */
    private static int calculateScore1(List<SleepDataBaseDB> data) {
        if (data == null || data.size() == 0) {
            return 0;
        }
        long sleepStartTimeStamp = data.get(0).getStartTimeStamp();
        int continuousCount = 0;
        int maxContinue = 0;
        int deepSleepDuration = 0, wakeSleepDuration = 0, lightSleepDuration = 0, reMSleepDuration = 0
                , awakeCount = 0;
        for (SleepDataBaseDB bean : data) {
            deepSleepDuration += bean.getDeep();
            wakeSleepDuration += bean.getAwake();
            lightSleepDuration += bean.getLight();
            reMSleepDuration += bean.getRem();
            awakeCount += bean.getAwakeTime();
            List<SleepDetailDB> sleepdetailList = bean.getDetails();
            for (int index = 0; index < sleepdetailList.size(); index++) {
                SleepDetailDB detail = sleepdetailList.get(index);
                int status = detail.getStatus();
                // Same continuity measure as in calculateScore: the count of deep rows and the
                // longest gap from a deep row to its successor.
                if (isDeepSleep(status)) {
                    continuousCount++;
                    long start = detail.getTimeStamp();
                    long end = sleepdetailList.get(index + 1).getTimeStamp();
                    maxContinue = (int) Math.max(end - start, maxContinue);
                }
            }
        }
        int totalDura = lightSleepDuration + deepSleepDuration + reMSleepDuration + wakeSleepDuration;
        // E.g. deep 7200, light 14400, REM 3600 and awake 3600 give a total of 28800 and a deep
        // share of 0.25; awake time counts in the denominator.
        float deepDurationPercent = (deepSleepDuration * 1.0f) / totalDura;
        int deepDuraScore = SleepScoreUtil.getDeepContinuityScore(continuousCount, deepDurationPercent, maxContinue);
        // Unlike calculateScore, the wake count here is the sum of the stored awake counts, and
        // the awake seconds are the stored awake totals.
        int sleepScore = SleepScoreUtil.getSleepQualityScore(deepDurationPercent, sleepStartTimeStamp, totalDura, awakeCount, wakeSleepDuration, deepDuraScore);
        return sleepScore;
    }

    /**
     * Returns the last group whose last record ends after its first record starts; each later
     * qualifying group replaces the earlier one, and spans are not compared. Returns null if no
     * group qualifies. Each group must be non-empty, which holds for groups from
     * getSplitSleepData.
     */
    private static List<SleepDataBaseDB> getLongestSleepData(List<List<SleepDataBaseDB>> data) {
        List<SleepDataBaseDB> longestSleepData = null;
        for (List<SleepDataBaseDB> sleepDataBaseDBList : data) {
            int size = sleepDataBaseDBList.size();
            long bedTimeStamp = sleepDataBaseDBList.get(0).getStartTimeStamp();
            long wakeTimeStamp = sleepDataBaseDBList.get(size - 1).getEndTimeStamp();
            if ((wakeTimeStamp - bedTimeStamp) > 0) {
                longestSleepData = sleepDataBaseDBList;
            }
        }
        return longestSleepData;
    }

    /**
     * Cuts records, in list order, into groups of neighbours. A record joins the current group
     * when the gap between that group's last end and the record's start is at most 2400 seconds
     * (40 minutes); otherwise it starts a new group. The gap is absolute, so an overlap of more
     * than 2400 seconds also starts a new group. E.g. end 10000 then start 12000 (gap 2000) joins,
     * while start 13000 (gap 3000) splits.
     */
    private static List<List<SleepDataBaseDB>> getSplitSleepData(List<SleepDataBaseDB> data) {
        List<List<SleepDataBaseDB>> result = new ArrayList<>();
        List<SleepDataBaseDB> sleepDataBaseDBList = null;
        for (SleepDataBaseDB bean : data) {
            boolean isSplit = false;
            int listSize = sleepDataBaseDBList == null ? 0 : sleepDataBaseDBList.size();
            if (listSize != 0) {
                long wakeTimeStamp = sleepDataBaseDBList.get(listSize - 1).getEndTimeStamp();
                long bedTimeStamp = bean.getStartTimeStamp();
                long diff = Math.abs(wakeTimeStamp - bedTimeStamp);
                if (diff <= 2400) {
                    isSplit = false;
                } else {
                    isSplit = true;
                }
            } else {
                isSplit = true;
            }
            if (isSplit) {
                sleepDataBaseDBList = new ArrayList<>();
                result.add(sleepDataBaseDBList);
            }
            sleepDataBaseDBList.add(bean);
        }
        return result;
    }
}
