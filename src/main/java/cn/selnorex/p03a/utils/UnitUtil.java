package cn.selnorex.p03a.utils;

import cn.selnorex.p03a.GlobalApplication;

import java.math.BigDecimal;

public class UnitUtil {


    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     *
     * @param spValue sp值
     * @return 返回px值
     */
    public static int spToPx(float spValue) {
        // scaledDensity includes the user's font-size setting, so the result tracks system text
        // scaling.
        final float fontScale = GlobalApplication.getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     *
     * @param pxValue px值
     * @return 返回sp值
     */
    public static int pxToSp(float pxValue) {
        final float fontScale = GlobalApplication.getContext().getResources().getDisplayMetrics().scaledDensity;
        // Rounds to the nearest whole sp with the same +0.5 rule as the px conversions.
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     *
     * @param pxValue px值
     * @return 返回dp值
     */
    public static int pxToDp(float pxValue) {
        final float scale = GlobalApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp的单位 转成为 px(像素)
     *
     * @param dpValue dp值
     * @return 返回px
     */
    public static int dpToPx(float dpValue) {
        final float scale = GlobalApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 米转换为英里，返回的单位为英里
     */
    public static float meterToMile(float meter) {
        // String-based BigDecimal avoids float expansion error. The value is rounded half-up to 3
        // places before truncation. For example, 5000 m gives 3.107, which becomes 3.1.
        double mile = new BigDecimal(String.valueOf(meter)).divide(new BigDecimal(String.valueOf(1609)), 3, BigDecimal.ROUND_HALF_UP).doubleValue();
        //保留小数点后一位
        return (int) (10.0 * mile) / 10.0F;
    }

    /**
     * 英里转换为米
     */
    public static int mileToMeter(float mile) {
        double meter = new BigDecimal(String.valueOf(mile)).multiply(new BigDecimal(String.valueOf(1609))).doubleValue();
        // The fraction is dropped. For example, 3.1 mi gives 4987.9, which becomes 4987 m.
        return (int) meter;
    }

    /**
     * km转换为英里，返回的单位为英里
     */
    public static float kmToMile(float km) {
        // This goes through meterToMile, so it gets the same 3-place rounding and 1-decimal
        // truncation.
        return meterToMile(km * 1000);
    }

    /**
     * 把华氏度转换为摄氏度
     */
    public static float FahrenheitToCelsius(float fahrenheit) {
        return (fahrenheit - 32) * 5 / 9;
    }

    /**
     * 把摄氏度转换为华氏度
     */
    public static float celsiusToFahrenheit(float celsius) {
        return celsius * 9 / 5 + 32;
    }

    /**
     * 将米转换为千米
     */
    public static float meterToKM(float meter){
        // Truncates to one decimal. For example, 1999 m gives 1.9 km, not 2.0.
        return (float) (int)(meter / 1000 * 10) / 10f;
    }

}
