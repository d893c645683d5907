/*
 * Builds the heart rate screen model from cached readings over a span of days. getQueryMode
 * derives a millisecond window from an end timestamp. getHeartViewModel charts the last day's
 * readings by hour, then walks back one day at a time and averages each day into a list item,
 * newest first. Readings store timestamps in seconds, and every filter multiplies them by 1000
 * before comparing them with millisecond bounds.
 */
package cn.selnorex.presenter.repositoty.helper;

import android.content.Context;

import cn.selnorex.db.mode.HeartRateCacheDB;
import cn.selnorex.presenter.mode.ActivityDetailListItem;
import cn.selnorex.presenter.mode.HeartViewModel;
import cn.selnorex.presenter.mode.TimeStampQueryMode;
import cn.selnorex.presenter.util.TimeFormatter;
import cn.selnorex.util.calendar.CalendarUtilHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class HeartPresenterHelper {
    private static final int HEART_DAYS_QUERY = 7;

    /**
     * The end bound is one millisecond before the calendar value reached by nextDayWithoutCheck,
     * so the window is closed at that end; the start is whatever lastDay yields from there with
     * HEART_DAYS_QUERY.
     */
    public static TimeStampQueryMode getQueryMode(long endTimeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(endTimeStamp);
        CalendarUtilHelper.clearCalendarDayMills(calendar);
        CalendarUtilHelper.nextDayWithoutCheck(calendar);
        long endDayStartMills = calendar.getTimeInMillis();
        CalendarUtilHelper.lastDay(calendar, HEART_DAYS_QUERY);
        long startTimeStamp = calendar.getTimeInMillis();
        return new TimeStampQueryMode(startTimeStamp, endDayStartMills - 1);
    }

    public static HeartViewModel getHeartViewModel(Context context, TimeStampQueryMode queryMode, List<HeartRateCacheDB> heartDataList) {
        HeartViewModel heartViewModel = new HeartViewModel();
        List<ActivityDetailListItem> detailListItemList = new ArrayList<>();
        List<HeartRateCacheDB> dayHeartDataList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(queryMode.getEndTimeStamp());
        // The first day runs from the start of the end timestamp's day to the end timestamp
        // itself; getDataByDay excludes its end bound, so a reading at exactly that millisecond is
        // left out.
        long dayEndMills = calendar.getTimeInMillis();
        CalendarUtilHelper.clearCalendarDayMills(calendar);
        long dayStartMills = calendar.getTimeInMillis();
        getDataByDay(dayStartMills, dayEndMills, heartDataList, dayHeartDataList);
        calculateChartValues(heartViewModel, dayHeartDataList);
        // Each pass reuses the shared calendar and the current day's start becomes the next pass's
        // end, so days touch without overlapping; the loop stops once a day starts before the
        // query start.
        while (dayStartMills >= queryMode.getStartTimeStamp()) {
            dayHeartDataList.clear();
            getDataByDay(dayStartMills, dayEndMills, heartDataList, dayHeartDataList);
            ActivityDetailListItem detailListItem = calculateListValue(context, dayStartMills, dayHeartDataList);
            detailListItemList.add(detailListItem);

            dayEndMills = dayStartMills;
            CalendarUtilHelper.lastDay(calendar);
            dayStartMills = calendar.getTimeInMillis();
        }


        heartViewModel.setDetailListItem(detailListItemList);
        return heartViewModel;
    }

    private static void getDataByDay(long startMills, long endMills, List<HeartRateCacheDB> source, List<HeartRateCacheDB> out) {
        for (HeartRateCacheDB item : source) {
            long curMills = item.getTimeStamp()* 1000L;
            if (curMills >= startMills && curMills < endMills) {
                out.add(item);
            }
        }
    }


    /**
     * Groups readings by hour of day for the chart; max and min treat 0 as not yet set, so with no
     * readings both stay 0.
     */
    private static void calculateChartValues(HeartViewModel heartViewModel, List<HeartRateCacheDB> dayHeartDataList) {
        HashMap<Integer, List<Integer>> arrayData = new HashMap<>();
        int max = 0;
        int min = 0;
        if (dayHeartDataList != null && dayHeartDataList.size() > 0) {
            for (HeartRateCacheDB item : dayHeartDataList) {
                int hourPart = CalendarUtilHelper.getHour(item.getTimeStamp() * 1000L);
                int heartRate = item.getAvg();
                max = max == 0 ? heartRate : Math.max(heartRate, max);
                min = min == 0 ? heartRate : Math.min(heartRate, min);
                List<Integer> rateList = arrayData.get(hourPart);
                if (rateList == null) {
                    rateList = new ArrayList<>();
                    arrayData.put(hourPart, rateList);
                }
                rateList.add(heartRate);
            }
        }
        heartViewModel.setMax(max);
        heartViewModel.setMin(min);
        heartViewModel.setArrayData(arrayData);
    }


    private static ActivityDetailListItem calculateListValue(Context context, long dayMills, List<HeartRateCacheDB> dayHeartDataList) {
        ActivityDetailListItem listItem = new ActivityDetailListItem();
        if (dayHeartDataList == null || dayHeartDataList.size() == 0) {
            listItem.value = "--";
        } else {
            int totalHeartRate = 0;
            for (int i = 0; i < dayHeartDataList.size(); i++) {
                totalHeartRate += dayHeartDataList.get(i).getAvg();
            }
            // Integer division truncates the mean, e.g. readings 70 and 71 average to 70; a day
            // without readings shows --.
            totalHeartRate /= dayHeartDataList.size();
            listItem.value = String.valueOf(totalHeartRate);
        }
        listItem.date = TimeFormatter.formatDayForMD(context, dayMills);
        return listItem;
    }
}
