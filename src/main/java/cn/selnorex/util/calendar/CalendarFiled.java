/*
 * Holds the marker for an unset time and the check that rejects it.
 */
package cn.selnorex.util.calendar;

/**
 * 日历字段的取值检查
 */
public class CalendarFiled {
    /**
     * 未选择的时间
     */
    public static final long INVALID_TIME_STAMP = Long.MIN_VALUE;

    /**
     * 毫秒时间戳是否已设置（未选择时为 INVALID_TIME_STAMP，1970 年之前的值也不算）
     */
    public static boolean isValidTimeStampMills(long timeStampMills) {
        // 0, the epoch itself, passes; both -1 and INVALID_TIME_STAMP fail.
        return timeStampMills != INVALID_TIME_STAMP && timeStampMills >= 0;
    }
}
