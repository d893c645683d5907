package cn.selnorex.presenter.util;

/**
 * Sleep durations are kept in seconds; the screens show hours.
 */
public class SleepTimeUtil {

    private SleepTimeUtil() {
    }

    /**
     * Seconds as hours, unrounded: 5400 gives 1.5.
     */
    public static float getHourBySeconds(long seconds) {
        return seconds / 3600f;
    }
}
