/*
 * Runs the manual pairing flow for the L38I device. A continue tap checks Bluetooth and location,
 * removes bonded devices that match the HID name filter, and opens a scan dialog. Picking a device
 * from that dialog connects to it and starts a one-second timeout tick; a "connected" event on the
 * event bus then starts binding. Bind success stores default goals and device data, then moves to
 * PairSuccessUIL38IP; bind failure, timeout or Bluetooth loss lead to PairErrorUIX11 or a reset.
 * The callbacks share pairBluetoothDevice, timeCount, reConnectCount, handler and
 * pairTimeOutRunnable.
 */
package cn.selnorex.p03a.ui.pair;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.bluetooth_bond.BluetoothHelper;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.bond.HidBluetoothDeviceNameFilter;
import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.interfaces.OnClickListener;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.model.BindResultEvent;
import cn.selnorex.p03a.mvp.base.MvpUI;
import cn.selnorex.p03a.mvp.pair.PairL38IPresenter;
import cn.selnorex.p03a.mvp.pair.view.PairL38IView;
import cn.selnorex.p03a.ui.adapter.model.BluetoothDeviceModel;
import cn.selnorex.p03a.ui.dialog.DialogOkCancel;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.ui.dialog.ScanBluetoothDeviceDialog;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.logic.BindDevice;
import cn.selnorex.presenter.util.LocationUtil;
import cn.selnorex.server.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PairManualUIL38IP extends MvpUI<PairL38IPresenter> implements PairL38IView, OnClickListener {
    @BindView(R.id.ll_center)
    LinearLayout mLlCenter;

    /**
     * Set in onClick when the user picks a device; the connected event and BIND_SUCCESS read its
     * address and name.
     */
    private BluetoothDeviceModel pairBluetoothDevice;//即将绑定的蓝牙设备对象
    private ScanBluetoothDeviceDialog scanBluetoothDeviceDialog;
    /**
     * Time of the last accepted or rejected continue tap, used for the 800 ms guard.
     */
    private long mLastClickContinueMillTime;

    public PairManualUIL38IP(Context context) {
        super(context, R.layout.ui_pair_manual_l38ip, R.string.s_pair_device, 4, 1);
        initCallBack(1);
    }

    @Override
    public void goBack() {
        // resetBluetooth only acts while UIManager.INSTANCE.currentUI is this screen, so it runs
        // before the screen change.
        this.resetBluetooth();
        UIManager.INSTANCE.changeUI(PairSelectDeviceUI.class);
        AppUtil.setEventBus(this, false);
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: ");
        // The cast assumes mLlCenter sits directly in a ConstraintLayout; its height becomes half
        // the screen, e.g. 960 px on a 1920 px screen.
        ViewGroup.LayoutParams layoutParams = mLlCenter.getLayoutParams();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
        params.height = UIUtil.getScreenHeight() / 2;
        mLlCenter.setLayoutParams(params);
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered here; it is unregistered in goBack, in onBack, and when leaving for the
        // success or error screens.
        AppUtil.setEventBus(this, true);
    }

    @Override
    public void onPause() {
        try {
            // Any exception from dismissing is caught and printed so pausing carries on.
            if (scanBluetoothDeviceDialog != null) {
                scanBluetoothDeviceDialog.dismiss();
                scanBluetoothDeviceDialog = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBack() {
        super.onBack();
        AppUtil.setEventBus(this, false);
    }

    @OnClick(R.id.card_manual_pair_continue)
    void onManualPairContinue() {
        long cl = System.currentTimeMillis();
        // Rejected taps also refresh the timestamp: taps at 0, 500 and 1200 ms let only the first
        // through, because each gap (500, then 700) is under 800.
        if (cl - mLastClickContinueMillTime < 800) {
            mLastClickContinueMillTime = cl;
            return;
        }
        mLastClickContinueMillTime = cl;
        // Each new attempt starts with fresh disconnect and timeout counts.
        reConnectCount = 0;
        if (!AppUtil.checkBluetoothStatus(context))
            return;
        if (!LocationUtil.isLocationEnabled(context)) {
            showOpenLocationDialog();
            return;
        }
        timeCount = 0;
        // Previously bonded devices matching the HID name filter are removed before the scan
        // dialog opens.
        BluetoothHelper.removeBondedDevicesByFilter(new HidBluetoothDeviceNameFilter());
        // This screen handles both the dialog's cancel and pair callbacks, and both arrive in
        // onClick.
        scanBluetoothDeviceDialog = new ScanBluetoothDeviceDialog(false)
                .setCancelCallBack(this)
                .setPairCallBack(this)
                .show();
    }

    private void showOpenLocationDialog() {
        DialogOkCancel dialogOkCancel = new DialogOkCancel();
        dialogOkCancel.setContentLine1(R.string.search_device_open_location_tip);
        dialogOkCancel.setOkListener(v1 -> {
            LocationUtil.launchToLocationServiceSetting(context);
        });
        dialogOkCancel.show();
    }


    @Override
    public void onClick(Object[] params) {
        // A call with no parameters is treated as a cancel and clears the pairing state.
        if (params == null || params.length == 0) {
            resetBluetooth();
            return;
        }
        // Parameters that are not a BluetoothDeviceModel are ignored.
        if (params[0] instanceof BluetoothDeviceModel) {
            if (!AppUtil.checkBluetoothStatus(context)) {
                resetBluetooth();
                return;
            }
            timeCount = 0;
            if (handler == null) {
                // Created lazily on the calling thread's looper; BIND_FAIL nulls it, so the next
                // attempt gets a new handler.
                handler = new Handler(Looper.myLooper());
            }
            this.showLoadingDialog(context.getString(R.string.s_connecting_to_the_l38i));
            // Starts the timeout tick one second from now; the loading dialog stays up until a
            // result, a timeout or a Bluetooth event closes it.
            handler.postDelayed(pairTimeOutRunnable, 1000);
            pairBluetoothDevice = (BluetoothDeviceModel) params[0];
            pvBluetoothCall.connect(pairBluetoothDevice.getAddress());
        }

    }

    private void resetBluetooth() {
        // A no-op when another screen is current.
        if (UIManager.INSTANCE.currentUI == this) {
            pvBluetoothCall.resetService();
            pvBluetoothScanCall.stopScan();
            // Empty strings clear the stored MAC, name, watch ID, version and type of any
            // half-paired device.
            pvSPCall.setMAC("");
            pvSPCall.setDeviceName("");
            pvSPCall.setWatchID("");
            pvSPCall.setDeviceVersion("");
            pvSPCall.setDeviceType("");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final String event) {
        if (event.equals("cn.selnorex.bluetooth.connected")) {
            /** 蓝牙连接成功 */
            LogUtil.i(TAG, "手动绑定：已连接设备，是否绑定了设备？" + AppUtil.checkBind(false));
            // A device that is already bound is not bound again.
            if (AppUtil.checkBind(false)) {
                return;
            }
            /** 非手动绑定情况 */
            if (UIManager.INSTANCE.currentUI == null)
                return;
            // Compares class simple names, so the event is acted on only while this screen is the
            // current one.
            if (!UIManager.INSTANCE.currentUI.getClass().getSimpleName().equals(PairManualUIL38IP.class.getSimpleName()))
                return;
            /** 蓝牙地址不存在或蓝牙地址不正确，不处理 */
            if (pairBluetoothDevice == null || TextUtils.isEmpty(pairBluetoothDevice.getAddress()))
                return;
            LogUtil.i(TAG, "准备手动绑定");
            // The bind steps are combined as bit flags, so bindDevice receives all six in one int.
            int bindFlag = BindDevice.GET_WATCH_ID
                    | BindDevice.GET_DEVICE_VERSION | BindDevice.SET_UNIT
                    | BindDevice.SET_USER_INFO
                    | BindDevice.GET_DEVICE_TYPE | BindDevice.SET_TIME_MOVE_POINTER;
            pvBluetoothCall.bindDevice(getAppContext().getAccount(), pvBluetoothCallback, bindFlag, true, pairBluetoothDevice.getAddress());

        } else if (event.equals("cn.selnorex.bluetooth.disconnected")) {
            Log.d(TAG, "onEventMainThread: disconnected----");
            reConnectCount++;
            // The third disconnect since the last continue tap gives up; the count is not reset
            // here, so a fourth disconnect gives up again.
            if (reConnectCount >= 3) {
                DialogToast.showBluetoothIsConnect();
                resetBluetooth();
                if (handler != null) {
                    handler.removeCallbacks(pairTimeOutRunnable);
                }
                this.closeDialog();
            }
        } else if (event.equals("cn.selnorex.bluetooth.off")) {
            Log.d(TAG, "onEventMainThread: bluetooth_off -----");
            try {
                if (scanBluetoothDeviceDialog != null) {
                    scanBluetoothDeviceDialog.dismiss();
                    scanBluetoothDeviceDialog = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            this.closeDialog();
            // A Bluetooth-off event while Bluetooth is really off only shows the toast and stops
            // the timeout.
            if (!AppUtil.checkBluetoothStatusNoToast(context)) {
                Log.d(TAG, "onBluetoothFail: 蓝牙断开，返回---");
                DialogToast.showBluetoothIsConnect();
                if (handler != null) {
                    handler.removeCallbacks(pairTimeOutRunnable);
                }
                return;
            }

            if (AppUtil.checkIsPairUI()) {
                // A positive timeCount means a connect attempt had started its tick, so the
                // attempt is reported as an error.
                if (timeCount > 0) {
                    UIManager.INSTANCE.changeUI(PairErrorUIX11.class);
                    AppUtil.setEventBus(this, false);
                }
            }
        } else {
            Log.d(TAG, "onEventMainThread: event = " + event);
        }
    }

    @Override
    protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType commandType, Object[] info) {
        switch (commandType) {
            case BIND_SUCCESS:
                // Default goals are written before the device is recorded as paired.
                pvSPCall.setStepGoal(10000);
                pvSPCall.setCaloriesGoal(2000);
                pvSPCall.setDistanceGoal(5);
                pvSPCall.setSleepGoal(8);
                pvSPCall.setSportTimeGoal(60);
                pvSPCall.setWaterGoal(64);
                pvSPCall.setDeviceName(pairBluetoothDevice.getName());
                pvSPCall.setMAC(pairBluetoothDevice.getAddress());
                pvSPCall.setIsSupportHeartRate(true);
                LogUtil.i(TAG, "watchID : " + pvSPCall.getWatchID() + " deviceType : " + pvSPCall.getDeviceType());
                String deviceType = pvSPCall.getDeviceType();
                // Device configuration is initialised from the device type now held in storage.
                DeviceConfig.INSTANCE.init(deviceType);
                UIManager.INSTANCE.changeUI(PairSuccessUIL38IP.class);
                AppUtil.setEventBus(this, false);
                getAppContext().getVersionCheckManager().setNeedCheckDeviceVersion(true);
                getAppContext().getVersionCheckManager().checkVersion();
                this.getPresenter().syncData();
                EventBus.getDefault().post(new BindResultEvent(true, ""));
                this.closeDialog();
                if (handler != null) {
                    handler.removeCallbacks(pairTimeOutRunnable);
                }
                break;
        }
    }

    @Override
    protected void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType code) {
        switch (code) {
            case BIND_FAIL:
                if (AppUtil.checkIsPairUI()) {
                    UIManager.INSTANCE.changeUI(PairErrorUIX11.class);
                    AppUtil.setEventBus(this, false);
                }
                this.closeDialog();
                if (handler != null) {
                    handler.removeCallbacks(pairTimeOutRunnable);
                }
                // Nulling the handler also stops any tick that is already queued, because the
                // runnable only reposts while handler is non-null.
                handler = null;
                break;
        }
    }


    /**
     * Disconnect events seen since the last continue tap.
     */
    private int reConnectCount = 0;
    /**
     * Seconds elapsed in the current connect attempt, counted by pairTimeOutRunnable; it is reset
     * on each continue tap and device pick.
     */
    private int timeCount = 0;

    private Runnable pairTimeOutRunnable = new Runnable() {

        @Override
        public void run() {
            Log.d(TAG, "run: timeCount = " + timeCount);
            timeCount++;
            // At one tick per second, the attempt fails after about 60 seconds; the runnable then
            // stops posting itself.
            if (timeCount >= 60) {
                if (AppUtil.checkIsPairUI()) {
                    UIManager.INSTANCE.changeUI(PairErrorUIX11.class);
                }
                closeDialog();
            } else {
                if (handler != null) {
                    handler.postDelayed(pairTimeOutRunnable, 1000);
                }
            }
        }
    };


}
