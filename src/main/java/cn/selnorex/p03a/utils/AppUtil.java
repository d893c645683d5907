/*
 * Collects app-wide helpers that read and change global state held by UIManager, PBluetooth, PSP
 * and DeviceUtil. The check methods return a boolean and, when asked, show a dialog or switch page
 * as a side effect. The flag helpers treat an int as a bit set, which getReminderCycleStr turns
 * into display text. The time zone lookups reread and parse a raw JSON resource through
 * getCityTimeZoneMap on every call, then resolve IATA codes against the result. The exit helpers
 * stop scanning, reset the Bluetooth service and destroy UI managers, and a boolean argument
 * chooses how much is torn down.
 */
package cn.selnorex.p03a.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import cn.selnorex.p03a.GlobalApplication;
import cn.selnorex.p03a.PublicVar;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.BottomManager;
import cn.selnorex.p03a.manager.TitleManager;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.model.CityTimeZone;
import cn.selnorex.p03a.permission.PermissionUtil;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.ui.pair.PairSelectDeviceUI;
import cn.selnorex.presenter.PresenterAppContext;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PBluetoothScan;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.implement.PServer;
import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.presenter.util.LanguageUtil;
import cn.selnorex.server.util.LogUtil;
import cn.selnorex.server.util.ServerUtil;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class AppUtil {

    /**
     * Back-press counter shared by every caller of showDoubleExitSystem. A timer resets it to zero
     * two seconds after the first press.
     */
    public static int keyBackClickCount = 0;

    /**
     * Registers or unregisters with the default EventBus only when the current state differs, so
     * repeated calls are harmless. EventBus throws if an already registered subscriber is
     * registered again.
     */
    public static void setEventBus(Object object, boolean isRegister) {
        if (isRegister && EventBus.getDefault().isRegistered(object)) return;
        if (!isRegister && !EventBus.getDefault().isRegistered(object)) return;

        if (isRegister) {
            EventBus.getDefault().register(object);
        } else {
            EventBus.getDefault().unregister(object);
        }
    }


    public static void closeBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) bluetoothAdapter.disable();
    }

    /**
     * Issues disable and then enable back to back. Nothing happens on a device without a Bluetooth
     * adapter.
     */
    public static void rebootBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            bluetoothAdapter.disable();
            bluetoothAdapter.enable();

        }
    }

    // Pair page
    public static boolean checkIsPairUI() {
        // With no current page the answer is false, which also avoids calling getClass on null.
        if (UIManager.INSTANCE.currentUI == null) {
            return false;
        }

        String currentClassName = UIManager.INSTANCE.currentUI.getClass().getSimpleName();
        // Matches by simple class name only, so these three strings must stay in step with the
        // names of the pairing page classes.
        if (currentClassName.equals("PairManualUIX11") || currentClassName.equals("PairQRCodeManualUI") || currentClassName.equals("PairQRCodeUI")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean checkBluetoothStatusAndGPS(Context context, PermissionUtil.IRequestResultCallBack requestResultCallBack) {

        // The && short-circuits, so the GPS check, and any permission request it makes through the
        // callback, runs only after the Bluetooth check has passed.
        return checkBluetoothStatus(context) &&
                PermissionUtil.INSTANCE.checkRequestGPS(context, requestResultCallBack);
    }

    /**
     * 检查蓝牙状态
     */
    public static boolean checkBluetoothStatus(Context context) {

        return DeviceUtil.checkBluetoothStatus(context, UIUtil.getString(R.string.s_bluetooth_not_supported));
    }
    public static boolean checkBluetoothStatusNoToast(Context context) {

        // Uses the DeviceUtil overload that takes no message, so no not-supported text is
        // supplied.
        return  DeviceUtil.checkBluetoothStatus();
    }

    public static boolean isForeground(Context context) {
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            // Only a process whose name equals the package name counts, so a process named
            // package:suffix never matches.
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(context.getPackageName())
                        && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    //前台应用
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 蓝牙是否已连接
     */
    public static boolean checkBluetoothIsConnected(boolean isShowDialog) {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Reports not connected when the device has no adapter, the adapter is off, or PBluetooth
        // has no connection. The dialog appears only if the caller asks for it.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled() || !PBluetooth.INSTANCE.isConnect()) {
            if (isShowDialog) {
                DialogToast.showBluetoothIsConnect();
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断网络是否打开
     */
    public static boolean checkNetWorkIsConnected(boolean isShowDialog) {
        if (ServerUtil.checkNetWork()) {
            return true;
        } else {
            if (isShowDialog) {
                DialogToast.showNetworkIsUnavailable();
            }
            return false;
        }
    }

    /**
     * 是否已绑定设备
     */
    public static boolean checkBind(boolean isJumpToBindPage) {
        boolean isBind = DeviceUtil.checkBind();
        // The caller still gets false after the switch to PairSelectDeviceUI, so it should stop
        // its own flow.
        if (!isBind && isJumpToBindPage) {
            UIManager.INSTANCE.changeUI(PairSelectDeviceUI.class);
        }
        return isBind;
    }

    /**
     * 获取提醒周期String
     */
    public static String getReminderCycleStr(int cycleFlag) {
        String cycleStr = "";
        // Bit 0x40 maps to s_su_capital, which is placed first outside China and last in China
        // through the matching check after bit 0x20. For example, 0x43 outside China gives
        // s_su_capital, s_m_capital, s_t_capital, each followed by one space, and 0 gives an empty
        // string.
        if (checkFlag(cycleFlag, 0x40) && !LanguageUtil.isChina()) {
            cycleStr += (UIUtil.getString(R.string.s_su_capital) + " ");
        }
        if (checkFlag(cycleFlag, 0x01)) {
            cycleStr += (UIUtil.getString(R.string.s_m_capital) + " ");
        }
        if (checkFlag(cycleFlag, 0x02)) {
            cycleStr += (UIUtil.getString(R.string.s_t_capital) + " ");
        }
        if (checkFlag(cycleFlag, 0x04)) {
            cycleStr += (UIUtil.getString(R.string.s_w_capital) + " ");
        }
        if (checkFlag(cycleFlag, 0x08)) {
            cycleStr += (UIUtil.getString(R.string.s_th_capital) + " ");
        }
        if (checkFlag(cycleFlag, 0x10)) {
            cycleStr += (UIUtil.getString(R.string.s_f_capital) + " ");
        }
        if (checkFlag(cycleFlag, 0x20)) {
            cycleStr += (UIUtil.getString(R.string.s_sa_capital) + " ");
        }
        if (checkFlag(cycleFlag, 0x40) && LanguageUtil.isChina()) {
            cycleStr += (UIUtil.getString(R.string.s_su_capital) + " ");
        }
        return cycleStr;
    }

    public static boolean checkFlag(int flag, int num) {
        // Example: checkFlag(0x05, 0x04) is true and checkFlag(0x05, 0x02) is false.
        return (flag & num) > 0;
    }

    public static int reverseFlag(int flag, int num) {
        // Toggles num: it subtracts num when checkFlag-style masking finds it set, and ORs it in
        // otherwise. Example: flag 0x05 with num 0x04 gives 0x01, and flag 0x01 gives 0x05.
        return (flag & num) == 0 ? flag | num : flag - num;
    }

    public static int changFlag(int flag, int num, boolean isAdd) {
        // isAdd ORs num in. Otherwise num is subtracted only if checkFlag sees it, so clearing an
        // absent bit leaves the flag unchanged, for example changFlag(0x01, 0x04, false) stays
        // 0x01.
        return isAdd ? flag | num : AppUtil.checkFlag(flag, num) ? flag - num : flag;
    }

    /**
     * 获取城市时差
     */
    public static List<Integer> getOffsetByIata(String... iataCodes) {
        // Each call reparses the whole raw resource through getCityTimeZoneMap.
        Map<String, CityTimeZone> cityTimeZoneMap = getCityTimeZoneMap();
        if (cityTimeZoneMap != null && iataCodes != null) {
            List<Integer> zoneSecond = new ArrayList<>();
            for (int i = 0; i < iataCodes.length; i++) {
                String iata = iataCodes[i];
                CityTimeZone cityTimeZone = cityTimeZoneMap.get(iata);
                LogUtil.i("AppUtil", "iata : " + iata + " cityTimeZone : " + (cityTimeZone != null));
                // A single empty or unknown code discards everything and returns null, even when
                // earlier codes resolved. An empty codes array yields an empty list.
                if (TextUtils.isEmpty(iata)) return null;
                if (cityTimeZone == null) return null;
                // getOffset at the current instant includes any daylight saving shift, and the
                // division turns milliseconds into seconds. A zone at UTC+8 gives 28800000 / 1000
                // = 28800.
                zoneSecond.add(TimeZone.getTimeZone(cityTimeZone.timezone).getOffset(System.currentTimeMillis()) / 1000);
            }
            return zoneSecond;
        } else {
            return null;
        }
    }

    /**
     * 获取城市Timezone
     */
    public static List<TimeZone> getTimeZoneByIata(String... iataCodes) {
        // Follows the same lookup rules as getOffsetByIata but returns TimeZone objects, so
        // callers can compute offsets at other instants. A timezone string that TimeZone does not
        // recognise resolves to GMT rather than failing.
        Map<String, CityTimeZone> cityTimeZoneMap = getCityTimeZoneMap();
        if (cityTimeZoneMap != null && iataCodes != null) {
            List<TimeZone> timeZones = new ArrayList<>();
            for (int i = 0; i < iataCodes.length; i++) {
                String iata = iataCodes[i];
                CityTimeZone cityTimeZone = cityTimeZoneMap.get(iata);
                LogUtil.i("AppUtil", "--iata : " + iata + " cityTimeZone : " + (cityTimeZone != null));
                if (TextUtils.isEmpty(iata)) return null;
                if (cityTimeZone == null) return null;
                timeZones.add(TimeZone.getTimeZone(cityTimeZone.timezone));
            }
            return timeZones;
        } else {
            return null;
        }
    }

    /**
     * 获取城市时区信息
     */
    public static Map<String, CityTimeZone> getCityTimeZoneMap() {
        LinkedHashMap<String, CityTimeZone> cityTimeZoneMap = new LinkedHashMap<>();
        // The language check picks the cn or the en raw resource, and both are keyed by IATA code.
        int timeZoneR = LanguageUtil.isChina() ? R.raw.timezone_cn : R.raw.timezone_en;
        InputStream open = GlobalApplication.getContext().getResources().openRawResource(timeZoneR);
        StringWriter stringWriter = new StringWriter();
        try {
            // Reads the stream as UTF-8 in 1024-char chunks into a StringWriter. Any IOException
            // returns null rather than a partial map.
            BufferedReader reader = new BufferedReader(new InputStreamReader(open, "UTF-8"));
            char[] chars = new char[1024];
            int len = 0;
            while ((len = reader.read(chars)) != -1) {
                stringWriter.write(chars, 0, len);
            }
            open.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        String s = stringWriter.toString();
        try {
            JSONObject jsonObject = new JSONObject(s);
            // If the "timezone" array is missing, optJSONArray gives null and the
            // NullPointerException from length() is caught below, so the method returns null. Any
            // malformed entry also returns null.
            JSONArray jsonArray = jsonObject.optJSONArray("timezone");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject childObject = jsonArray.getJSONObject(i);
                CityTimeZone cityTimeZone = new CityTimeZone();
                cityTimeZone.id = childObject.optString("id");
                cityTimeZone.city = childObject.optString("city");
                cityTimeZone.country = childObject.optString("country");
                cityTimeZone.timezone = childObject.optString("timezone");
                cityTimeZone.iata = childObject.optString("iata");
                cityTimeZone.letter = childObject.optString("letter");
                // Entries without an IATA code are left out. A repeated code is logged and then
                // overwritten, so the last entry wins while keeping the map position of the first
                // occurrence.
                if (!TextUtils.isEmpty(cityTimeZone.iata)) {
                    if (cityTimeZoneMap.containsKey(cityTimeZone.iata)) {
                        LogUtil.i("testRRR", "----相同iata : " + cityTimeZone.iata + " " + cityTimeZone.toString());
                    }
                    cityTimeZoneMap.put(cityTimeZone.iata, cityTimeZone);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return cityTimeZoneMap;
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline, where arguments are NUL-separated. trim strips
     * leading and trailing NULs because it removes every char at or below U+0020. Any read failure
     * returns null.
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/" + "cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 检测输入的UI进入，是否是当前页面
     */
    public static boolean checkCurrentUI(Class clazzName) {
        // clazzName must not be null, since getSimpleName runs before any check. Comparing simple
        // names means same-named classes in different packages count as equal.
        String clazzSimpleName = clazzName.getSimpleName();
        BaseUI currentUI = UIManager.INSTANCE.currentUI;
        if (currentUI == null || TextUtils.isEmpty(clazzSimpleName)) return false;
        if (!TextUtils.equals(currentUI.getClass().getSimpleName(), clazzSimpleName)) {
            return false;
        }
        return true;
    }

    /**
     * 上次界面为lastUI表达式
     */
    public static boolean checkLastUI(String expression) {
        String lastUI = UIManager.INSTANCE.lastUI;
        // lastUI is a string kept by UIManager and must equal expression exactly. An empty value
        // on either side gives false.
        if (TextUtils.isEmpty(lastUI) || TextUtils.isEmpty(expression)) return false;
        if (!TextUtils.equals(expression, lastUI)) {
            return false;
        }
        return true;
    }

    public static void goToWebsite(Context context, String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // NEW_TASK allows starting from a non-Activity context. Failures, such as no app being
            // able to open the URL, are printed and ignored.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new map on each call, so callers may change it freely.
     */
    public static Map<String, Object> getStateSPMap() {
        Map<String, Object> mapSp = new HashMap<>();
        mapSp.put("reminder_protocol", 1);
        //是否支持8003心率换7006协议
        mapSp.put("is_8003_server_7006", true);
        // 是否支持运动记录显示事件
        mapSp.put("is_support_sport_time", true);
        // 是否支持社交
        mapSp.put("is_support_new_social", true);
        mapSp.put("social_setting_type", 0);
        return mapSp;
    }

    /**
     * 默认活动数据信息
     */
    public static Map<String, Object> getDefaultMap() {
        // Builds a new map on each call. Values are Integer, Boolean or String, so readers must
        // cast to match each key.
        Map<String, Object> mapDefault = new HashMap<>();
        mapDefault.put("goal_step", 10000);
        mapDefault.put("goal_distance", 5);
        mapDefault.put("goal_sport_time", 60);
        mapDefault.put("goal_calories", 2000);
        mapDefault.put("goal_sleep", 8);
        mapDefault.put("goal_water", 64);
        mapDefault.put("unit", 1);
        mapDefault.put("temperature_unit", false);
        // 默认开启消息提醒开关
        mapDefault.put("call_switch", true);
        mapDefault.put("miscall_switch", true);
        mapDefault.put("sms_switch", true);
        mapDefault.put("email_switch", true);
        mapDefault.put("social_switch", true);
        mapDefault.put("calendar_switch", true);
        mapDefault.put("anti_switch", false);

        mapDefault.put("weather_city", "Beijing, China");
        return mapDefault;
    }

    public static void showDoubleExitSystem(final Context context) {
        // The post-increment means this press sees the count before it, so 0 is the first press
        // and 1 the second.
        int clickCount = keyBackClickCount++;
        switch (clickCount) {
            case 0:
                Toast.makeText(context, context.getString(R.string.s_press_again_exit), Toast.LENGTH_SHORT).show();
                // The Timer runs on its own thread and resets the shared counter after 2000 ms,
                // which closes the window for the second press.
                new Timer().schedule(new TimerTask() {

                    @Override
                    public void run() {
                        keyBackClickCount = 0;
                    }
                }, 2000);
                break;
            default:
                try {
                    // Only the second press finishes the Activity. Later presses before the reset
                    // reach this branch and do nothing, and a non-Activity context is never
                    // finished.
                    if (clickCount == 1 && context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    public static void doUnPair() {

        // Clears the stored pairing data in PSP and stops Bluetooth work. Heart rate support is
        // set back to true.
        PSP.INSTANCE.setOfflinePairInfo("");
        PresenterAppContext.INSTANCE.getPowerContext().getBlueToothStore().onBluetoothClosed();
        PBluetooth.INSTANCE.resetService();
        PBluetoothScan.INSTANCE.stopScan();
        PSP.INSTANCE.setMAC("");
        PSP.INSTANCE.setDeviceName("");
        PSP.INSTANCE.setWatchID("");
        PSP.INSTANCE.setDeviceVersion("");
        PSP.INSTANCE.setIsSupportHeartRate(true);
    }

    public static void globalExit(boolean isAllExit) {
        // These steps run on every exit: clear the new-version flag, stop scanning, reset
        // Bluetooth and cancel server requests.
        PublicVar.INSTANCE.existNewVersion = false;
        PBluetoothScan.INSTANCE.stopScan();
        PBluetooth.INSTANCE.resetService();
        PServer.INSTANCE.cancelAllRequest();
        // A full exit also destroys the managers and shuts down Fresco. It then exits through the
        // app's own ActivityManager, which is written fully qualified because
        // android.app.ActivityManager is imported.
        if (isAllExit) {
            TitleManager.INSTANCE.onDestroy();
            BottomManager.INSTANCE.onDestroy();
            UIManager.INSTANCE.notifyOnDestroy();
            Fresco.shutDown();
            cn.selnorex.p03a.manager.ActivityManager.getInstance().appExit();
        }
    }

    public static void onlyMainActivityExit() {
        // With no bound device, the whole app is asked to stop by a "STOP_APP" broadcast from the
        // application context. With a bound device, only the page managers are destroyed and
        // Bluetooth is not touched.
        if (!DeviceUtil.checkBind()) {
            Context context = GlobalApplication.getContext();
            Intent stopIntent = new Intent().setAction("STOP_APP");
            context.sendBroadcast(stopIntent);
        } else {
            PublicVar.INSTANCE.existNewVersion = false;
            UIManager.INSTANCE.onDestroy();
            BottomManager.INSTANCE.onDestroy();
            TitleManager.INSTANCE.onDestroy();
        }
    }

    public static boolean moveTaskToFront(Context context, Class<? extends Activity> activitySrc) {
        boolean result = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            // Checks up to 100 running tasks. Each task whose top activity belongs to this package
            // is moved to the front, so with several such tasks the last one ends up on top.
            List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfoList) {
                if (runningTaskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                    activityManager.moveTaskToFront(runningTaskInfo.id, 0);
                    result = true;
                }
            }
        }
        // activitySrc is started, in a task of its own, only when no task was found to bring forward.
        if (!result) {
            context.startActivity(new Intent(context, activitySrc).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return result;
    }

}
