/*
 * Builds the two settings menus as ordered lists of ListViewItem. Each entry pairs a fixed number
 * with a string resource and is set to show a next arrow. getAppSettingList adds icons and picks
 * its entries from UIDisplayManager checks, plus DeviceConfig.INSTANCE device types for the alarm
 * entry. getWatchSettingList adds text-only entries, each gated by a manager check. Each call
 * returns a new ArrayList, so a caller can change it without affecting later calls.
 */
package cn.selnorex.p03a.utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.manager.UIDisplayManager;
import cn.selnorex.p03a.model.ListViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 设定列表工具类
 */

public class SettingListUtil {

    //APP设定列表
    public static List<ListViewItem> getAppSettingList(UIDisplayManager manager) {
        // Entries are added in display order. The first constructor argument is fixed per entry
        // and is not its position, so with an L38IP manager the list starts with 8, then 7, then
        // 0.
        List<ListViewItem> settingItemList = new ArrayList<ListViewItem>();

        if (manager.isL38IP()) {
            settingItemList.add(new ListViewItem(8, R.string.s_apps_management).icon(R.mipmap.ic_app_settings_management).showNext(true));
            settingItemList.add(new ListViewItem(7, R.string.s_body_temperature).icon(R.mipmap.ic_setting_body_temperature).showNext(true));
        }
        if ((!DeviceConfig.INSTANCE.isP01DeviceType() && !DeviceConfig.INSTANCE.isP02DeviceType())
                || DeviceConfig.INSTANCE.isL38IPDeviceType()) {  //P01、P02项目不显示闹钟（L38IP除外）
            settingItemList.add(new ListViewItem(0, R.string.s_alarm).icon(R.mipmap.alarm_bright).showNext(true));
        }
        if (manager.isSupportFavoriteSetting()) {
            settingItemList.add(new ListViewItem(1, R.string.s_favorite_apps).icon(R.mipmap.favorites_bright).showNext(true));
        }
        // Heart rate and weather are added with no condition, so the app list always has at least
        // these two entries.
        settingItemList.add(new ListViewItem(2, R.string.s_heart_rate).icon(R.mipmap.heart_rate_bright).showNext(true));

        if (manager.isSupportReminderSetting()) {
            settingItemList.add(new ListViewItem(3, R.string.s_reminders).icon(R.mipmap.reminders).showNext(true));
        }

        // Sleep is the one entry dropped for L38IP. This is the reverse of the apps management and
        // body temperature pair, which are added only for L38IP.
        if (!manager.isL38IP()) {
            settingItemList.add(new ListViewItem(4, R.string.s_sleep).icon(R.mipmap.sleep_bright).showNext(true));
        }
        settingItemList.add(new ListViewItem(5, R.string.s_weather).icon(R.mipmap.weather_bright).showNext(true));

        if (manager.isSupportWorkoutSetting()) {
            settingItemList.add(new ListViewItem(6, R.string.s_workouts).icon(R.mipmap.workouts_bright).showNext(true));
        }

        return settingItemList;
    }

    //手表设定列表
    public static List<ListViewItem> getWatchSettingList(UIDisplayManager manager) {
        // Units (0), device information (9), support (11) and feedback (14) are added
        // unconditionally. Every other entry depends on a manager check.
        List<ListViewItem> settingItemList = new ArrayList<ListViewItem>();
        settingItemList.add(new ListViewItem(0, R.string.s_units).showNext(true));
        if (manager.isSupportNotification()) {
            settingItemList.add(new ListViewItem(1, R.string.s_notifications).showNext(true));
        }
        if (manager.isSupportStopWatch()) {
            // Entry 13 carries the reminders label and is added under isSupportStopWatch. The same
            // check adds stopwatch entry 5 further down.
            settingItemList.add(new ListViewItem(13, R.string.s_reminders).showNext(true));
        }
        if (manager.isSupportCalibrationSetting()) {
            settingItemList.add(new ListViewItem(2, R.string.s_hand_calibration).showNext(true));
        }
        if (manager.isSupportWakeTimeSetting()) {
            settingItemList.add(new ListViewItem(6, R.string.s_wake_settings).showNext(true));
        }
        if (manager.isSupportWatchFaceSetting()) {
            settingItemList.add(new ListViewItem(7, R.string.s_watch_face).showNext(true));
        }
        if (manager.isSupportCrownSetting()) {
            settingItemList.add(new ListViewItem(3, R.string.s_crown_setting).showNext(true));
        }
        if (manager.isSupportFindPhone()) {
            settingItemList.add(new ListViewItem(4, R.string.s_find_phone).showNext(true));
        }
        if (manager.isSupportStopWatch()) {
            settingItemList.add(new ListViewItem(5, R.string.s_stop_watch).showNext(true));
        }
        if (manager.isSupportWatchThemeSetting()) {
            settingItemList.add(new ListViewItem(8, R.string.s_watch_theme).showNext(true));
        }
        if (manager.isSupportLanguageSetting()) {
            settingItemList.add(new ListViewItem(10, R.string.s_language_setting).showNext(true));
        }
        settingItemList.add(new ListViewItem(9, R.string.s_device_information).showNext(true));
        settingItemList.add(new ListViewItem(11, R.string.s_support).showNext(true));
        // The about entry (12) appears only for L38IP and sits between support and feedback.
        if (manager.isL38IP()) {
            settingItemList.add(new ListViewItem(12, R.string.s_about_3plus).showNext(true));
        }
        settingItemList.add(new ListViewItem(14, R.string.s_feedback).showNext(true));
        return settingItemList;
    }

}
