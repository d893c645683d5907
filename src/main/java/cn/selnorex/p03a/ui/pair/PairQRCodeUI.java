/*
 * Runs the camera QR-code pairing screen and drives the Bluetooth bind that follows a good scan.
 * initData registers for events, starts a one-second scan-timeout tick and adds this class as the
 * surface callback; surfaceCreated opens the camera and builds a decode handler that passes
 * results to doPairing. A code that passes checkQrCode is split into name, MAC, serial, version
 * and an optional type. The camera then stops, a loading dialog appears, and a Bluetooth scan
 * looks for a device whose advertised name equals the first field. A match starts a second
 * one-second tick and a connect; the "connected" event calls bindDevice, and BIND_SUCCESS saves
 * the data and opens the success screen, while the failure paths lead to the error or manual
 * screen.
 */
package cn.selnorex.p03a.ui.pair;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.QRCodeSDK;
import cn.selnorex.bluetoothscan.interfaces.IBluetoothScanResultCallBack;
import cn.selnorex.interfaces.DecodeCallBack;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.ui.dialog.DialogNoButton;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.logic.BindDevice;
import cn.selnorex.presenter.mode.UIModuleCallBackInfo;
import cn.selnorex.server.util.LogUtil;
import cn.selnorex.qrCode.decode.CaptureActivityHandler;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PairQRCodeUI extends BaseUI implements SurfaceHolder.Callback {

    @BindView(R.id.sv_camera)
    SurfaceView sv_camera;
    /**
     * 自定义textView：控制高度
     */
    @BindView(R.id.tv_pairQRCode_state)
    CustomTextView tv_state;

    /**
     * Built in initCamera only while null, and quit and nulled in stopCamera; stopCamera and
     * restartPreview act only when it is non-null.
     */
    private CaptureActivityHandler captureActivityHandler;
    /**
     * Makes surfaceCreated open the camera once per surface; it is cleared in initData, stopCamera
     * and surfaceDestroyed.
     */
    private boolean hasSurface;
    /**
     * Loading dialog shown while a bind is in progress; each path that ends pairing dismisses it
     * and sets it to null.
     */
    private DialogNoButton dialog;

    //绑定设备的信息
    private String watchID, mac, deviceType, deviceName, deviceVersion;
    //绑定超时,s
    private int timeCount = 0;
    //扫描二维码超时回到二维码未连接页进行连接，s
    private int scanTimeOut = 0;
    //扫描二维码超时Runnable
    private Runnable scanTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run adds one and reposts itself after 1000 ms. initData posts the first run at
            // once, so the count reaches 1 at 0 s and 60 at about 59 s, when goBack leaves for the
            // manual screen.
            scanTimeOut++;
            if (scanTimeOut >= 60) {
                goBack();
            } else {
                // onPause sets handler to null, so a run that is already queued when the screen
                // pauses does not reschedule itself.
                if (handler != null) {
                    handler.postDelayed(scanTimeOutRunnable, 1000);
                }
            }
        }
    };
    //绑定超时Runnable
    private Runnable pairTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.i(TAG, "------二维码绑定超时：" + timeCount);
            // The first run is posted 1000 ms after a scan match with the count at 0, so it logs 0
            // and the 60th run, about 60 s after the match, ends the wait.
            timeCount++;
            if (timeCount >= 60) {
                // The error screen and the Bluetooth reboot happen only while a pair screen is
                // still showing, but the dialog is dismissed either way.
                if (AppUtil.checkIsPairUI()) {
                    //切换到连接失败页面，重启蓝牙
                    UIManager.INSTANCE.changeUI(PairErrorUI.class);
                    AppUtil.rebootBluetooth();
                }
                if (dialog != null) {
                    dialog.dismissAllowingStateLoss();
                }
                dialog = null;
                LogUtil.i(TAG, "绑定超时到...");
            } else {
                if (handler != null) {
                    handler.postDelayed(pairTimeOutRunnable, 1000);
                }
            }
        }
    };

    public PairQRCodeUI(Context context) {
        super(context, R.layout.ui_pair_qr_code);
        initCallBack(1);
    }

    @Override
    @OnClick(R.id.tv_pairQRCode_back)
    public void goBack() {
        // The check makes calls from timers and callbacks that arrive after the user has left this
        // screen do nothing.
        if (AppUtil.checkCurrentUI(PairQRCodeUI.class)) {
            UIManager.INSTANCE.changeUI(PairQRCodeManualUI.class);
        }
    }

    @Override
    protected void onCreate() {
        //扫描二维码的初始化
        QRCodeSDK.INSTANCE.initContext(context);
        // Gives the QR SDK its context and camera here, before surfaceCreated later calls
        // openDriver with the surface holder.
        QRCodeSDK.INSTANCE.initCamera();
        //设置状态栏高度
        ViewGroup.LayoutParams params = tv_state.getLayoutParams();
        // Sets the status text view to the height of the status bar.
        params.height = UIUtil.getStatusBarHeight();
        tv_state.setLayoutParams(params);
    }

    @Override
    public void onDestroy() {
        LogUtil.i(TAG, "onDestroy");
        // stopCamera checks sv_camera for null before removing the surface callback, so it still
        // works after this.
        sv_camera = null;
    }

    @Override
    public void initData() {
        AppUtil.setEventBus(this, true);
        // onPause sets handler to null, so each new entry to the screen creates one on the current
        // thread's looper.
        if (handler == null) {
            handler = new Handler(Looper.myLooper());
        }
        // Resetting the count gives every entry a fresh 60-tick scan window.
        scanTimeOut = 0;
        handler.post(scanTimeOutRunnable);
        // Clearing the flag before registering the callback lets the next surfaceCreated open the
        // camera.
        hasSurface = false;
        SurfaceHolder holder = sv_camera.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private void initCamera(SurfaceHolder holder) {
        // If the driver cannot be opened, no decode handler is created, so nothing is decoded
        // until the next attempt.
        if (!QRCodeSDK.INSTANCE.openDriver(holder)) {
            LogUtil.i(TAG, "不能打开相机，请确认是否有相机权限");
            return;
        }
        if (captureActivityHandler == null) {
            // An empty result restarts the preview to try another frame; any other result goes to
            // doPairing. getCaptureActivityHandler returns the current field value, not a captured
            // copy.
            captureActivityHandler = new CaptureActivityHandler(new DecodeCallBack() {
                @Override
                public CaptureActivityHandler getCaptureActivityHandler() {
                    return captureActivityHandler;
                }

                @Override
                public void handleDecode(String result) {
                    LogUtil.i(TAG, "二维码结果 : " + result);
                    if (TextUtils.isEmpty(result)) {
                        restartPreview();
                    } else {
                        doPairing(result);
                    }
                }
            });
        }
    }

    @Override
    public void onStart() {
        LogUtil.i(TAG, "onStart");
        // Starting again on this screen sends the user to the manual pairing screen rather than
        // reopening the camera.
        if (AppUtil.checkCurrentUI(PairQRCodeUI.class)) {
            goBack();
        }
    }

    @Override
    public void onMainPause() {
        super.onMainPause();
        if (AppUtil.checkCurrentUI(PairQRCodeUI.class)) {
            goBack();
        }
    }

    @Override
    public void onPause() {
        LogUtil.i(TAG, "onPause");
        // Events are unregistered first, so no bind event reaches a paused screen. Both runnables
        // are removed before handler is set to null, because once handler is null they can no
        // longer be removed.
        AppUtil.setEventBus(this, false);
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
        dialog = null;
        if (handler != null) {
            handler.removeCallbacks(pairTimeOutRunnable);
            handler.removeCallbacks(scanTimeOutRunnable);
        }
        handler = null;
        pvBluetoothScanCall.stopScan();
        stopCamera();
    }

    private void stopCamera() {
        // The camera is released only if a decode handler exists. The handler is quit before the
        // driver is closed, and any exception sends the user back.
        if (captureActivityHandler != null) {
            try {
                captureActivityHandler.quitSynchronously();
                captureActivityHandler = null;
                hasSurface = false;
                if (sv_camera != null) {
                    // Removing the callback keeps a recreated surface from reopening the camera
                    // during pairing; initData adds it again.
                    sv_camera.getHolder().removeCallback(this);
                }
                QRCodeSDK.INSTANCE.closeDriver();
            } catch (Exception e) {
                e.printStackTrace();
                goBack();
            }
        }
    }

    private void restartPreview() {
        if (captureActivityHandler != null) {
            try {
                // A failed restart is only logged, and the camera stays as it was.
                captureActivityHandler.restartPreviewAndDecode();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtil.i(TAG, "surfaceCreated");
        // Later surfaceCreated calls are ignored until the flag is cleared, so the driver is not
        // opened twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    //检查二维码
    private boolean checkQrCode(String qrCode) {
        // A code passes if it contains "Info=", a "|" and any one of four model names anywhere in
        // the text. For example, "Info=Helio|A|S|1" passes and "Info=Helio" fails.
        return qrCode.contains("Info=") && qrCode.contains("|")
                && (qrCode.contains("Hybrid") || qrCode.contains("Callie")
                || qrCode.contains("Helio") || qrCode.contains("Vibe"));
    }

    private void doPairing(String qrCode) {
        // A code that fails the check shows a toast and leaves for the manual screen.
        if (!checkQrCode(qrCode)) {
            DialogToast.show(R.string.s_invalid_qr_code);
            goBack();
            return;
        }
        if (handler != null) {
            // The scan timeout stops once a code is accepted, so its goBack cannot end a pairing
            // that is under way.
            handler.removeCallbacks(scanTimeOutRunnable);
        }
        // The text between the first and second "Info=" is split on "|", escaped because split
        // takes a regex. For example, "Info=Helio|M|SN|1.2|T" gives name Helio, MAC M, serial SN,
        // version 1.2 and type T.
        String[] qrCodeStr = qrCode.split("Info=")[1].split("\\|");
        if (qrCodeStr.length >= 4) {
            // With exactly four fields the type is empty. The MAC field is only logged; mac is
            // later taken from the scanned device.
            deviceType = qrCodeStr.length > 4 ? qrCodeStr[4] : "";
            LogUtil.i(TAG, "绑定 扫描成功设备名:" + qrCodeStr[0] + " MAC地址:" + qrCodeStr[1] + " SN:" + qrCodeStr[2] + " 版本号:" + qrCodeStr[3] + ",deviceType: " + deviceType);
            deviceVersion = qrCodeStr[3];
            watchID = qrCodeStr[2];
            //显示加载框
            dialog = new DialogNoButton().setContent(UIUtil.getString(R.string.s_pairing))
                    .setTimeout(60)
                    .isShowLoading(true)
                    .show();

            //等待设备绑定，超时或者绑定成功都应该将dialog销毁
            stopCamera();
            // The cast means context must be an Activity, and runOnUiThread moves each scan result
            // to the UI thread.
            pvBluetoothScanCall.startScan(new IBluetoothScanResultCallBack() {
                @Override
                public void onLeScan(final BluetoothDevice device, int rssi) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null handler means the screen has paused, so late results are
                            // dropped.
                            if (handler == null) {
                                return;
                            }
                            // Only the matched result sets deviceName and mac.
                            // BIND_SUCCESS later stores whatever these hold.
                            String name = device.getName();
                            String address = device.getAddress();
                            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(address)) {
                                LogUtil.e(TAG, "绑定: 扫描到的(" + name + ") ,deviceNameStr: " + qrCodeStr[0]);
                                // Only an exact, case-sensitive match with the name field from the
                                // code counts.
                                if (name.equals(String.valueOf(qrCodeStr[0]))) {
                                    deviceName = name;
                                    mac = address;
                                    LogUtil.w(TAG, "绑定: 找到目标设备:" + deviceName);
                                    // Stopping the scan after the first match leaves a single
                                    // pair-timeout chain running, starting from 0.
                                    timeCount = 0;
                                    if (handler != null) {
                                        handler.postDelayed(pairTimeOutRunnable, 1000);
                                    }
                                    pvBluetoothScanCall.stopScan();

                                    //连接准备绑定
                                    pvBluetoothCall.connect(mac);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onStopScan(boolean isStopSuccess) {
                    // A successful stop is handled as the scan ending without a bind: the dialog
                    // closes and, if a pair screen is showing, the error screen opens.
                    if (isStopSuccess) {
                        //显示连接失败的样式
                        if (dialog != null) {
                            dialog.dismissAllowingStateLoss();
                        }
                        dialog = null;
                        if (AppUtil.checkIsPairUI()) {
                            UIManager.INSTANCE.changeUI(PairErrorUI.class);
                        }
                        LogUtil.i(TAG, "停止扫描");
                    }
                }
            });
        }
    }

    // 蓝牙连接状态事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String msgType) {
        if (TextUtils.isEmpty(msgType)) {
            return;
        }
        switch (msgType) {
            case "cn.selnorex.bluetooth.connected":

                LogUtil.i(TAG, "二维码绑定：已连接设备，是否绑定了设备？" + AppUtil.checkBind(false));
                // A device that is already bound is not bound again.
                if (AppUtil.checkBind(false)) {
                    return;
                }
                //已经连上设备了,绑定设备,根据设备类型来决定绑定的内容
                if (UIManager.INSTANCE.currentUI != null
                        && UIManager.INSTANCE.currentUI.getClass().getSimpleName().equals(PairQRCodeUI.class.getSimpleName())) {
                    if (!TextUtils.isEmpty(mac)) {
                        LogUtil.i(TAG, "准备绑定");
                        // The bind options are bit flags joined with OR, and X11 devices also get
                        // the time-move-pointer flag.
                        int bindFlag = BindDevice.SUPPORT_QR_CODE_PAIR
                                | BindDevice.SET_UNIT
                                | BindDevice.SET_USER_INFO
                                | BindDevice.GET_DEVICE_TYPE;
                        if (DeviceConfig.INSTANCE.isX11DeviceType()) {
                            bindFlag += BindDevice.SET_TIME_MOVE_POINTER;
                        }

                        // P01 and P02 device types pass false as the fourth argument and every
                        // other type passes true.
                        if (DeviceConfig.INSTANCE.isP01DeviceType() || DeviceConfig.INSTANCE.isP02DeviceType()) {
                            pvBluetoothCall.bindDevice(getAppContext().getAccount(), pvBluetoothCallback, bindFlag, false, mac);
                        } else {
                            pvBluetoothCall.bindDevice(getAppContext().getAccount(), pvBluetoothCallback, bindFlag, true, mac);
                        }
                    }
                }
                break;

            // Every other non-empty string event counts as a disconnect.
            default:
                LogUtil.i(TAG, "蓝牙断开了，返回");
                doDisconnectAndGoBack();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UIModuleCallBackInfo callBackInfo) {
        // Of the module callbacks, only the Bluetooth-off message does anything here.
        if (callBackInfo == null || TextUtils.isEmpty(callBackInfo.msgType)) {
            return;
        }
        switch (callBackInfo.msgType) {
            case "MSG_TYPE_BLUETOOTH_OFF":
                LogUtil.i(TAG, "蓝牙开关关闭了，断开并返回");
                doDisconnectAndGoBack();
                break;
            default:
                break;
        }
    }

    private void doDisconnectAndGoBack() {
        // Dismissing the dialog is wrapped in a try so that an exception cannot stop the reset and
        // return that follow.
        try {
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        dialog = null;
        DialogToast.showBluetoothIsConnect();
        resetBluetooth();
        goBack();
    }

    //复位蓝牙
    private void resetBluetooth() {
        // Resets the Bluetooth service, stops the scan and clears the five saved device fields to
        // empty strings.
        pvBluetoothCall.resetService();
        pvBluetoothScanCall.stopScan();
        pvSPCall.setMAC("");
        pvSPCall.setDeviceName("");
        pvSPCall.setWatchID("");
        pvSPCall.setDeviceVersion("");
        pvSPCall.setDeviceType("");
    }

    /**
     * 对 SurfaceView 进行适配
     */
    private void initSurfaceView() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int[] withs_heights = new int[]{metrics.widthPixels, metrics.heightPixels};
        ViewGroup.LayoutParams params = sv_camera.getLayoutParams();
        int realWith = withs_heights[0], realHeight = withs_heights[1];
        int tempHeight = (int) (realHeight * 1080.0f / 1920.0f);//按高度计算出来的应该宽度
        int tempWidth = (int) (realWith * 1920.0f / 1080.0f);// 按宽度计算出来的应该的高度
        if (tempHeight > realWith) {
            params.width = realWith;
            params.height = tempWidth;
        } else {
            params.width = tempHeight;
            params.height = realHeight;
        }
        LogUtil.i(TAG, "原分辨率：" + withs_heights[0] + " * " + withs_heights[1]);
        LogUtil.i(TAG, "适配后：" + params.width + " * " + params.height);
        sv_camera.setLayoutParams(params);
    }

    @Override
    protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType typeResult, Object[] param) {
        switch (typeResult) {

            case BIND_SUCCESS:

                LogUtil.i(TAG, "绑定成功...");

                //绑定成功
                if (dialog != null) {
                    dialog.dismissAllowingStateLoss();
                }
                dialog = null;
                //保存设备信息和默认目标到SP
                pvSPCall.setWatchID(watchID);
                pvSPCall.setDeviceVersion(deviceVersion);
                pvSPCall.setStepGoal(10000);
                pvSPCall.setCaloriesGoal(2000);
                pvSPCall.setDistanceGoal(5);
                pvSPCall.setSleepGoal(8);
                pvSPCall.setSportTimeGoal(60);
                //保存设备名
                pvSPCall.setDeviceName(deviceName);
                pvSPCall.setMAC(mac);
                pvSPCall.setIsSupportHeartRate(true);
                String extraData = pvSPCall.getDeviceType();
                LogUtil.i(TAG, "deviceType : " + extraData);
                // DeviceConfig is rebuilt from the type held in SP, not from the deviceType parsed
                // from the code.
                DeviceConfig.INSTANCE.init(extraData);
                //跳转到绑定结果页面
                UIManager.INSTANCE.changeUI(PairSuccessUI.class);
                // Both version-check flags are set before checkVersion runs, right after switching
                // to the success screen.
                getAppContext().getVersionCheckManager().setNeedCheckDeviceVersion(true);
                getAppContext().getVersionCheckManager().setNeedCheckAGPS(true);
                getAppContext().getVersionCheckManager().checkVersion();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType typeResult) {
        switch (typeResult) {

            case BIND_FAIL:
                //切换到连接失败页面
                if (dialog != null) {
                    dialog.dismissAllowingStateLoss();
                }
                dialog = null;
                Log.d(TAG, "onBluetoothFail: 蓝牙绑定失败----");
                // When the Bluetooth check fails, the method returns without opening the error
                // screen.
                if (!AppUtil.checkBluetoothStatusNoToast(context)) {
                    Log.d(TAG, "onBluetoothFail: 蓝牙断开，返回---");
                    return;
                }
                if (AppUtil.checkIsPairUI()) {
                    UIManager.INSTANCE.changeUI(PairErrorUI.class);
                }
                break;

            default:
                break;
        }
    }
}
