/*
 * Cuts floats to a fixed number of decimal places, either floored toward negative infinity or
 * rounded half-down through BigDecimal.setScale, and returns the result as a float or as text. The
 * text methods build on the float methods. When asked to, they then strip an all-zero fraction
 * with POINT_PATTERN, so "3.00" becomes "3".
 */
package cn.selnorex.presenter.util;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberFormatUtil {
    /**
     * Matches only unsigned digits, a dot and zeros. Negative values, comma separators and
     * exponent forms such as "1.0E7" pass through unchanged.
     */
    public static final Pattern POINT_PATTERN = Pattern.compile("^(\\d+)\\.[0]+$");

    public static String getFormatTextFloor(float sourceValue, int retainPointNum) {
        return getFormatTextFloor(sourceValue, retainPointNum, true);
    }

    public static float getFormatFloatFloor(float sourceValue, int retainPointNum) {
        // small offset so float representation errors don't drop the last kept digit
        sourceValue += 1f / simplePow(retainPointNum + 2);
        return new BigDecimal(sourceValue).setScale(retainPointNum, BigDecimal.ROUND_FLOOR).floatValue();
    }

    public static String getFormatTextFloor(float sourceValue, int retainPointNum, boolean ifRetainFillZero) {
        // Pads with trailing zeros and uses the default locale's decimal separator.
        String retTxt = String.format("%." + retainPointNum + "f", getFormatFloatFloor(sourceValue, retainPointNum));
        return ifRetainFillZero ? retTxt : getNoPointValueTextIfNeed(retTxt);
    }

    public static String getFormatTextRound(float sourceValue, int retainPointNum) {
        return getFormatTextRound(sourceValue, retainPointNum, true);
    }

    public static float getFormatFloatRound(float sourceValue, int retainPointNum) {
        // 2.5f is exact in binary, so at zero places it ties and goes down to 2.
        return new BigDecimal(sourceValue).setScale(retainPointNum, BigDecimal.ROUND_HALF_DOWN).floatValue();
    }

    public static String getFormatTextRound(float sourceValue, int retainPointNum, boolean ifRetainFillZero) {
        // String.valueOf never pads, so 1.5f at two places gives "1.5", not "1.50".
        String retTxt = String.valueOf(getFormatFloatRound(sourceValue, retainPointNum));
        return ifRetainFillZero ? retTxt : getNoPointValueTextIfNeed(retTxt);
    }

    private static String getNoPointValueTextIfNeed(String needHandText) {
        String targetText = String.valueOf(needHandText);
        Matcher m = POINT_PATTERN.matcher(targetText);
        if (m.find()) {
            targetText = m.group(1);
        }
        return targetText;
    }

    /**
     * 传入浮点数，如果为1.0，则返回1，其他返回原值的字符串。
     * @param needHandText 需要处理的数值。
     * @return 处理后的字符串。
     */
    public static String getNoPointValueTextIfNeed(float needHandText) {
        String targetText = String.valueOf(needHandText);
        Matcher m = POINT_PATTERN.matcher(targetText);
        if (m.find()) {
            targetText = m.group(1);
        }
        return targetText;
    }

    /**
     * The int product wraps once pointNum exceeds 9.
     */
    private static int simplePow(int pointNum) {
        int one = 1;
        for (int x = 0; x < pointNum; x++) {
            one *= 10;
        }
        return one;
    }

}
