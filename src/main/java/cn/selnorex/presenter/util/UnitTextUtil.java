/*
 * Turns unit codes and raw measurements into display text or Android string resource ids for
 * distance, water, weight, calories, height, pace and temperature. Height arrays are formatted
 * element by element through the same private formatter that getValueText uses after HeightUtil
 * converts a centimetre value into the display unit. Weight text converts kilograms with
 * WeightUtil before rounding to one decimal and appending the unit string.
 */
package cn.selnorex.presenter.util;

import android.content.Context;

import cn.selnorex.presenter.R;
import cn.selnorex.util.unit.WeightUtil;

public class UnitTextUtil {

    public static final int UNIT_CM = 0;
    public static final int UNIT_INCH = 1;

    /**
     * Inches per foot; getInchText divides by it, so its input must already be in inches.
     */
    private static final int INCH_TO_FOOT = 12;
    public static final int UNIT_TEMPERATURE_C = 0;
    public static final int UNIT_TEMPERATURE_F = 1;

    /**
     * 获取距离单位对应的资源Id
     */
    public static int getDistanceUnitTextResId(int unit) {
        // Only code 1 selects miles; any other code falls back to kilometres.
        return (unit == 1) ? R.string.s_mi_lower : R.string.s_km_lower;
    }

    /**
     * 获取饮用水单位对应的资源Id
     */
    public static int getWaterUnitTextResId(int unit) {
        return WaterUtil.getUnitTextResId(unit);
    }

    /**
     * 获取体重单位对应的资源Id
     */
    public static int getWeightUnitTextResId(int unit) {
        return (unit == 1) ? R.string.s_lbs : R.string.s_kg_lower;
    }

    /**
     * 获取卡路里单位对应的文字Id
     */
    public static int getCaloriesTextResId() {
        return R.string.s_k_capital;
    }

    /**
     * 获取单位文字
     *
     * @param context context.
     * @param cmData  cm data.
     * @param unit    unit. UNIT_CM or UNIT_INCH
     */
    public static String[] getHeightUnitTextArray(Context context, int[] cmData, int unit) {
        String[] unitTextArray = new String[cmData.length];
        for (int i = 0; i < cmData.length; i++) {
            // The result has the same length as cmData, so an empty array yields an empty array.
            unitTextArray[i] = getHeightUnitText(context, cmData[i], unit);
        }

        return unitTextArray;
    }

    private static String getHeightUnitText(Context context, int cmData, int unit) {
        String unitText;
        // Any unit other than UNIT_INCH is formatted as centimetres.
        if (UNIT_INCH == unit) {
            unitText = getInchText(cmData);
        } else {
            unitText = getCmText(context, cmData);
        }
        return unitText;
    }

    public static String getValueText(Context context, float cmValue, int unit){
        int displayHeight = HeightUtil.getUnitDisplayHeight(cmValue, unit);
        return getHeightUnitText(context, displayHeight, unit);
    }

    private static String getInchText(int cmData) {
        // Example: 70 gives 70 / 12 = 5 feet and 70 % 12 = 10 inches, shown as 5'10".
        int feet = cmData / INCH_TO_FOOT;
        int inch = cmData % INCH_TO_FOOT;
        return feet + "'" + inch + "\"";
    }

    private static String getCmText(Context context, int cmData) {
        String cm = context.getString(R.string.s_cm_lower);
        return cmData + " " + cm;
    }


    public static String getWeightValueText(Context context, float kgWeight, int unit) {
        String weightText = context.getString(getWeightUnitTextResId(unit));
        kgWeight = WeightUtil.getUnitWeight(kgWeight, unit);
        return NumberFormatUtil.getFormatTextRound(kgWeight, 1) + weightText;
    }

    public static String getPaceText(float paceSecond) {
        int localMin = (int) (paceSecond / 60);
        // Seconds are truncated: 325.7 gives 5 minutes and 25.7 truncated to 25, shown as 5'25";
        // any pace under one second shows --.
        int localSecond = (int) (paceSecond % 60);
        if (localMin > 0 || localSecond > 0) {
            return localMin + "'" + localSecond + "\"";
        } else {
            return "--";
        }
    }

    public static int getTemperatureUnitTextResId(int unit) {
        int unitTextResId;
        if (unit == UNIT_TEMPERATURE_F) {
            unitTextResId = R.string.s_temperature_unit_f;
        } else {
            unitTextResId = R.string.s_temperature_unit_c;
        }
        return unitTextResId;
    }

    public static float temperatureC2F(float c) {
        // Example: 100 C gives 100 * 9 / 5 + 32 = 212 F; temperatureF2C applies the inverse.
        return c * 9F / 5F + 32F;
    }

    public static float temperatureF2C(float f) {
        return (f - 32F) * 5F / 9F;
    }
}
