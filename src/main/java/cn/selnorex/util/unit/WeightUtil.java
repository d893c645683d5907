package cn.selnorex.util.unit;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Weight between kilograms (how it is kept) and the unit shown: kg, or lb for the imperial
 * unit. The weight pickers choose a whole number and a tenth in the unit shown.
 */
public class WeightUtil {
    public static final int UNIT_METRIC = 0;
    public static final int UNIT_INCH = 1;

    private static final float LB_PER_KG = 2.2046226f;
    private static final int MIN_KG = 30;
    private static final int MAX_KG = 200;
    private static final int MIN_LB = 70;
    private static final int MAX_LB = 450;

    @IntDef({UNIT_METRIC, UNIT_INCH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UnitValue {
    }

    /**
     * A picker position: the whole number's row and the tenth's row.
     */
    public static class DoubleIndex {
        public final int firstIndex;
        public final int secondIndex;

        public DoubleIndex(int firstIndex, int secondIndex) {
            this.firstIndex = firstIndex;
            this.secondIndex = secondIndex;
        }
    }

    private WeightUtil() {
    }

    public static boolean isUnitInch(int unit) {
        return unit == UNIT_INCH;
    }

    public static float getUnitWeight(float kg, int unit) {
        return isUnitInch(unit) ? kg * LB_PER_KG : kg;
    }

    public static float getKgWeight(float unitWeight, int unit) {
        return isUnitInch(unit) ? unitWeight / LB_PER_KG : unitWeight;
    }

    /**
     * Kilograms in the watch's unit, millionths of a kilogram (rounded).
     */
    public static int getMgFromKg(float kg) {
        return Math.round(kg * 1000000f);
    }

    private static int min(int unit) {
        return isUnitInch(unit) ? MIN_LB : MIN_KG;
    }

    private static int max(int unit) {
        return isUnitInch(unit) ? MAX_LB : MAX_KG;
    }

    /**
     * The whole numbers of the picker, in the unit.
     */
    public static String[] getRangeText(int unit) {
        String[] items = new String[max(unit) - min(unit) + 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(min(unit) + i);
        }
        return items;
    }

    /**
     * The tenths of the picker.
     */
    public static String[] getDecimalArray() {
        String[] items = new String[10];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(i);
        }
        return items;
    }

    /**
     * The picker position of a weight in kg, rounded to a tenth in the unit and held within the
     * picker's range.
     */
    public static DoubleIndex getIndex(float kg, int unit) {
        int tenths = Math.round(getUnitWeight(kg, unit) * 10f);
        tenths = Math.max(min(unit) * 10, Math.min(max(unit) * 10 + 9, tenths));
        return new DoubleIndex(tenths / 10 - min(unit), tenths % 10);
    }

    /**
     * The weight in kg of a picker position.
     */
    public static float getIndexKgValue(int firstIndex, int secondIndex, int unit) {
        return getKgWeight(min(unit) + firstIndex + secondIndex / 10f, unit);
    }
}
