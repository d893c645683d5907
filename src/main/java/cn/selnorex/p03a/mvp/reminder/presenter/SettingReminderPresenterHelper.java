/*
 * Static tables and lookups that map repeat options, shown as a radio list, to the repeat type and
 * value stored on a ReminderItemModel, and weekday view ids to bit flags. Row positions in
 * repeatData are shared by getInitRepeatList, getPosition and setRepeat, so a list position can be
 * turned into a type and value and back again.
 */
package cn.selnorex.p03a.mvp.reminder.presenter;

import cn.selnorex.commonsetting.data.ReminderItemModel;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.model.ListViewItem;

import java.util.ArrayList;

public class SettingReminderPresenterHelper
{
    private static int[][] repeatData = new int[][]{//第1项：resId，第2项：type，第3项：周期值
            {R.string.s_never, 0, 1,}, {R.string.s_everyday, 1, 1}, {R.string.s_every_week, 2, 1},
            {R.string.s_every_2_weeks, 2, 2}, {R.string.s_every_month, 3, 1}, {R.string.s_every_year, 4, 1}};
    /**
     * Each weekday view id maps to a distinct bit, 1, 2, 4 up to 64, so flags for several days can
     * be combined without overlapping.
     */
    private static int[][] cycleType = new int[][]
            {
                    {R.id.tv_settingsCreateReminder_m, 1 << 0}, {R.id.tv_settingsCreateReminder_tu, 1 << 1},
                    {R.id.tv_settingsCreateReminder_w, 1 << 2}, {R.id.tv_settingsCreateReminder_th, 1 << 3},
                    {R.id.tv_settingsCreateReminder_f, 1 << 4}, {R.id.tv_settingsCreateReminder_sa, 1 << 5},
                    {R.id.tv_settingsCreateReminder_su, 1 << 6},
            };

    public static ArrayList<ListViewItem> getInitRepeatList()
    {
        ArrayList<ListViewItem> repeatList = new ArrayList<>();

        for (int i = 0; i < repeatData.length; i++) {
            int resId = repeatData[i][0];
            // Only index 0 starts selected, and list order matches repeatData row order.
            repeatList.add(new ListViewItem(resId).showRadio(true, i == 0));
        }
        return repeatList;
    }

    /**
     * Matches on both type and value: type 2 with value 2 returns row 3's string, while type 2
     * with value 1 returns row 2's. Any unmatched pair falls back to row 0's string.
     */
    public static int getRepeatResId(int repeatType, int unit)
    {
        for (int i = 0; i < repeatData.length; i++) {
            int type = repeatData[i][1];
            int data = repeatData[i][2];
            if (type == repeatType && unit == data) {
                return repeatData[i][0];
            }
        }
        return repeatData[0][0];
    }

    /**
     * Returns the repeatData row index: getPosition(2, 2) gives 3, and an unmatched pair such as
     * (2, 3) gives 0.
     */
    public static int getPosition(int repeatType, int unit)
    {
        for (int i = 0; i < repeatData.length; i++) {
            int type = repeatData[i][1];
            int data = repeatData[i][2];
            if (type == repeatType && unit == data) {
                return i;
            }
        }
        return 0;
    }


    public static int getCycleFlag(int id)
    {
        for (int[] item : cycleType) {
            int resId = item[0];
            int flag = item[1];
            if (resId == id) {
                return flag;
            }
        }
        // An unknown id yields 1, the same flag as the first row's view.
        return 1;
    }

    /**
     * position indexes repeatData directly, so it must be 0 to 5; setRepeat(model, 4) sets type 3
     * and value 1, and a position outside that range throws ArrayIndexOutOfBoundsException.
     */
    public static void setRepeat(ReminderItemModel model, int position)
    {
        int type = repeatData[position][1];
        int data = repeatData[position][2];
        model.setRepeatType(type);
        model.setRepeatValue(data);
    }

}
