/*
 * Builds query ranges and display rows for water-intake records, and picker choices for adding a
 * drink. Records hold their timestamp in seconds. So the formatting methods multiply by 1000
 * first, getDrinkTIme expects seconds, and getAdditionWaterDB takes milliseconds and divides them
 * down. The picker text list and getWaterValueByIndex share WATER_ITEM_STEP, so index i means the
 * same amount in both.
 */
package cn.selnorex.presenter.repositoty.helper;

import android.content.Context;

import cn.selnorex.db.mode.WaterDB;
import cn.selnorex.presenter.convert.WaterConvert;
import cn.selnorex.presenter.field.RangeType;
import cn.selnorex.presenter.mode.SportItemViewModel;
import cn.selnorex.presenter.mode.TimeStampQueryMode;
import cn.selnorex.presenter.util.TimeFormatter;
import cn.selnorex.presenter.util.WaterUtil;
import cn.selnorex.util.calendar.CalendarUtilHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WaterPresenterHelper {
    /**
     * Number of amount choices offered by the picker.
     */
    private static final int WATER_ITEM_COUNT = 16;

    public static TimeStampQueryMode getQueryMode(long calendarTimeStamp, RangeType type) {
        long startTime = 0;
        long endTime = 0;
        // Every type other than DAY and WEEK takes the month range.
        switch (type) {
            case DAY:
                startTime = CalendarUtilHelper.getFirstDayTimeStamp(calendarTimeStamp);
                endTime = CalendarUtilHelper.getLastDayTimeStamp(calendarTimeStamp);
                break;
            case WEEK:
                startTime = CalendarUtilHelper.getFirstWeekTimeStamp(calendarTimeStamp);
                endTime = CalendarUtilHelper.getLastWeekTimeStamp(calendarTimeStamp);
                break;
            default:
                startTime = CalendarUtilHelper.getFirstMonthTimeStamp(calendarTimeStamp);
                endTime = CalendarUtilHelper.getLastMonthTimeStamp(calendarTimeStamp);
                break;
        }
        return new TimeStampQueryMode(startTime, endTime);
    }

    public static List<SportItemViewModel> getWaterItemList(List<WaterDB> waterDBList, WaterConvert convert) {
        // Twelve-hour clock with an AM/PM marker in the default locale, so 14:05 is shown as
        // "02:05 PM".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        List<SportItemViewModel> modelList = new ArrayList<>();
        String timeText;
        CharSequence valueText;
        for (WaterDB water : waterDBList) {
            Date now = new Date();
            // Stored seconds are turned into milliseconds for Date.
            now.setTime(water.getTimeStamp() * 1000L);
            timeText = simpleDateFormat.format(now);
            // The cast drops any fraction for the display text, while setValue below keeps the
            // stored value.
            valueText = convert.convertDisplayText((int) water.getValue());
            SportItemViewModel waterModel = new SportItemViewModel(water.getTimeStamp(), timeText, valueText, 0);
            waterModel.setValue(water.getValue());
            modelList.add(waterModel);
        }
        return modelList;
    }

    public static String getDrinkTIme(long timeStamp) {
        // The stored seconds are turned into milliseconds before formatting.
        return TimeFormatter.formatYMDHMSAtGMT8(timeStamp * 1000L);
    }

    public static WaterDB getAdditionWaterDB(long timeStamp, int value) {
        // Milliseconds become whole seconds, so 90500 ms is stored as 90.
        return new WaterDB(timeStamp / 1000L, value, -1);
    }

    private static final int WATER_ITEM_STEP = 8;

    public static String[] getWaterItemTextList(Context context, int unitType) {
        String[] waterTextArray = new String[WATER_ITEM_COUNT];
        // Entry i shows amount 8 × (i + 1), from 8 up to 128, formatted for the unit type and
        // followed by that unit's text.
        for (int i = 0; i < waterTextArray.length; i++) {
            waterTextArray[i] = WaterUtil.getValueText(WATER_ITEM_STEP * (i + 1), unitType) + context.getString
                    (WaterUtil.getUnitTextResId(unitType));
        }

        return waterTextArray;
    }

    public static int getWaterValueByIndex(int index) {
        // Same amount as the text list's entry at that index; for example, index 15 gives 128. The
        // index is not range-checked, so -1 gives 0.
        return WATER_ITEM_STEP * (index + 1);
    }
}
