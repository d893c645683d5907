/*
 * Converts reminders between the Bluetooth ReminderExBT form and the ReminderMode used by the
 * presenter. A UI index maps to a device type through BLUETOOTH_REMINDER_TYPE_ARRAY, and the
 * weekday cycle is a bitmask in which bit i stands for day i. Only a single time of day is carried
 * in each direction.
 */
package cn.selnorex.presenter.repositoty.helper;

import cn.selnorex.bluetooth.mode.ReminderExBT;
import cn.selnorex.presenter.mode.ReminderMode;
import cn.selnorex.util.calendar.CalendarUtilHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReminderRepositoryHelper {
    /**
     * The position is the UI index and the value is the device type, e.g. index 1 is type 3;
     * getReminderIndex looks it up in reverse.
     */
    private static final int[] BLUETOOTH_REMINDER_TYPE_ARRAY = new int[]{0, 3, 2, 1, 5, 6};

    private static List<Integer> getReminderCycleList(int cycle) {
        List<Integer> cycleList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Only bits 0 to 6 are read, e.g. cycle 5 (bits 0 and 2) gives days 0 and 2, and any
            // higher bits are ignored.
            boolean temp = (cycle & (1 << i)) > 0;
            if (temp) {
                cycleList.add(i);
            }
        }
        return cycleList;
    }


    /**
     * Uses only the first time entry and places it on today's date; a null or empty list gives 0.
     */
    private static long getReminderTime(List<ReminderExBT.Time> list) {
        if (list != null && list.size() > 0) {
            ReminderExBT.Time time = list.get(0);

            Calendar calendar = Calendar.getInstance();
            CalendarUtilHelper.clearCalendarDayMills(calendar);
            calendar.set(Calendar.HOUR_OF_DAY, time.hour);
            calendar.set(Calendar.MINUTE, time.min);
            return calendar.getTimeInMillis();
        }
        return 0;
    }

    private static int getReminderIndex(int type) {
        for (int i = 0; i < BLUETOOTH_REMINDER_TYPE_ARRAY.length; i++) {
            if (BLUETOOTH_REMINDER_TYPE_ARRAY[i] == type) {
                return i;
            }
        }
        // An unknown type falls back to index 0, the same result as type 0.
        return 0;
    }

    private static List<ReminderExBT.Time> getTimeList(long timeTimeMills) {
        List<ReminderExBT.Time> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeTimeMills);
        ReminderExBT.Time time = new ReminderExBT.Time();
        time.hour = calendar.get(Calendar.HOUR_OF_DAY);
        time.min = calendar.get(Calendar.MINUTE);
        list.add(time);
        return list;
    }

    /**
     * Each day adds its bit, e.g. days 0 and 2 give 5; a repeated day adds its bit twice, so [1,
     * 1] gives 4.
     */
    private static int getReminderCycle(List<Integer> cycleList) {
        int curCycle = 0;
        for (int weekDay : cycleList) {
            curCycle += 1 << weekDay;
        }
        return curCycle;
    }

    public static List<ReminderMode> reminderBTToReminderMode(List<ReminderExBT> reminderExBTList) {
        List<ReminderMode> modeList = new ArrayList<>();
        for (ReminderExBT item : reminderExBTList) {
            ReminderMode mode = new ReminderMode();
            mode.setReminderId(item.id);
            mode.setIndex(getReminderIndex(item.type));
            mode.setTime(getReminderTime(item.timeList));
            mode.setCycleList(getReminderCycleList(item.cycle));
            modeList.add(mode);
        }
        return modeList;
    }


    /**
     * The reminder id is left unset, and an index outside 0 to 5 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static ReminderExBT createReminderBT(int index, long timeTimeMills, List<Integer> cycleList) {
        ReminderExBT reminderExBT = new ReminderExBT();
        reminderExBT.type = BLUETOOTH_REMINDER_TYPE_ARRAY[index];
        reminderExBT.timeList = getTimeList(timeTimeMills);
        reminderExBT.cycle = getReminderCycle(cycleList);
        return reminderExBT;
    }
}
