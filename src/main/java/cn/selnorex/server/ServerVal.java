/*
 * Holds app, device and login settings as mutable static fields shared by the whole process, with
 * no synchronization, and printf logs a labelled snapshot of most of them in a single entry.
 */
package cn.selnorex.server;

import cn.selnorex.server.util.LogUtil;

public class ServerVal {
    public static boolean isRelease = false;
    /**
     * Starts at -1 and is not included in printf output.
     */
    public static int appId = -1;
    public static String appVersion = "";
    public static String appName = "";
    public static String phoneBrand = "";
    public static String phoneVersion = "";
    public static String cpuInfo = "";
    public static String phoneLanguage = "";
    public static String phoneImei = "";
    public static String phoneTimeZone = "";
    public static String host = "";
    public static String customerCode = "selnorex";
    public static String accessToken = "";
    public static String avatarPath = "";
    /**
     * printf does not log this or the two Facebook fields below.
     */
    public static String googleSecret = "";
    public static String facebookId = "";
    public static String facebookSecret = "";

    public static void printf() {
        // The leading newline starts the first label on its own line in the log entry.
        String tips = " \n";
        // the token itself is never written to the log
        tips += "Token = " + (ServerVal.accessToken != null && !ServerVal.accessToken.isEmpty() ? "****" : ServerVal.accessToken) + "\n";
        tips += "版本 = " + (ServerVal.isRelease ? "正式版" : "测试版") + "\n";
        tips += "App版本 = " + ServerVal.appVersion + "\n";
        tips += "App名称 = " + ServerVal.appName + "\n";
        tips += "Host = " + ServerVal.host + "\n";
        tips += "CustomerCode = " + ServerVal.customerCode + "\n";
        tips += "手机型号 = " + ServerVal.phoneBrand + "\n";
        tips += "手机版本 = " + ServerVal.phoneVersion + "\n";
        tips += "CPU信息 = " + ServerVal.cpuInfo + "\n";
        tips += "手机语言 = " + ServerVal.phoneLanguage + "\n";
        tips += "手机时区 = " + ServerVal.phoneTimeZone + "\n";
        tips += "手机Imei = " + ServerVal.phoneImei + "\n";

        // All lines go out as one entry under the "PServer" tag.
        LogUtil.i("PServer", tips);

    }
}
