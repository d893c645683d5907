/*
 * Converts water amounts between two unit codes and picks the matching label resource. Most
 * converters pass the value through for OZ_UNIT and otherwise multiply or divide it by OZ_TO_ML.
 */
package cn.selnorex.presenter.util;

import androidx.annotation.IntDef;

import cn.selnorex.presenter.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WaterUtil {
    public static final int OZ_UNIT = 0;
    public static final int ML_UNIT = 1;
    public static final int OZ_TO_ML = 30;
    public static final int LARGE_ML = 100000;

    @IntDef({OZ_UNIT, ML_UNIT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface WaterUnitValue {
    }

    public static int getValue(int ml, int unit) {
        return isOzUnit(unit) ? ml : ml2Oz(ml);
    }

    /**
     * The cast truncates toward zero, and a non-oz unit multiplies first, so 2.5 gives 75.
     */
    public static int getValue(float ml, int unit) {
        return isOzUnit(unit) ? (int) ml : ml2Oz(ml);
    }

    public static String getValueText(int ml, int unit) {
        return String.valueOf(getValue(ml, unit));
    }

    public static String getValueText(float ml, int unit) {
        return String.valueOf(getValue(ml, unit));
    }

    public static int getUnitTextResId(int unit) {
        return isOzUnit(unit) ? R.string.s_oz_lower : R.string.s_ml_lower;
    }

    /**
     * 返回当前饮水的百分比
     *
     * @param ml   饮水的ml值
     * @param goal 目标的ml值
     */
    public static int getProgress(int ml, int goal, int unit) {
        // Divides ml by the goal converted through getValue and caps the result at 100, so ml 150,
        // goal 5, unit 1 gives 100. Positive ml over a converted goal of 0 also gives 100.
        return Math.min(100, (int) ((ml * 1.0f / getValue(goal, unit)) * 100));
    }

    /**
     * 根据当前单位的值换算成theUnit的单位
     *
     * @param value    当前值
     * @param theUnit 要转换成的单位
     */
    public static int getUnitWater(int value, int theUnit){
        return isOzUnit(theUnit) ? value : ml2Oz(value);
    }
    //换算成oz
    public static int getOzWater(int value, int theUnit){
        // Integer division here truncates, so 59 with a non-oz unit gives 1.
        return isOzUnit(theUnit) ? value : value / OZ_TO_ML;
    }

    public static boolean isTooLarge(int value, int unit){
        // The check runs after conversion, so with a non-oz unit 3334 becomes 100020 and counts as
        // too large.
        return getUnitWater(value, unit) >= LARGE_ML;
    }

    public static boolean isOzUnit(int unit) {
        return unit == OZ_UNIT;
    }

    private static int ml2Oz(float ml) {
        return (int) (ml * OZ_TO_ML);
    }

    public static int oz2Ml(float oz) {
        return (int) (oz / OZ_TO_ML);
    }
}
