/*
 * Decides whether the running app counts as registered by finding the current process's name among
 * the running app processes and matching it against a fixed set of accepted names. The outcome is
 * kept in the single enum instance, so checkIsRegistered must run before getIsRegistered can
 * report true, and DynamicTimeManager reads the flag through INSTANCE.
 */
package cn.selnorex.encrypt;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public enum  EncryptUtil {
    INSTANCE;
    /**
     * Only ever set to true, never back to false, so one successful check lasts for the life of
     * the process.
     */
    private boolean isRegistered = false;

    public boolean getIsRegistered() {
        return isRegistered;
    }

    /**
     * Returns false for a null context, an empty or unmatched process name, or any exception
     * raised while querying processes.
     */
    public boolean checkIsRegistered(Context context) {
        if (null != context) {
            try {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
                int pid = android.os.Process.myPid();
                String processName = "";
                // Matches by the pid of this process; if no entry matches, processName stays empty
                // and the method returns false.
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    if (appProcess.pid == pid) {
                        processName = appProcess.processName;
                        break;
                    }
                }
                if (!TextUtils.isEmpty(processName)) {
                    // 只有以下进程名才算已注册
                    switch (processName) {
                        case "cn.selnorex.dynamictime.qrcode.demo":
                        case "cn.selnorex.common":
                        case "cn.selnorex.hybridwatchplus":
                        case "com.allview.allwatchh":
                        case "eu.techmade.techfusion":
                        case "com.aigo.lingdongwatch":
                        case "com.mykronoz.zetime":
                        case "com.threeplususa.p1":
                        case "com.threeplususa.p1zh":
                        case "com.threeplususa.p1ind":
                        case "com.threeplususa.p1allview":
                        case "cn.selnorex.p03a":
                        case "cn.selnorex.tianwangino":
                        case "cn.selnorex.Surpass":
                            isRegistered = true;
                            return true;
                        default:
                            return false;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return false;
    }
}
