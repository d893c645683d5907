/*
 * Attaches the current watch details and the logged-in user name to Bugly crash reports, as user
 * data under the "DeviceInfo" and "UserInfo" keys.
 */
package cn.selnorex.p03a.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.selnorex.p03a.GlobalApplication;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.interfaces.PVSPCall;

import com.tencent.bugly.crashreport.CrashReport;

public class BuglyUtil {
    /**
     * Reads device details from the PSP singleton through its PVSPCall interface.
     */
    private static PVSPCall pvspCall = PSP.INSTANCE;

    public static void recordDeviceInfo() {
        String watchID = pvspCall.getWatchID();
        String deviceName = pvspCall.getDeviceName();
        String deviceVersion = pvspCall.getDeviceVersion();
        // Empty values become the text "null", so every field label still appears in the report.
        if (TextUtils.isEmpty(watchID)) watchID = "null";
        if (TextUtils.isEmpty(deviceName)) deviceName = "null";
        if (TextUtils.isEmpty(deviceVersion)) deviceVersion = "null";
        CrashReport.putUserData(GlobalApplication.getContext(), "DeviceInfo", "DeviceName : " + deviceName + " & WatchID : " + watchID + " & DeviceVersion : " + deviceVersion);
    }

    public static void recordLoginInfo(Context context,String userName, String accountToken) {
        // userName is stored exactly as given; the account token is not recorded.
        CrashReport.putUserData(context, "UserInfo", "After Login : " + userName);
    }
}
