/*
 * Converts heights between centimetres and the whole-number positions of a height picker shown in
 * centimetres or inches. Unit 1 means inches, and any other value is treated as centimetres.
 * getRangeValueList builds the picker's values, getIndex turns a height into a position in that
 * list, and getIndexCMValue turns a picked position back into centimetres.
 */
package cn.selnorex.presenter.util;

/**
 * 身高
 */

public class HeightUtil {

    /**
     * 单位- 英制
     */
    private static final int UNIT_INCH = 1;

    /**
     * 1英寸 = ？厘米
     */
    private static final float INCH_TO_CM = (float) 2.54;
    /**
     * 厘米制身高取值范围
     */
    public static final int RANGE_CM_MIN = 90;//900mm
    public static final int RANGE_CM_MAX = 240;//2400mm

    /**
     * 英制身高取值范围
     */
    public static final int RANGE_INCH_MIN = 36;
    public static final int RANGE_INCH_MAX = 95;

    /**
     * 获取单位的身高范围值
     */
    public static int[] getRangeValueList(int unit) {
        boolean isInch = UNIT_INCH == unit;
        int max = isInch ? RANGE_INCH_MAX : RANGE_CM_MAX;
        int min = isInch ? RANGE_INCH_MIN : RANGE_CM_MIN;
        // Both bounds are inclusive: centimetres give 240 - 90 + 1 = 151 values, 90 to 240, and
        // inches give 95 - 36 + 1 = 60 values, 36 to 95.
        int[] values = new int[max - min + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = min + i;
        }
        return values;
    }

    /**
     * 获取unit相应位置的身高值 返回IncrementSelectView的index
     */
    public static int getIndex(float height, int unit) {
        boolean isInch = UNIT_INCH == unit;
        // Holds the height rounded in the display unit, so for unit 1 it is inches.
        int cmHeight = getUnitDisplayHeight(height, unit);
        int max = isInch ? RANGE_INCH_MAX : RANGE_CM_MAX;
        int min = isInch ? RANGE_INCH_MIN : RANGE_CM_MIN;
        int range = max - min;
        // Clamped to 0..max-min. For example, 180 cm in inches is 180 / 2.54 = 70.87, which rounds
        // to 71, giving index 71 - 36 = 35; a height below the minimum gives 0.
        return Math.min(range, Math.max(0, cmHeight - min));
    }

    /**
     * @param height 身高值，米制为cm，英制为英寸
     * @param unit   1-英制，0-米制
     */
    public static int getUnitDisplayHeight(float height, int unit) {
        // For unit 1 the input is divided by 2.54, so height is taken in centimetres here: 175
        // becomes 68.9, which rounds to 69 inches.
        return Math.round(UNIT_INCH == unit ? (height / INCH_TO_CM) : height);
    }

    /**
     * @param index IncrementSelectView 的position ,真实的index 加上 min就是相应的身高值
     * @param unit  1-英制，0-米制
     */
    public static float getIndexCMValue(int index, int unit) {
        boolean isInch = UNIT_INCH == unit;
        int min = isInch ? RANGE_INCH_MIN : RANGE_CM_MIN;
        // Index 35 in inches gives 71 inches, which is 180.34 cm, so a round trip from 180 cm does
        // not give back exactly 180.
        return getCMValue(index + min, unit);
    }

    private static float getCMValue(int cm, int unit) {
        if (UNIT_INCH == unit) {
            return cm * INCH_TO_CM;//英制转厘米
        } else {
            return cm;
        }
    }
}
