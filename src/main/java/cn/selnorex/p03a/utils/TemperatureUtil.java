/*
 * Sorts a body temperature reading into one of five status codes and maps each code to a
 * background drawable, a text color, a label string and an icon. getTemperatureStatus picks the
 * Fahrenheit path when tempUnit equals UnitTextUtil.UNIT_TEMPERATURE_F and the Celsius path
 * otherwise. Both paths use the same four Fahrenheit bounds; the Celsius path first passes them
 * through UnitTextUtil.temperatureF2C. The four mapping methods take the returned code, so their
 * switch cases must stay in step with these constants.
 */
package cn.selnorex.p03a.utils;

import cn.selnorex.p03a.R;
import cn.selnorex.presenter.util.UnitTextUtil;

public class TemperatureUtil {

    /**
     * The codes run in order from LOW (-1) to HIGH_FEVER (2). NONE (-2) marks a missing reading
     * and reaches only the default branch of each switch.
     */
    public static final int TEMPERATURE_LOW = -1;
    public static final int TEMPERATURE_NORMAL = 0;
    public static final int TEMPERATURE_FEVER = 0x1;
    public static final int TEMPERATURE_HIGH_FEVER = 0x2;
    public static final int TEMPERATURE_NONE = -2;

    /**
     * The bounds are in Fahrenheit. Each bound is the inclusive start of the band above it, except
     * 95, which itself counts as low.
     */
    private static final float TEMPERATURE_F_LOW_SCOPE = 95f;
    private static final float TEMPERATURE_F_NORMAL_SCOPE = 98.6f;
    private static final float TEMPERATURE_F_FEVER_SCOPE = 100.4f;
    private static final float TEMPERATURE_F_HIGH_FEVER_SCOPE = 102.2f;

    /**
     * 获取体温状态，温度单位由tempUnit决定（1为华氏度，否则为摄氏度）
     *
     * @param temperature 体温检测温度
     * @param tempUnit    温度单位
     */
    public static int getTemperatureStatus(float temperature, int tempUnit) {
        if (tempUnit == UnitTextUtil.UNIT_TEMPERATURE_F) {
            return getTemperatureStatusByF(temperature);
        } else {
            return getTemperatureStatusByC(temperature);
        }
    }

    private static int getTemperatureStatusByF(float temperatureF) {
        // A zero or negative reading counts as no measurement and returns NONE before any band
        // test.
        if (temperatureF <= 0) {
            return TEMPERATURE_NONE;
        } else if (temperatureF <= TEMPERATURE_F_LOW_SCOPE) {
            return TEMPERATURE_LOW;
        } else if (temperatureF >= TEMPERATURE_F_LOW_SCOPE
                && temperatureF < TEMPERATURE_F_NORMAL_SCOPE) {
            // The bands from 95 to 98.6 and from 98.6 to 100.4 both return NORMAL, so 96.0 and
            // 99.5 get the same status. 100.4 up to 102.2 is FEVER, and 102.2 or more is
            // HIGH_FEVER.
            return TEMPERATURE_NORMAL;
        } else if (temperatureF >= TEMPERATURE_F_NORMAL_SCOPE
                && temperatureF < TEMPERATURE_F_FEVER_SCOPE) {
            return TEMPERATURE_NORMAL;
        } else if (temperatureF >= TEMPERATURE_F_FEVER_SCOPE
                && temperatureF < TEMPERATURE_F_HIGH_FEVER_SCOPE) {
            return TEMPERATURE_FEVER;
        } else {
            return TEMPERATURE_HIGH_FEVER;
        }
    }

    private static int getTemperatureStatusByC(float temperatureC) {
        if (temperatureC <= 0) {
            return TEMPERATURE_NONE;
        } else {
            // Each converted bound is computed only once the reading has passed the band before
            // it. This keeps the same order and the same inclusive edges as the Fahrenheit chain.
            float f95 = UnitTextUtil.temperatureF2C(TEMPERATURE_F_LOW_SCOPE);
            if (temperatureC <= f95) {
                return TEMPERATURE_LOW;
            } else {
                float f98 = UnitTextUtil.temperatureF2C(TEMPERATURE_F_NORMAL_SCOPE);
                if (temperatureC >= f95 && temperatureC < f98) {
                    return TEMPERATURE_NORMAL;
                } else {
                    float f100 = UnitTextUtil.temperatureF2C(TEMPERATURE_F_FEVER_SCOPE);
                    if (temperatureC >= f98 && temperatureC < f100) {
                        return TEMPERATURE_NORMAL;
                    } else {
                        float f102 = UnitTextUtil.temperatureF2C(TEMPERATURE_F_HIGH_FEVER_SCOPE);
                        if (temperatureC >= f100 && temperatureC < f102) {
                            return TEMPERATURE_FEVER;
                        } else {
                            // Everything from the converted 102.2 bound upward falls through to
                            // HIGH_FEVER.
                            return TEMPERATURE_HIGH_FEVER;
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据体温范围状态获得对应的背景颜色
     */
    public static int getBackgroundIdByTemperatureScope(int temperatureScope) {
        switch (temperatureScope) {
            case TemperatureUtil.TEMPERATURE_LOW:
                return R.drawable.shape_circle_purple_a290ff;
            case TemperatureUtil.TEMPERATURE_NORMAL:
                return R.drawable.shape_circle_green_02a661;
            case TemperatureUtil.TEMPERATURE_FEVER:
                return R.drawable.shape_circle_orange_ff9736;
            case TemperatureUtil.TEMPERATURE_HIGH_FEVER:
                return R.drawable.shape_circle_red_ff6d6d;
            // NONE and any unknown code fall back to the green circle used for NORMAL.
            default:
                return R.drawable.shape_circle_green_02a661;
        }
    }

    /**
     * 根据体温范围状态获得对应的字体颜色
     */
    public static int getColorIdByTemperatureScope(int temperatureScope) {
        switch (temperatureScope) {
            case TemperatureUtil.TEMPERATURE_LOW:
                return R.color.color_purple_a290ff;
            case TemperatureUtil.TEMPERATURE_NORMAL:
                return R.color.color_green_02a661;
            case TemperatureUtil.TEMPERATURE_FEVER:
                return R.color.color_orange_ff9736;
            case TemperatureUtil.TEMPERATURE_HIGH_FEVER:
                return R.color.color_red_ff6d6d;
            default:
                // Unlike the background, NONE and unknown codes get a separate color rather than
                // the normal green.
                return R.color.colorSetTimePointBackground;
        }
    }

    /**
     * 根据体温范围状态获得体温状态描述信息
     */
    public static int getScopeStringIdByTemperatureScope(int temperatureScope) {
        switch (temperatureScope) {
            case TemperatureUtil.TEMPERATURE_LOW:
                return R.string.s_low_upper;
            case TemperatureUtil.TEMPERATURE_NORMAL:
                return R.string.s_normal_upper;
            case TemperatureUtil.TEMPERATURE_FEVER:
                return R.string.s_fever_upper;
            case TemperatureUtil.TEMPERATURE_HIGH_FEVER:
                return R.string.s_high_fever_upper;
            default:
                // NONE and unknown codes return 0, which is not a valid Android resource id.
                // Callers must test for it before resolving the string.
                return 0;
        }
    }

    /**
     * 根据体温范围状态获得体温状态图标
     */
    public static int getStatusResIdByTemperatureScope(int temperatureScope) {
        switch (temperatureScope) {
            case TemperatureUtil.TEMPERATURE_LOW:
                return R.mipmap.ic_temperature_low;
            case TemperatureUtil.TEMPERATURE_NORMAL:
                return R.mipmap.ic_temperature_nomal;
            case TemperatureUtil.TEMPERATURE_FEVER:
                return R.mipmap.ic_temperature_fever;
            case TemperatureUtil.TEMPERATURE_HIGH_FEVER:
                return R.mipmap.ic_temperature_high;
            default:
                // NONE and unknown codes show the normal icon.
                return R.mipmap.ic_temperature_nomal;
        }
    }
}
