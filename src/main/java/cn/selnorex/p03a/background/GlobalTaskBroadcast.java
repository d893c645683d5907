/*
 * Reacts to system and app broadcasts for the background service. When Bluetooth turns off it
 * stops scanning, OTA and auto-connect and posts an off event to the UI; when it turns on it
 * reloads the Bluetooth service and restarts auto-connect unless a sign-in or sign-up screen is
 * showing. The update action brings the main activity forward and opens the device-information
 * screen, a locale change finishes the UI, and the stop action runs the subclass's closeService
 * before exiting the app. start and end register and unregister one receiver, guarded by a flag so
 * that repeated calls neither double-register nor unregister twice.
 */
package cn.selnorex.p03a.background;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;

import cn.selnorex.bluetooth.ota.OtaManager;
import cn.selnorex.p03a.activity.MainActivity;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.SignInUI;
import cn.selnorex.p03a.ui.SignUpUI;
import cn.selnorex.p03a.ui.settings.SettingsDeviceInformationUI;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.implement.POta;
import cn.selnorex.presenter.mode.UIModuleCallBackInfo;
import cn.selnorex.server.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class GlobalTaskBroadcast {

    private final String TAG = "GlobalTaskBroadcast";
    public static final String ACTION_STOP_APP = "STOP_APP";
    public static final String ACTION_GO_UPDATE_UI = "GO_UPDATE_UI";
    /**
     * Set by start and cleared by end, so each registration is paired with exactly one
     * unregistration.
     */
    private boolean isRegisterReceiver = false;
    private PowerContext mPowerContext;

    public GlobalTaskBroadcast(PowerContext powerContext) {
        mPowerContext = powerContext;
    }

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Any exception from a branch is caught and printed here, so a failing handler never
            // escapes onReceive.
            try {
                String action = intent.getAction();
                if (action == null) {
                    return;
                }
                switch (action) {
                    case BluetoothAdapter.ACTION_STATE_CHANGED://蓝牙
                        // EXTRA_STATE falls back to -1 when absent, which matches neither branch,
                        // so such an intent is ignored.
                        if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {//关闭
                            LogUtil.i(TAG, "后台广播：蓝牙断开了");
                            // Teardown order: stop scanning, tell the OTA presenter and manager,
                            // stop the auto-connect timer, then notify the UI.
                            mPowerContext.getBluetoothScanCall().stopScan(); //停止扫描
                            POta.INSTANCE.onBluetoothClose();
                            OtaManager.INSTANCE.end();
                            // 关闭后台逻辑
                            GlobalTaskLogic.INSTANCE.stopAutoConnect();
                            // 通知UI蓝牙关闭
                            EventBus.getDefault().post(new UIModuleCallBackInfo("MSG_TYPE_BLUETOOTH_OFF"));
                        } else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {// 打开
                            LogUtil.i(TAG, "后台广播：蓝牙开启了");
                            mPowerContext.getPVBluetoothCall().startService(); // 重新加载蓝牙服务
                            //屏蔽登陆和注册时 开启蓝牙进行自动连接
                            try {
                                // If no UI is current, getClass throws, the catch below logs it,
                                // and execution falls through to the reconnect steps.
                                String simpleName = UIManager.INSTANCE.currentUI.getClass().getSimpleName();
                                if (simpleName.equals(SignInUI.class.getSimpleName()) || simpleName.equals(SignUpUI.class.getSimpleName())) {
                                    return;
                                }
                            } catch (Exception e) {
                                LogUtil.i(TAG, "后台广播：前台服务中，没有主页面");
                            }
                            // Waits one second on the receiving thread before stopping any scan
                            // and starting a fresh auto-connect cycle.
                            SystemClock.sleep(1000);
                            mPowerContext.getBluetoothScanCall().stopScan();
                            GlobalTaskLogic.INSTANCE.restartAutoConnect(mPowerContext);
                        }
                        break;
                    // This literal equals ACTION_GO_UPDATE_UI.
                    case "GO_UPDATE_UI":
                        LogUtil.i(TAG, "后台广播：有最新固件可升级");
                        // Needs a signed-in account, and the screen changes only if
                        // moveTaskToFront reports success.
                        if (mPowerContext.getAccount() != null) {
                            if (AppUtil.moveTaskToFront(context, MainActivity.class))
                                UIManager.INSTANCE.changeUI(SettingsDeviceInformationUI.class);
                        }
                        break;
                    case Intent.ACTION_LOCALE_CHANGED://切换语言
                        UIManager.INSTANCE.finish();
                        break;
                    case ACTION_STOP_APP:
                        LogUtil.i(TAG, "后台广播：关闭前台服务");
                        // The subclass's stop logic runs first; the global exit follows.
                        closeService();
                        AppUtil.globalExit(true);
                        break;
                    // Time-zone changes are registered but land here and do nothing.
                    default:
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void start() {
        if (!isRegisterReceiver) {
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            intentFilter.addAction(ACTION_STOP_APP);
            intentFilter.addAction(ACTION_GO_UPDATE_UI);
            // For ordered broadcasts, priority 1000 puts this receiver ahead of lower-priority
            // ones.
            intentFilter.setPriority(1000);
            // Not exported where the system allows it, so only this app and the system reach the
            // stop-app and update actions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mPowerContext.getContext().registerReceiver(mGattUpdateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mPowerContext.getContext().registerReceiver(mGattUpdateReceiver, intentFilter);
            }
            isRegisterReceiver = true;
        }
    }

    public void end() {
        if (isRegisterReceiver) {
            mPowerContext.getContext().unregisterReceiver(mGattUpdateReceiver);
            isRegisterReceiver = false;
        }
    }

    /**
     * Hook invoked when the stop-app action arrives, before the app exits.
     */
    public abstract void closeService();
}
