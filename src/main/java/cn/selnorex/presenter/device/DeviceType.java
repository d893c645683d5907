/*
 * Defines product-code and device-name-prefix constants with static predicates over product codes.
 * Two functions map a device name to a product code. getDeviceTypeByDeviceName checks
 * case-insensitive name prefixes, while getProductCode checks case-insensitive substrings in a
 * fixed order where the first match wins. getOTAPrefixByDeviceType builds on getProductCode. Every
 * function returns "" or false for empty input or when nothing matches.
 */
package cn.selnorex.presenter.device;

import android.text.TextUtils;

/**
 * 设备类型
 */
public class DeviceType {

    /**
     * PRODUCT_CODE
     */
    public static final String P01A = "P01A_3PLUS";
    public static final String P02A = "P02A_3PLUS";
    public static final String P03A = "P03A_3PLUS";
    public static final String P03B = "P03B_3PLUS";
    public static final String L42AP = "L42A+_3PLUS";
    public static final String X11 = "X11";
    public static final String S21 = "S21";
    public static final String L38IP = "L38IP_3PLUS";
    /**
     * DEVICE_NAME_PREFIX
     */
    public static final String P01A_PREFIX = "Hybrid";
    public static final String P02A_PREFIX = "Callie";
    public static final String P03A_PREFIX = "Helio";
    public static final String L42P_PREFIX = "Vibe";
    public static final String X11_PREFIX = "Caruso";
    public static final String X11_PREFIX_OLD = "YoWatch";
    public static final String S21_PREFIX = "S21";
    public static final String L38IP_PREFIX = "HR+ #";

    /**
     * 判断当前是否是L42AP的设备
     *
     * @return true L42AP设备 ，false 非L42AP设备
     */
    public static boolean isL42APType(String currentProductCode) {
        // The constant is the receiver of equals, so a null code yields false instead of throwing.
        return L42AP.equals(currentProductCode);
    }

    /**
     * 获取OTA的前缀
     */
    public static String getOTAPrefixByDeviceType(String deviceName) {
        if (TextUtils.isEmpty(deviceName)) {
            return "";
        }
        // getProductCode never returns null, so the switch on its result cannot throw; for example
        // "P01A watch" gives "07A" and "P03A" gives "".
        switch (getProductCode(deviceName)) {
            case DeviceType.P01A:
                return "07A";
            case DeviceType.P02A:
                return "P02A";
            default:
                return "";
        }
    }

    /**
     * 检查产品是否是P03或42A
     */
    public static boolean isP03Or42ADeviceType(String productCode) {
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productCode)) {
            return false;
        }
        // Only exact matches count; "p03a" in lower case returns false.
        return productCode.equals(DeviceType.P03A)
                || productCode.equals(DeviceType.P03B)
                || productCode.equals(DeviceType.L42AP);
    }

    public static boolean isP03DeviceType(String productCode) {
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productCode)) {
            return false;
        }
        return productCode.equals(DeviceType.P03A)
                || productCode.equals(DeviceType.P03B);
    }

    public static boolean isX11Type(String currentProductCode) {
        return X11.equals(currentProductCode);
    }

    public static boolean isS21Type(String currentProductCode) {
        return S21.equals(currentProductCode);
    }


    /**
     * 判断是否是P01A或P02A设备
     */
    public static boolean isP01AOrP02AType(String productCode) {
        return DeviceType.P01A.equals(productCode)
                || DeviceType.P02A.equals(productCode);
    }

    public static boolean isL38IPDeviceType(String productCode) {
        return DeviceType.L38IP.equals(productCode);
    }

    public static String getDeviceTypeByDeviceName(String deviceName) {
        if (TextUtils.isEmpty(deviceName)) {
            return "";
        }
        // Only five prefixes are tested, so P03B, X11 and S21 are never returned; for example
        // "Helio 2" maps to P03A and "Caruso 1" maps to "".
        if (deviceName.toLowerCase().startsWith(P01A_PREFIX.toLowerCase()))
            return P01A;
        else if (deviceName.toLowerCase().startsWith(P02A_PREFIX.toLowerCase()))
            return P02A;
        else if (deviceName.toLowerCase().startsWith(P03A_PREFIX.toLowerCase()))
            return P03A;
        else if (deviceName.toLowerCase().startsWith(L42P_PREFIX.toLowerCase()))
            return L42AP;
        else if (deviceName.toLowerCase().startsWith(L38IP_PREFIX.toLowerCase()))
            return L38IP;
        else
            return "";
    }

    /**
     * 根据设备名称获取设备产品号
     */
    public static String getProductCode(String deviceName) {
        if (TextUtils.isEmpty(deviceName)) {
            return "";
        }
        // Order decides ties: "P03A-42A" yields P03A because p03a is tested before 42a, and a name
        // with only "p03" and no a or b suffix yields "".
        if (deviceName.toLowerCase().contains("p01")) {
            return P01A;
        }
        if (deviceName.toLowerCase().contains("p02")) {
            return P02A;
        }
        if (deviceName.toLowerCase().contains("p03a")) {
            return P03A;
        }
        if (deviceName.toLowerCase().contains("p03b")) {
            return P03B;
        }
        if (deviceName.toLowerCase().contains("42a")) {
            return DeviceType.L42AP;
        }
        if (deviceName.toLowerCase().contains("x11")) {
            return DeviceType.X11;
        }
        if (deviceName.toLowerCase().contains("s21")) {
            return DeviceType.S21;
        }
        if (deviceName.toLowerCase().contains("l38ip")) {
            return DeviceType.L38IP;
        }
        return "";
    }


    /**
     * 检查当前设备类型是否是支持的设备
     *
     * @return true 可用设备 false 不支持的设备
     */
    public static boolean isAvailableDeviceType(String productCode) {
        // Accepts exactly the eight product-code constants; "" or null returns false.
        return P01A.equals(productCode)
                || P02A.equals(productCode)
                || P03A.equals(productCode)
                || P03B.equals(productCode)
                || L42AP.equals(productCode)
                || X11.equals(productCode)
                || S21.equals(productCode)
                || L38IP.equals(productCode);
    }

}
