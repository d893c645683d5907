/*
 * Maps screen-wake settings to picker positions and back: bright times of 5, 10 and 15 seconds,
 * and bright levels of 25, 50, 75 and 100. A value not in its table maps to a fallback index: 1
 * for time and 0 for level. The night-mode constants are public defaults, 20:00 to 08:00, for
 * callers.
 */
package cn.selnorex.presenter.repositoty.helper;

public class WakeSettingPresenterHelper {
    private static final int DEFAULT_VALUE_INDEX = 0;
    private static final int DEFAULT_TIME_INDEX = 1;
    public static final int DEFAULT_NIGHT_MODE_START_HOUR = 20;
    public static final int DEFAULT_NIGHT_MODE_START_MINUTES = 0;
    public static final int DEFAULT_NIGHT_MODE_END_HOUR = 8;
    public static final int DEFAULT_NIGHT_MODE_END_MINUTES = 0;
    private static final int[] BRIGHT_TIME_ARRAY = {5, 10, 15};
    private static final int[] BRIGHT_VALUE_ARRAY = {25, 50, 75, 100};

    /**
     * An unlisted time such as 12 gives index 1.
     */
    public static int getBrightTimeIndex(int second) {
        for (int i = 0; i < BRIGHT_TIME_ARRAY.length; i++) {
            if (second == BRIGHT_TIME_ARRAY[i]) {
                return i;
            }
        }
        return DEFAULT_TIME_INDEX;
    }

    /**
     * An index outside 0 to 2, such as 3, gives 10 seconds.
     */
    public static int getBrightTimeSecond(int index) {
        if (index >= 0 && index < BRIGHT_TIME_ARRAY.length) {
            return BRIGHT_TIME_ARRAY[index];
        }
        return BRIGHT_TIME_ARRAY[DEFAULT_TIME_INDEX];
    }

    /**
     * An unlisted level such as 60 gives index 0, which is the 25 level.
     */
    public static int getBrightLevelIndex(int value) {
        for (int i = 0; i < BRIGHT_VALUE_ARRAY.length; i++) {
            if (value == BRIGHT_VALUE_ARRAY[i]) {
                return i;
            }
        }
        return DEFAULT_VALUE_INDEX;
    }

    public static int getBrightValue(int index) {
        if (index >= 0 && index < BRIGHT_VALUE_ARRAY.length) {
            return BRIGHT_VALUE_ARRAY[index];
        }
        return BRIGHT_VALUE_ARRAY[DEFAULT_VALUE_INDEX];
    }
}
