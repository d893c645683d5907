/*
 * Debounces taps using static state shared by all callers: the id of the last view seen, the time
 * of the last recorded click and the current interval. isSingleClick resets the interval to 1000
 * ms and isQuickClick sets it to its argument. isQuickClickWithoutId ignores view ids and compares
 * against whatever interval the last of those two calls left.
 */
package cn.selnorex.p03a.utils;

import android.view.View;

/**
 * 单击事件验证类
 */

public class SingleClickCheckUtil {
    private static long lastClickTime;
    private static int MIN_CLICK_INTERVAL_DEF = 1000; //按钮连续点击的间隔时间
    private static int MIN_CLICK_INTERVAL_TIME = MIN_CLICK_INTERVAL_DEF; //按钮连续点击的间隔时间
    private static int lastViewId = -1;

    /**
     * 判断是否是单击事件，点击间隔大于1s，判定为单击事件
     */
    public static boolean isSingleClick(View button) {
        MIN_CLICK_INTERVAL_TIME = MIN_CLICK_INTERVAL_DEF; //使用默认的间隔
        // A tap on a different view id than last time always passes and restarts timing for the
        // new view.
        if (lastViewId != button.getId()) {
            lastViewId = button.getId();
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        long currentTime = System.currentTimeMillis();
        // The time is updated even when a tap is rejected. So taps every 600 ms on one view are
        // all rejected after the first, because each lands within 1000 ms of the one before.
        if (currentTime - lastClickTime < MIN_CLICK_INTERVAL_TIME) {
            lastClickTime = currentTime;
            return false;
        } else {
            lastClickTime = currentTime;
            return true;
        }
    }

    /**
     * 判断是否是快速点击，点击间隔小于指定的间隔时间，判定为快速点击
     */
    public static boolean isQuickClick(View button, int intervalTime) {
        MIN_CLICK_INTERVAL_TIME = intervalTime; //使用指定的间隔
        if (lastViewId != button.getId()) {
            lastViewId = button.getId();
            lastClickTime = System.currentTimeMillis();
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // A quick tap here does not move lastClickTime, so the window counts from the last
        // accepted tap. With 500 ms, taps on one view at 0, 300 and 600 return false (new view),
        // true, then false.
        if (currentTime - lastClickTime < MIN_CLICK_INTERVAL_TIME) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    /**
     * 不区分控件，判断是否是快速点击，点击间隔小于当前的间隔时间，判定为快速点击
     */
    public static boolean isQuickClickWithoutId() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < MIN_CLICK_INTERVAL_TIME) {
            lastClickTime = currentTime;
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }
}
