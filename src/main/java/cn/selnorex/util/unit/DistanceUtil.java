package cn.selnorex.util.unit;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Distance, speed and pace between metric and imperial units. Distances are kept in metres (and
 * kilometres); the imperial unit shows them in miles, speeds in mph and paces per mile.
 */
public class DistanceUtil {
    public static final int UNIT_METRIC = 0;
    public static final int UNIT_INCH = 1;

    /** Metres in a mile. */
    private static final float METERS_PER_MILE = 1609.344f;
    private static final float KILOMETERS_PER_MILE = METERS_PER_MILE / 1000f;

    @IntDef({UNIT_METRIC, UNIT_INCH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UnitValue {
    }

    private DistanceUtil() {
    }

    public static boolean isUnitInch(int unit) {
        return unit == UNIT_INCH;
    }

    /**
     * A thousandth: metres to kilometres, calories to kilocalories.
     */
    public static float unitKilo(float value) {
        return value / 1000f;
    }

    /**
     * A thousandfold: kilometres to metres.
     */
    public static float kilo(float value) {
        return value * 1000f;
    }

    /**
     * A metric distance in the unit: kilometres (or metres) to miles (or thousandths of a mile)
     * for the imperial unit, unchanged for the metric one.
     */
    public static float getUnitDistance(float distance, int unit) {
        return isUnitInch(unit) ? distance / KILOMETERS_PER_MILE : distance;
    }

    /**
     * The way back: a distance in the unit to the metric one.
     */
    public static float getMeterDistance(float distance, int unit) {
        return isUnitInch(unit) ? distance * KILOMETERS_PER_MILE : distance;
    }

    /**
     * km/h of a distance in metres covered in durationSecond; 0 without a duration.
     */
    public static float getSpeed(float meter, int durationSecond) {
        if (durationSecond <= 0) {
            return 0;
        }
        return meter * 3.6f / durationSecond;
    }

    /**
     * A speed in km/h in the unit (mph for the imperial one).
     */
    public static float getUnitSpeed(float speedKmh, int unit) {
        return getUnitDistance(speedKmh, unit);
    }

    /**
     * Seconds per distance unit; 0 without a distance.
     */
    public static float getPace(int durationSecond, float distance) {
        if (distance <= 0) {
            return 0;
        }
        return durationSecond / distance;
    }

    /**
     * A pace in seconds per kilometre in the unit (seconds per mile for the imperial one).
     */
    public static float getUnitPace(float paceSecondPerKm, int unit) {
        return isUnitInch(unit) ? paceSecondPerKm * KILOMETERS_PER_MILE : paceSecondPerKm;
    }
}
