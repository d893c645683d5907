/*
 * Static lookup tables that map a reminder type index 0 to 5 (eat, sleep, drinking, medicine,
 * alarm, meeting) to its selected, unselected and plain icons and its label string. All four
 * arrays share one order, so a single index picks matching entries from each, for example index 2
 * gives the drinking icons and label. It also loads the week-day names used for repeat cycles.
 */
package cn.selnorex.p03a.ui.reminder;

import android.content.Context;

import cn.selnorex.p03a.R;

public class ReminderFiled {

    private static final int[] REMINDER_SELECTED_IDS = {
            R.mipmap.reminder_eat_selected,
            R.mipmap.reminder_sleep_selected,
            R.mipmap.reminder_drinking_selected,
            R.mipmap.reminder_medicine_selected,
            R.mipmap.reminder_alarm_selected,
            R.mipmap.reminder_meeting_selected
    };

    private static final int[] REMINDER_UNSELECTED_IDS = {
            R.mipmap.reminder_eat_unselected,
            R.mipmap.reminder_sleep_unselected,
            R.mipmap.reminder_drinking_unselected,
            R.mipmap.reminder_medicine_unselected,
            R.mipmap.reminder_alarm_unselected,
            R.mipmap.reminder_meeting_unselected
    };

    private static final int[] REMINDER_ICON_IDS = {
            R.mipmap.reminder_eat,
            R.mipmap.reminder_sleep,
            R.mipmap.reminder_drinking,
            R.mipmap.reminder_medicine,
            R.mipmap.reminder_alarm,
            R.mipmap.reminder_meeting
    };

    private static final int[] REMINDER_LABEL_IDS = {
            R.string.s_remind_type_eat,
            R.string.s_remind_type_sleep,
            R.string.s_remind_type_drinking,
            R.string.s_remind_type_take_medicine,
            R.string.s_remind_type_alarm,
            R.string.s_remind_type_meeting
    };

    /**
     * Written by hand, not derived; it must stay equal to the length of each array above.
     */
    public static final int REMINDER_TYPE_COUNT = 6;

    /**
     * An index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    public static int getSelectedResourceId(int index) {
        return REMINDER_SELECTED_IDS[index];
    }

    public static int getUnSelectedResourceId(int index) {
        return REMINDER_UNSELECTED_IDS[index];
    }

    public static int getResourceId(int index) {
        return REMINDER_ICON_IDS[index];
    }

    /**
     * Used both for the type label on the create screen and for the title in edit mode.
     */
    public static int getReminderLabelResId(int index) {
        return REMINDER_LABEL_IDS[index];
    }

    /**
     * Loaded from resources on every call, so the names follow the current locale.
     */
    public static String[] getReminderRepeatList(Context context) {
        return context.getResources().getStringArray(R.array.s_reminder_week_array);
    }

}
