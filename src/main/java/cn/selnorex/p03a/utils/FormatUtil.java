/*
 * Formats values for display and restricts text typed into an Android UI. Static helpers turn
 * counts, distances, times and dates into strings, using the shared DecimalFormat for grouping and
 * addZero for padding. Other helpers build InputFilter arrays, wrap text in HTML size tags, and
 * cut numbers to a scale. Output that depends on locale follows LanguageUtil.isChina() and the
 * unit stored in PSP.INSTANCE.
 */
package cn.selnorex.p03a.utils;

import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.filter.InputFilterMaxLength;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.util.LanguageUtil;
import cn.selnorex.server.util.LogUtil;
import cn.selnorex.util.unit.DistanceUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Pattern;

public class FormatUtil {
        private static final int MAX_EMAIL_COUNT = 132;
        private static final Pattern PATTERN_EMAIL = Pattern.compile("^[a-z0-9A-Z]+[-|a-z0-9A-Z._]+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
        /**
         * Groups digits in threes and prints no fraction digits, so 12345 becomes "12,345" with
         * the default locale's separator.
         */
        private static DecimalFormat df = new DecimalFormat("##,###");

        public static boolean checkEmailFormat(String email) {
            return PATTERN_EMAIL.matcher(email).find();
    }

    private static int countChar(String str, String what) {
        int count = 0;

        for (int i = 0; i < str.length(); i++) {
            String temp = str.substring(i, i + 1);
            if (temp.equals(what)) {
                count += 1;
            }
        }
        return count;
    }
    private static boolean containSpecialChar(String str) {
        String[] what = { "!",  "#", "$", "&", "%", "^", "*", "(", ")",
                "`", "~", ":", ";", "=", "?", "\"", "\'", "+", "/", "[", "]", "|"};
        for (String w : what) {
            if (str.contains(w)) {
                return true;
            }
        }
        return false;
    }

    public static InputFilter[] getPasswordFilterArray() {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // An insertion is dropped only when its whole text is a single newline. Returning
                // null keeps the edit as typed, so a pasted string that holds a newline among
                // other characters still passes.
                if (source.toString().contentEquals("\n")) {
                    return "";
                }
                return null;
            }
        };
        return new InputFilter[] {filter};
    }

    public static InputFilter[] getFirstPointFilterArray() {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Log.e("InputFilter", source.toString());

                // Matches one character inserted at position 0 with nothing replaced. A leading
                // "." is refused, but a dot later in the text is kept.
                if (start == 0 && end == 1 && dstart==0 &&(dend==0)) {
                    if ((".").equals(source.toString())) {
                        return "";
                    }
                }
                return null;
            }
        };
        return new InputFilter[] {filter};
    }

    public static InputFilter[] getEmailFilterArray() {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // All of the inserted text must fit the allowed set, or all of it is dropped. A
                // deletion arrives as an empty source, fails the match and returns "", so the
                // deletion still takes effect.
                if (!source.toString().matches("[a-zA-Z0-9_.@-]+")) {
                    return "";
                }
                return null;
            }
        };
        // Filters run in array order, so characters are screened before the length filter built
        // from MAX_EMAIL_COUNT applies.
        return new InputFilter[] {filter, new InputFilterMaxLength(MAX_EMAIL_COUNT)};
    }

    private static String[] imageFormatArray = new String[]{".jpg", ".png", ".bmp", ".jpeg", ".gif"};

    public static boolean checkIsImageFormat(String fileName){
        if(TextUtils.isEmpty(fileName)){
            return false;
        }

        // Lowercasing makes the suffix test case-insensitive, so "photo.JPG" matches ".jpg".
        String fileNameLower = fileName.toLowerCase();
        for(String format:imageFormatArray){
            if(fileNameLower.endsWith(format)){
                return true;
            }
        }

        return false;
    }

    public static boolean checkExistHost(String url){

        if(TextUtils.isEmpty(url)){
            return false;
        }

        if(url.startsWith("http")){
            return true;
        }

        return false;
    }

    public static boolean checkIsContainCapital(String strVal){
        for(int i=0; i<strVal.length(); i++){
            if(Character.isUpperCase(strVal.charAt(i)))
                return true;
        }
        return false;
    }

    public static <T> void printfList(String tag, List<T> objects){
        if(objects == null || objects.size() == 0){
            return;
        }

        for (T object : objects) {
            LogUtil.i(tag, object.toString());
        }

    }


    public static Spanned stringToSup(String str) {
        // str goes into the HTML unescaped, so any markup inside it is parsed as well.
        return Html.fromHtml("<sup><small><small>" + str + "</small></small></sup>");
}

    public static Spanned stringToSub(String str1, String str2) {
        return Html.fromHtml(str1 + "<small><small><small><small>" + str2 + "</small></small></small></small>");
    }

    public static Spanned stringToSub(String str1) {
        return Html.fromHtml("<sub><small><small><small>" + str1 + "</small></small></small></sub>");
    }
    public static Spanned setTextSmall(String str1) {
        return Html.fromHtml("<small><small>" + str1 + "</small></small>");
    }

    private static String captureName(String paramString) {
        char[] cs = paramString.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            if (cs[i] >= 'a' && cs[i] <= 'z') {
                cs[i] -= 32;
                break;
            }
        }
        return String.valueOf(cs);
    }

    public static String getStepStr(int steps){
        return df.format(steps);
    }

    public static String getDistanceStr(float distance){
        // DistanceUtil.UNIT_INCH selects miles, and any other value kilometres.
        if(PSP.INSTANCE.getUnit() == DistanceUtil.UNIT_INCH){
            return String.valueOf(UnitUtil.meterToMile(distance));
        }else{
            return String.valueOf(UnitUtil.meterToKM(distance));
        }
    }

    public static String getCaloriesStr(int cal){
        // Integer division drops the remainder before formatting: 1999 gives "1" and 999 gives
        // "0".
        String str = df.format(cal/1000);
        return str;
    }

    public static String getActiveMinStr(int min){
        return df.format(min);
    }

    /**
     * 获取时间char
     * @param hour 24小时制
     */
    public static String getTimeFormat(int hour, int minute, boolean showAmPm){
        // isNoon is captured before hour changes so that noon and midnight can be told apart. Hour
        // 0 becomes "12:mm" am, 12 stays "12:mm" pm, and 15 becomes "3:mm" pm.
        boolean isNoon = hour == 12;
        if(hour == 0){
            hour = 12;
        }

        //12小时制
        String time = (hour > 12 ? hour - 12 : hour) + ":" + addZero(minute);

        if(showAmPm) {
            return time + " " + UIUtil.getString(hour <= 12 && !isNoon ? R.string.s_am_lower : R.string.s_pm_lower);
        }else{
            return time;
        }
    }

    /**
     * 获取时间char
     * @param hour 24小时制
     */
    public static String getTimeFormat(int hour, int minute){
        return hour + ":" + addZero(minute);
    }

    public static float numToFloat(float value, int scale) {
        int tempInt = (int)Math.pow(10.0D, (double)scale);
        // A nudge of 1/10^(scale+2) away from zero is added before truncating, so a float stored
        // just under its decimal value is not cut one step low. For example, 2.3f (about
        // 2.29999995) becomes about 2.301, times 10 is 23.01, and it is cut to 23, giving 2.3.
        double calu = value + (value > 0.0F ? 1.0F : -1.0F) / Math.pow(10.0D, (double)(scale + 2));
        float dest = (float)((int)(calu * tempInt)) / tempInt;
        return dest;
    }

    public static double numToDouble(double value, int scale) {
        int tempInt = (int)Math.pow(10.0D, (double)scale);
        double calu = value + (value > 0.0D ? (double)1 : (double)-1) / Math.pow(10.0D, (double)(scale + 2));
        double dest = (double)((int)(calu * (double)tempInt)) / (double)tempInt;
        return dest;
    }

    public static String getNumberFormat(int number){
        return df.format(number);
    }

    public static String getHourMin(int targetMin) {
        String str = "";
        // Under 60 minutes only minutes are printed. Otherwise whole hours are printed, with
        // leftover minutes added only when non-zero: 45 gives "45 min", 125 gives "2 hrs 5 min",
        // and 120 gives "2 hrs".
        if (LanguageUtil.isChina()) {
            if(targetMin < 60){
                str = targetMin+" 分钟";
            }else{
                str = targetMin/60+" 小时"
                        +(targetMin%60 == 0?"":(" "+targetMin%60+" 分钟"));
            }
        }else {
            if(targetMin < 60){
                str = targetMin+" min";
            }else{
                str = targetMin/60+" hrs"
                        +(targetMin%60 == 0?"":(" "+targetMin%60+" min"));
            }
        }
        return str;
    }

    public static String getDateFormat(int year, int month, int day){
        if(LanguageUtil.isChina()){
            // Year first with dashes for China, otherwise month/day/year with slashes. The year is
            // never padded.
            return year+"-"+addZero(month)+"-"+addZero(day);
        }else{
            return addZero(month)+"/"+addZero(day)+"/"+year;
        }
    }

    public static String addZero(int num){
        return (num<10? "0": "")+num;
    }

    public static String formatedTime(int h, int m, int s){
        return addZero(h)+":"+addZero(m)+":"+addZero(s);
    }

    public static byte[] intToByteArray(int integer, int arrayLength) {
        byte[] byteArray = new byte[arrayLength];
        for (int i = 0; i < arrayLength; i++) {
            // Bytes are little-endian: byte i holds bits 8i to 8i+7, so 0x01020304 with length 2
            // gives {0x04, 0x03}. Java masks int shift counts to five bits, so from index 4 on the
            // shifts repeat and byte 4 equals byte 0.
            byteArray[i] = (byte) ((integer >> (8 * i)) & 0xFF);
        }
        return byteArray;
    }

    public static BigDecimal getRoundDownValue(float value, int newScale){
        // new BigDecimal(float) widens to double and keeps the exact binary value, so 2.3f (about
        // 2.2999999523) at scale 1 rounds down to 2.2. The String overload keeps the decimal
        // digits, so "2.3" gives 2.3.
        BigDecimal bigDecimal = new BigDecimal(value);
        return bigDecimal.setScale(newScale,BigDecimal.ROUND_DOWN);
    }

    public static BigDecimal getRoundDownValue(double value, int newScale){
        BigDecimal bigDecimal = new BigDecimal(value);
        return bigDecimal.setScale(newScale,BigDecimal.ROUND_DOWN);
    }

    public static BigDecimal getRoundDownValue(String value, int newScale){
        BigDecimal bigDecimal = new BigDecimal(value);
        return bigDecimal.setScale(newScale,BigDecimal.ROUND_DOWN);
    }

    public static BigDecimal getRoundHalfUpValue(float value, int newScale){
        // 0.125f is exact in binary, so at scale 2 it rounds half up to 0.13.
        BigDecimal bigDecimal = new BigDecimal(value);
        return bigDecimal.setScale(newScale,BigDecimal.ROUND_HALF_UP);
    }
}
