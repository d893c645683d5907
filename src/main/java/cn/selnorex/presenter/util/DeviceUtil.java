/*
 * Static helpers that report device state and, in some cases, ask the user to change it:
 * notification-listener access, whether a watch is bound, Bluetooth and GPS state, runtime
 * permissions, and the app's label. The passive checks only answer. These are the EasyPermissions
 * wrappers, checkCamera and the no-argument checkBluetoothStatus. The active checks start a
 * settings screen, a Bluetooth-enable dialog or a runtime permission request when the answer is
 * no, and then return false at once without waiting for the user's choice. Several checks read the
 * context held by PresenterAppContext instead of the one passed in, so that singleton must be set
 * before they run.
 */
package cn.selnorex.presenter.util;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.selnorex.presenter.PresenterAppContext;
import cn.selnorex.presenter.implement.PSP;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import cn.selnorex.server.util.LogUtil;

/**
 * <p>工具类</p>
 */

public class DeviceUtil {
    private static final String TAG = DeviceUtil.class.getSimpleName();

    /**
     * <p>检测是否开启了消息通知权限</p>
     *
     * @param clazz 继承NotificationListenerService的子类
     * @return boolean true已开启消息通知权限 false未开启
     */
    public static boolean checkNotificationPermission(Context context, Class<? extends NotificationListenerService> clazz) {
        // The listener class's component under this app's package; the match below uses
        // ComponentName.equals, so both package and class name must be equal.
        ComponentName cn = new ComponentName(context, clazz);
        // This secure setting lists the enabled listeners as flattened component names joined by
        // ':', and it can be null or empty when none are enabled.
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (flat != null && !"".equals(flat)) {
            final String[] names = flat.split(":");
            for (String name : names) {
                // unflattenFromString returns null for an entry it cannot parse, so such entries
                // are skipped instead of failing the whole check.
                final ComponentName cName = ComponentName.unflattenFromString(name);
                if (cName != null && cName.equals(cn)) {
                    return true;
                }
            }
        }
        // Reached for a null or empty setting, or when no listed entry equals this app's listener.
        return false;
    }

    /**
     * <p>检测需要用到NotificationListenerService时，是否开启了通知，并弹出跳转页面</p>
     *
     * @param context 上下文
     * @param clazz   继承被NotificationListenerService的子类
     */
    public static void checkAndOpenNotificationPermission(Context context, Class<? extends NotificationListenerService> clazz) {
        // Only acts when access is missing, so an already enabled listener never opens the
        // settings screen.
        if (!DeviceUtil.checkNotificationPermission(context, clazz)) {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            // startActivity throws ActivityNotFoundException when nothing handles the action, so
            // the query guards the launch; on devices without this screen the method silently does
            // nothing.
            List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfoList.size() > 0) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * <p>检测是否绑定设备</p>
     *
     * @return 拥有设备ID，设备名称- 返回true，否则返回false
     */
    public static boolean checkBind() {
        // The device counts as bound only when both the watch ID and the device name stored in PSP
        // are non-empty; TextUtils.isEmpty treats null and "" the same.
        return !TextUtils.isEmpty(PSP.INSTANCE.getWatchID()) && !TextUtils.isEmpty(PSP.INSTANCE.getDeviceName());
    }

    /**
     * <p>检查蓝牙状态</p>
     *
     * @param context context
     * @param toast   设备不支持蓝牙时提示文本，如果不提示，则传null
     * @return 蓝牙被打开 true, 否则false
     */
    public static boolean checkBluetoothStatus(Context context, String toast) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // No Bluetooth system service means false with no toast and no prompt.
        if (bluetoothManager == null) {
            return false;
        }
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        // A null adapter means the device has no Bluetooth hardware; the toast appears only for a
        // non-empty message, so passing null or "" keeps it silent.
        if (bluetoothAdapter == null) {
            if (!TextUtils.isEmpty(toast)) {
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        if (bluetoothAdapter.isEnabled()) {
            return true;
        }
        /*
         * A dialog will appear requesting user permission to enable Bluetooth
         */
        try {
            // The system dialog asks the user to turn Bluetooth on, but this method returns false
            // right away whatever they choose, so a caller must check again later; a failure to
            // start the dialog is caught and printed, and the result is still false.
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            enableBtIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(enableBtIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * <p>检查蓝牙状态</p>
     *
     * @return 蓝牙被打开 true, 否则false
     */
    public static boolean checkBluetoothStatus() {
        // Passive variant: it uses the app context held by PresenterAppContext and never shows a
        // toast or starts a dialog.
        BluetoothManager bluetoothManager = (BluetoothManager) PresenterAppContext.INSTANCE.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            return false;
        }
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        // True only when an adapter exists and is already enabled.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * <p>检查是否获取了位置权限</p>
     *
     * @param context Context
     * @return true 已经获取权限 ，   false 还没获取权限
     */
    public static boolean checkGPSPermission(Context context) {
        // The grant is checked against the app context and covers only ACCESS_COARSE_LOCATION; the
        // context argument is used only for making the request.
        if (ContextCompat.checkSelfPermission(PresenterAppContext.INSTANCE.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.i(TAG, "没有GPS权限.............");
            // A request can only be made from an Activity, so a null or non-Activity context just
            // gets false; with an Activity the answer arrives later in its
            // onRequestPermissionsResult under request code 666, while this call still returns
            // false.
            if (null != context) {
                if (context instanceof Activity) {
                    // 主动申请权限
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 666);
                    LogUtil.i(TAG, "该Context是Activity");
                }
            }
            return false;
        } else {
            LogUtil.i(TAG, "有GPS权限.............");
            return true;
        }

    }

    /**
     * <p>检查手机GPS是否打开</p>
     *
     * @param context Context
     * @return true GPS 打开状态 ，   false GPS 关闭状态
     */
    public static boolean checkGPSStatus(Context context) {
        // Stays false when the LocationManager service is unavailable.
        boolean isGPSAvaible = false;
        LogUtil.i(TAG, "手机Android系统是6.0或以上的，需要检查GPS...");
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (null != locationManager) {
            // Only the GPS provider is checked, so location on through the network provider alone
            // still gives false.
            isGPSAvaible = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return isGPSAvaible;
    }

    /**
     * <p>检测储存权限是否开启</p>
     *
     * @param activity 上下文
     * @return 返回是否开启和开启换回true
     */
    public static boolean checkWriteStatus(Activity activity) {
        // 检测版本是否是6.0、
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the write permission decides the result, but read and write storage are
            // requested together, under request code 1.
            if (ContextCompat.checkSelfPermission(PresenterAppContext.INSTANCE.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

                // Returns before the user answers; the request's outcome arrives later in the
                // Activity's permission callback.
                return false;
            } else {
                return true;
            }
        }
        // Below Android 6.0 (API 23) permissions are granted at install time, so no check is
        // needed.
        return true;
    }

    /**
     * <p>检测相机权限是否开启</p>
     *
     * @param activity 上下文
     * @return 返回是否开启和开启换回true
     */
    public static boolean checkWriteCameraStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Same pattern as checkWriteStatus and with the same request code 1, which checkSMS
            // also uses, so a result callback cannot tell these requests apart by code.
            if (ContextCompat.checkSelfPermission(PresenterAppContext.INSTANCE.getContext(), Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * 检测相机权限
     */
    public static boolean checkCamera(Context context) {
        // Passive counterpart of checkWriteCameraStatus: it never requests the permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * <p>检测读取短信和发送短信权限是否开启</p>
     *
     * @param activity 上下文
     * @return 返回是否开启和开启换回true
     */
    public static boolean checkSMS(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only READ_SMS decides the result, while the request asks for both READ_SMS and
            // SEND_SMS.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_SMS) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS}, 1);

                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * 短信权限
     */
    public static boolean checkSMSPermission(Context context) {
        // EasyPermissions.hasPermissions is true only when every listed permission is granted;
        // this and the following checks never prompt the user.
        return EasyPermissions.hasPermissions(context, Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS);
    }

    /**
     * 联系人信息权限
     */
    public static boolean checkContactPermission(Context context) {
        return EasyPermissions.hasPermissions(context, Manifest.permission.READ_CONTACTS, Manifest.permission
                .WRITE_CONTACTS);
    }

    /**
     * 电话权限
     */
    public static boolean checkPhonePermission(Context context) {
        // All three phone-related permissions must be granted for true.
        boolean check = EasyPermissions.hasPermissions(context, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.CALL_PHONE);
        return check;
    }

    /**
     * 位置权限
     */
    public static boolean checkLocationPermission(Context context) {
        return EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission
                .ACCESS_FINE_LOCATION);
    }

    /**
     * 日历权限
     */
    public static boolean checkCalendarPermission(Context context) {
        return EasyPermissions.hasPermissions(context, Manifest.permission.READ_CALENDAR, Manifest.permission
                .WRITE_CALENDAR);
    }

    /**
     * 存储权限
     */
    public static boolean checkStorgePermission(Context context) {
        return EasyPermissions.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                .WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 相机权限
     */
    public static boolean checkCameraPermission(Context context) {
        return EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA);
    }

    //获取App名称
    public static String getApplicationName(Context context) {
        // Reads the label of this context's own package through its ApplicationInfo.
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }
}
