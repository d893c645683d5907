/*
 * Runs the manual pairing screen: the continue card checks Bluetooth and location, then opens a
 * scan dialog whose choice comes back through onClick, which shows loading, starts a one-second
 * timeout tick and connects to the device. A "connected" EventBus string then starts bindDevice,
 * and the presenter's result callbacks either save defaults and device data and open the success
 * screen, or open the error screen. pairBluetoothDevice, timeCount, reConnectCount and the shared
 * handler tie these steps together. EventBus registration starts in initData and is dropped on
 * every path that leaves the screen.
 */
package cn.selnorex.p03a.ui.pair;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.interfaces.OnClickListener;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.model.BindResultEvent;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.adapter.model.BluetoothDeviceModel;
import cn.selnorex.p03a.ui.dialog.DialogOkCancel;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.ui.dialog.ScanBluetoothDeviceDialog;
import cn.selnorex.p03a.ui.touch.OnFastClickListener;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.logic.BindDevice;
import cn.selnorex.presenter.util.LocationUtil;
import cn.selnorex.server.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：手动绑定.
 *
 */

public class PairManualUIX11 extends
        BaseUI
        implements OnClickListener {
    @BindView(R.id.card_manual_pair_continue)CardView mCardManualPairContinue;
    private BluetoothDeviceModel pairBluetoothDevice;
    private ScanBluetoothDeviceDialog scanBluetoothDeviceDialog;
    /**
     * Counts "disconnected" events since the last continue tap; the third one aborts the attempt.
     */
    private int reConnectCount = 0;// 蓝牙断开的次数

    /**
     * 配对时间（秒）
     */
    private int timeCount = 0;


    public PairManualUIX11(Context context) {
        super(context, R.layout.ui_pair_manual_x11, R.string.s_pair_device, 4, 1);
        initCallBack(1);
    }

    @Override public void goBack() {
        // Reset must come before changeUI, because resetBluetooth only acts while this screen is
        // still the current UI.
        resetBluetooth();
        UIManager.INSTANCE.changeUI(PairSelectDeviceUI.class);
        AppUtil.setEventBus(this, false);
    }

    @Override protected void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: ");
        mCardManualPairContinue.setOnClickListener(new OnFastClickListener() {
            @Override public void onSafeClick(View v) {
                doPairContinue();
            }
        });
    }

    @Override protected void initData() {
        super.initData();
        // Registration lets onEventMainThread receive Bluetooth state strings; goBack, onBack,
        // bind success and bind failure unregister again.
        AppUtil.setEventBus(this, true);
    }

    @Override public void onPause() {
        try {
            // Any dismiss failure is only printed, so pausing never fails because of the dialog.
            if (scanBluetoothDeviceDialog != null) {
                scanBluetoothDeviceDialog.dismiss();
                scanBluetoothDeviceDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onBack() {
        super.onBack();
        AppUtil.setEventBus(this, false);
    }

    /**
     * 点击继续.
     */
    private void doPairContinue() {
        // Reset before the checks, so even an aborted tap starts a fresh disconnect count.
        reConnectCount = 0;
        // 检测蓝牙
        if (!AppUtil.checkBluetoothStatus(context)) {
            return;
        }
        // 检查定位服务是否打开
        if (!LocationUtil.isLocationEnabled(context)) {
            showOpenLocationDialog();
            return;
        }
        timeCount = 0;
        // Drops any earlier dialog so that only one scan dialog is held at a time.
        dismissScanDeviceDialog();
         // This screen is both the cancel and the pair callback; onClick tells them apart by its
         // arguments.
         scanBluetoothDeviceDialog = new ScanBluetoothDeviceDialog()
                 .setCancelCallBack(PairManualUIX11.this)
                 .setPairCallBack(PairManualUIX11.this)
                 .show();
    }

    private void dismissScanDeviceDialog() {
        if (scanBluetoothDeviceDialog != null && scanBluetoothDeviceDialog.isAdded()) {
            scanBluetoothDeviceDialog.dismiss();
        }
        scanBluetoothDeviceDialog = null;
    }

    private void showOpenLocationDialog()
    {
        final DialogOkCancel dialogOkCancel = new DialogOkCancel();
        dialogOkCancel.setContentLine1(R.string.search_device_open_location_tip);
        dialogOkCancel.setOkListener(v -> LocationUtil.launchToLocationServiceSetting(context));
        dialogOkCancel.show();
    }


    @Override public void onClick(Object[] objects) {
        // A null or empty argument array is treated as cancellation and clears the stored device
        // data.
        if (objects == null || objects.length == 0) {
            resetBluetooth();
            return;
        }
        if (objects[0] instanceof BluetoothDeviceModel) {
            if (!AppUtil.checkBluetoothStatus(context)) {
                resetBluetooth();
                return;
            }
            timeCount = 0;
            if (handler == null) {
                // The handler is created lazily on the calling thread's looper; BIND_FAIL sets it
                // to null, so a later attempt builds a new one.
                handler = new Handler(Looper.myLooper());
            }
            showLoadingDialog();
            // The first tick runs after one second and the runnable reposts itself, so a timeout
            // comes after about 60 seconds.
            handler.postDelayed(pairTimeOutRunnable, 1000);

            pairBluetoothDevice = (BluetoothDeviceModel) objects[0];
            // The connect result is not returned here; it arrives later as a "connected" or
            // "disconnected" event.
            pvBluetoothCall.connect(pairBluetoothDevice.getAddress());
        }
    }

    /**
     * 重置信息.
     */
    private void resetBluetooth() {
        if (UIManager.INSTANCE.currentUI == this) {
            pvBluetoothCall.resetService();
            pvBluetoothScanCall.stopScan();
            // Clearing MAC, name, watch ID, version and type leaves no partly stored device
            // behind.
            pvSPCall.setMAC("");
            pvSPCall.setDeviceName("");
            pvSPCall.setWatchID("");
            pvSPCall.setDeviceVersion("");
            pvSPCall.setDeviceType("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(String event) {
        if (event.equals("cn.selnorex.bluetooth.connected")) {
            // 蓝牙已连接
            LogUtil.i(TAG, "手动绑定：已连接设备，是否绑定了设备？" + AppUtil.checkBind(false));
            // Binding starts only if no device is bound yet, this screen is showing (compared by
            // simple class name) and a device with an address was chosen.
            if (AppUtil.checkBind(false)) {
                return;
            }
            if (UIManager.INSTANCE.currentUI == null || !UIManager.INSTANCE.currentUI.getClass()
                    .getSimpleName().equals(PairManualUIX11.class.getSimpleName())) {
                return;
            }
            if (pairBluetoothDevice == null || TextUtils.isEmpty(pairBluetoothDevice.getAddress())) {
                return;
            }

            LogUtil.i(TAG, "准备手动绑定");
            // The flags are OR'ed into one bitmask that tells bindDevice which steps to run during
            // binding.
            int bindBluetooth = BindDevice.GET_WATCH_ID | BindDevice.GET_DEVICE_VERSION | BindDevice.SET_UNIT | BindDevice.SET_USER_INFO | BindDevice.GET_DEVICE_TYPE | BindDevice.SET_TIME_MOVE_POINTER ;
            pvBluetoothCall.bindDevice(getAppContext().getAccount(), pvBluetoothCallback, bindBluetooth, true, pairBluetoothDevice.getAddress());
        } else if (event.equals("cn.selnorex.bluetooth.disconnected")) {
            //蓝牙断开
            Log.d(TAG, "onEventMainThread: disconnected----");
            // The count is not reset on reconnect, so the third disconnect of an attempt (counts
            // 1, 2, 3) shows the toast, resets, stops the timer and closes the dialog.
            reConnectCount++;
            if (reConnectCount >= 3) {
                DialogToast.showBluetoothIsConnect();
                resetBluetooth();
                if (handler != null) {
                    handler.removeCallbacks(pairTimeOutRunnable);
                }
                closeDialog();
            }
        } else if (event.equals("cn.selnorex.bluetooth.off")) {
            Log.d(TAG, "onEventMainThread: bluetooth_off -----");
            try
            {
                if (scanBluetoothDeviceDialog != null)
                {
                    scanBluetoothDeviceDialog.dismiss();
                    scanBluetoothDeviceDialog = null;
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            closeDialog();
            // If Bluetooth is really off, the screen stays put and only the timer is stopped.
            if (!AppUtil.checkBluetoothStatusNoToast(context)) {
                Log.d(TAG, "onBluetoothFail: 蓝牙断开，返回---");
                DialogToast.showBluetoothIsConnect();
                if (handler != null) {
                    handler.removeCallbacks(pairTimeOutRunnable);
                }
                return;
            }
            // Otherwise a failure is shown only when a pairing attempt is running, meaning at
            // least one timeout tick has passed.
            if (AppUtil.checkIsPairUI() && timeCount > 0) {
                UIManager.INSTANCE.changeUI(PairErrorUIX11.class);
                AppUtil.setEventBus(this, false);
            }
        } else {
            Log.d(TAG, "onEventMainThread: event = " + event);
        }
    }

    @Override protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType type,
            Object[] objects) {
        switch (type) {
            case BIND_SUCCESS:
                // 默认值
                pvSPCall.setStepGoal(10000);
                pvSPCall.setCaloriesGoal(2000);
                pvSPCall.setDistanceGoal(5);
                pvSPCall.setSleepGoal(8);
                pvSPCall.setSportTimeGoal(60);
                // pairBluetoothDevice was set in onClick before connecting, so its name and
                // address are those of the chosen device.
                pvSPCall.setDeviceName(pairBluetoothDevice.getName());
                pvSPCall.setMAC(pairBluetoothDevice.getAddress());
                pvSPCall.setIsSupportHeartRate(true);
                LogUtil.i(TAG, "watchID : " + pvSPCall.getWatchID() + " deviceType : " + pvSPCall.getDeviceType());
                String deviceType = pvSPCall.getDeviceType();
                // DeviceConfig is set up from the stored device type before the success screen is
                // shown.
                DeviceConfig.INSTANCE.init(deviceType);
                UIManager.INSTANCE.changeUI(PairSuccessUIX11.class);
                AppUtil.setEventBus(this, false);
                getAppContext().getVersionCheckManager().setNeedCheckDeviceVersion(true);
                getAppContext().getVersionCheckManager().checkVersion();
                // Other subscribers learn of the successful bind; this screen has already
                // unregistered, so it does not receive the event itself.
                EventBus.getDefault().post(new BindResultEvent(true,""));
                closeDialog();
                // Stopping the tick keeps a later timeout from replacing the success screen.
                if (handler != null) {
                    handler.removeCallbacks(pairTimeOutRunnable);
                }
                break;
            default:
                break;
        }
    }

    @Override protected void onBluetoothFail(final PVBluetoothCallback.BluetoothCommandType type) {
        switch (type) {
            case BIND_FAIL:
                if (AppUtil.checkIsPairUI()) {
                    UIManager.INSTANCE.changeUI(PairErrorUIX11.class);
                    AppUtil.setEventBus(this, false);
                }
                closeDialog();
                if (handler != null) {
                    handler.removeCallbacks(pairTimeOutRunnable);
                }
                // With the handler null, a tick that is already running cannot repost itself.
                handler = null;
                break;
            default:
                break;
        }
    }


    private Runnable pairTimeOutRunnable = new Runnable() {
        @Override public void run() {
            Log.d(TAG, "run: timeCount = " + timeCount);
            // Pre-increment: after onClick sets 0, the first tick makes 1 and the sixtieth makes
            // 60, which ends the attempt; no further tick is posted then.
            if (++timeCount >= 60) {
                if (AppUtil.checkIsPairUI()) {
                    // 配对超时
                    UIManager.INSTANCE.changeUI(PairErrorUIX11.class);
                }
                closeDialog();
            } else {
               // Reposting depends on the shared handler, so nulling it stops the chain.
               if (handler != null) {
                   handler.postDelayed(pairTimeOutRunnable, 1000);
               }
            }
        }
    };
}
