/*
 * Picks tab resources and date titles for the activity screens from the range type or the view
 * pager position. The range methods cover DAY, WEEK and MONTH and throw for anything else. The
 * position methods fall back to a default resource for positions they do not list.
 */
package cn.selnorex.p03a.utils;

import android.content.Context;

import cn.selnorex.p03a.Calendar.CalendarRouter;
import cn.selnorex.p03a.R;
import cn.selnorex.presenter.field.RangeType;
import cn.selnorex.presenter.util.TimeFormatter;

public class ActiveTitleUtil {
    public static int getShadowResId(RangeType rangeType) {
        // Compared with ==, so a null type reaches the else branch and throws RuntimeException
        // rather than NullPointerException.
        if (RangeType.DAY == rangeType) {
            return R.mipmap.sport_detail_left_select;
        } else if (RangeType.WEEK == rangeType) {
            return R.mipmap.sport_detail_middle_select;
        } else if (RangeType.MONTH == rangeType) {
            return R.mipmap.sport_detail_right_select;
        } else {
            throw new RuntimeException("unExcepted type!");
        }
    }

    public static String getDateText(Context context, CalendarRouter calendarRouter, RangeType type) {
        String dateText;
        // Day and month titles both start from the router's current day timestamp; only the week
        // title needs the first and last week timestamps.
        if (RangeType.DAY == type) {
            dateText = TimeFormatter.formatDayForTitle(context, calendarRouter.getCurrentDayTimeStamp());
        } else if (RangeType.WEEK == type) {
            dateText = TimeFormatter.formatWeek(context, calendarRouter.getFirstWeekTimeStamp(), calendarRouter.getLastWeekTimeStamp());
        } else if (RangeType.MONTH == type) {
            dateText = TimeFormatter.formatMonth(context, calendarRouter.getCurrentDayTimeStamp());
        } else {
            throw new RuntimeException("unExcepted type!");
        }
        return dateText;
    }

    public static int getWeekMonthLabel(RangeType type) {
        // Anything other than WEEK, including DAY and null, gets the month label.
        return type == RangeType.WEEK ? R.string.s_this_week : R.string.s_this_month;
    }

    // Position 6 is the water tab
    public static boolean isDeleteAble(int viewPagerPosition, RangeType type) {
        // Deleting is allowed only on that tab and only in the day range.
        return viewPagerPosition == 6 && type == RangeType.DAY;
    }

    public static int getActiveBackgroundResource(int viewPagerPosition){
        boolean isSportWorkoutTab = viewPagerPosition == 2
            || viewPagerPosition == 1 || viewPagerPosition == 3
            || viewPagerPosition == 4;
        // Positions 0, 5, 7 and any other unlisted value keep this sleep color. The result is
        // either a color or a drawable resource id, and View.setBackgroundResource accepts both.
        int resId = R.color.active_sleep_background;
        if (isSportWorkoutTab) {
            resId = R.drawable.shape_workout_head_background;
        } else if (viewPagerPosition == 6) {
            resId = R.drawable.shape_water_head_background;
        }
        return resId;
    }

    public static int getIconResId(int viewPagerPosition){
        // Positions 0 and 2, and any unlisted value, keep the distance icon.
        int resId = R.mipmap.distance_grey;
        switch (viewPagerPosition){
            case 1:
                resId = R.mipmap.steps_grey;
                break;
            case 3:
                resId = R.mipmap.calories_grey;
                break;
            case 4:
                resId = R.mipmap.active_minutes_grey;
                break;
            case 5:
                resId = R.mipmap.sleep_grey;
                break;
            case 6:
                resId = R.mipmap.water_grey;
                break;
            case 7:
                resId = R.mipmap.ic_activity_temperature_grey;
                break;
            default:
                break;
        }
        return resId;
    }
}
