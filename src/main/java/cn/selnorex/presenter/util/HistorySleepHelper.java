/*
 * Parses a history sleep string into SleepDetailDB records, one per comma-separated entry in input
 * order, where each entry has the form time&TYPE. The time text goes to
 * ModeConvertUtil.getLocalTimeStamp. The type word becomes a numeric status: DEEP 0, LIGHT 1,
 * AWAKE 2, BEGIN 16 and END 17.
 */
package cn.selnorex.presenter.util;

import android.text.TextUtils;

import cn.selnorex.db.mode.SleepDetailDB;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 历史睡眠转化
 */

public class HistorySleepHelper {
    private static final String TYPE_BEGIN = "BEGIN";
    private static final String TYPE_AWAKE = "AWAKE";

    //算法定义17 [15-26 20:00]&LIGHT,[15-26 21:00]&LIGHT,[15-26 22:00]&LIGHT,[15-26 23:00]&LIGHT,[15-27 00:00]&LIGHT,[15-27 01:00]&LIGHT,[15-27 02:00]&LIGHT,[15-27 03:00]&DEEP,[15-27 04:00]&DEEP,[15-27 05:00]&DEEP,[15-27 06:00]&LIGHT,[15-27 07:00]&LIGHT,[15-27 08:00]&END,[15-27 09:00]&END
    //历史里面睡眠又是这样的：16 [15-27 10:00]&BEGIN,
    private static final String TYPE_DEEP = "DEEP";
    private static final String TYPE_LIGHT = "LIGHT";
    private static final String TYPE_END = "END";
    private static final String SPLIT_ITEM = ",";
    private static final String SPLIT_PARAMS = "&";
    private static final int SLEEP_TYPE_DEEP = 0;
    private static final int SLEEP_TYPE_LIGHT = 1;
    private static final int SLEEP_TYPE_AWAKE = 2;
    private static final int SLEEP_TYPE_BEGIN = 16;
    private static final int SLEEP_TYPE_END = 17;

    /**
     * 解析历史睡眠数据
     *
     * @param recvData 以","分隔条目、以"&"分隔时间和类型的睡眠数据
     */
    public static List<SleepDetailDB> getSleepDetailDB(String recvData) {
        List<SleepDetailDB> sleepDetailDBList = new ArrayList<>();
        // Null or empty input gives an empty list, never null.
        if (!TextUtils.isEmpty(recvData)) {
            String[] sleepDetailArray = recvData.split(SPLIT_ITEM);
            for (String sleepDetail : sleepDetailArray) {
                SleepDetailDB db = new SleepDetailDB();
                // Each entry must contain '&', because items[1] is read directly; the time part
                // items[0] is passed on unchanged.
                String[] items = sleepDetail.split(SPLIT_PARAMS);
                String sleepType = items[1];
                long timeStamp = ModeConvertUtil.getLocalTimeStamp(items[0]);
                db.setTimeStamp(timeStamp);
                db.setStatus(getSleepStatus(sleepType));
                sleepDetailDBList.add(db);
            }
        }
        return sleepDetailDBList;
    }

    private static int getSleepStatus(String sleepType) {
        // Matching is exact and case-sensitive.
        if (TYPE_BEGIN.equals(sleepType)) {
            return SLEEP_TYPE_BEGIN;
        } else if (TYPE_AWAKE.equals(sleepType)) {
            return SLEEP_TYPE_AWAKE;
        } else if (TYPE_DEEP.equals(sleepType)) {
            return SLEEP_TYPE_DEEP;
        } else if (TYPE_LIGHT.equals(sleepType)) {
            return SLEEP_TYPE_LIGHT;
        } else if (TYPE_END.equals(sleepType)) {
            return SLEEP_TYPE_END;
        }
        // Any unrecognised word, including lowercase forms, maps to the END status 17, the same as
        // END itself.
        return SLEEP_TYPE_END;
    }

}
