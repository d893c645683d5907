/*
 * Drives the device pairing screen, which offers a QR-code path and a manual path that scans for a
 * watch, connects to it and binds it. currentType holds one of four TYPE_ values, and updateView
 * redraws the tabs, the next button, the tip text and the image for that value. Manual mode opens
 * ScanBluetoothDeviceDialog with this class as its callback. onClick then starts the connection
 * and a timeout that ticks once a second. Connection events arrive on the main thread through
 * EventBus and call bindDevice, whose results come back in onBluetoothSuccess and onBluetoothFail.
 * These steps share timeCount, reConnectCount, handler and pairBluetoothDevice, and resetBluetooth
 * plus a return to QR mode undoes them.
 */
package cn.selnorex.p03a.ui.pair;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.interfaces.OnClickListener;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.permission.PermissionUtil;
import cn.selnorex.p03a.ui.BaseUI;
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

import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PairQRCodeManualUI extends BaseUI implements OnClickListener {

    @BindView(R.id.iv_pairChooseMode_img)
    ImageView iv_img;
    @BindView(R.id.tv_pairChooseMode_qr_code)
    TextView tv_qr_code;
    @BindView(R.id.tv_pairChooseMode_manual)
    TextView tv_manual;
    @BindView(R.id.tv_pairChooseMode_ist_select_line)
    TextView tv_select_line;
    @BindView(R.id.tv_pairChooseMode_tip)
    TextView tv_tip;
    @BindView(R.id.card_pairChooseMode_next)
    View tv_next;

    /**
     * These are the values of currentType that updateView switches on; any value outside 0 to 3 is
     * drawn as TYPE_QR_CODE through the switch's default label.
     */
    private final int TYPE_QR_CODE = 0;//二维码模式
    private final int TYPE_FIND_DEVICE = 1;//手动搜索设备中
    private final int TYPE_CONNECT_START_PAIRING = 2;//确定是你的设备？
    private final int TYPE_PAIRING = 3;//绑定中

    private int currentType = 0;//当前模式
    /**
     * onClick sets this when the user picks a device in the scan dialog; the connected event
     * requires it, and BIND_SUCCESS reads its name and address from it.
     */
    private BluetoothDeviceModel pairBluetoothDevice;//准备绑定的手表
    private ScanBluetoothDeviceDialog scanBluetoothDeviceDialog;

    public PairQRCodeManualUI(Context context) {
        super(context, R.layout.ui_pair_choose_mode, R.string.s_pair_device, 516, 1);
        initCallBack(1);
    }


    @Override
    public void goBack() {
        // Stops the service and any scan and clears the stored device fields before switching to
        // PairSelectDeviceUI.
        resetBluetooth();
        UIManager.INSTANCE.changeUI(PairSelectDeviceUI.class);
    }

    @OnClick(R.id.card_pairChooseMode_next)
    public void next() {
        // Because && short-circuits, the camera check runs only after the GPS check passes; when
        // either check returns false, the move to PairQRCodeUI can instead happen later in
        // onRequestResult.
        if (!AppUtil.checkBluetoothStatus(context)) return;
        if (PermissionUtil.INSTANCE.checkRequestGPS(context, requestPermissionCallback) && PermissionUtil.INSTANCE.checkRequestCamera(context, requestPermissionCallback))
            UIManager.INSTANCE.changeUI(PairQRCodeUI.class);
    }

    @Override
    protected void initData() {
        // The handler is bound to the calling thread's looper; the timeout runnable is posted on
        // it, and onBack nulls it.
        if (handler == null) handler = new Handler(Looper.myLooper());
        // Entering the screen always starts in QR mode with the Bluetooth state and the saved
        // device fields cleared.
        resetBluetooth();
        updateView(TYPE_QR_CODE);
    }

    @Override
    public void onBack() {
        super.onBack();
        // Removing the callback cancels a pending tick, and nulling handler stops a tick that is
        // already running from reposting itself.
        if (handler != null) handler.removeCallbacks(pairTimeOutRunnable);
        handler = null;
        timeCount = 0;
        // Unregisters what updateView registered, so string events stop reaching this screen after
        // it is left.
        AppUtil.setEventBus(this, false);
    }

    @OnClick(R.id.tv_pairChooseMode_qr_code)
    public void qrCodeMode() {
        // Tapping the tab that is already selected does nothing; from any other state this drops
        // the connection, the scan and the pending timeout.
        if (currentType == TYPE_QR_CODE) return;
        pvBluetoothCall.resetService();
        if (handler != null) handler.removeCallbacks(pairTimeOutRunnable);
        timeCount = 0;
        resetBluetooth();
        updateView(TYPE_QR_CODE);
    }

    @OnClick(R.id.tv_pairChooseMode_manual)
    public void manualMode() {//手动配对模式
        // The disconnect counter restarts on every tap, even when the Bluetooth check below
        // returns early.
        reConnectCount = 0;
        if (!AppUtil.checkBluetoothStatus(context)) return;
        // Manual search starts only from QR mode, so no second scan dialog opens during a search
        // or a pairing.
        if (currentType != TYPE_QR_CODE) return;
        // Without location services the dialog offers the settings screen, and the user must tap
        // the manual tab again afterwards.
        if (!LocationUtil.isLocationEnabled(context)) {
            showOpenLocationDialog();
            return;
        }
        updateView(TYPE_FIND_DEVICE);
        timeCount = 0;
        // Both the cancel callback and the pair callback land in onClick, which tells them apart
        // by its arguments.
        scanBluetoothDeviceDialog = new ScanBluetoothDeviceDialog().setCancelCallBack(this).setPairCallBack(this).show();
    }

    private void showOpenLocationDialog() {
        DialogOkCancel dialogOkCancel = new DialogOkCancel();
        dialogOkCancel.setContentLine1(R.string.search_device_open_location_tip);
        dialogOkCancel.setOkListener(view -> LocationUtil.launchToLocationServiceSetting(context));
        dialogOkCancel.show();
    }

    /**
     * After stopping the service connection and the scan, empty strings replace the saved MAC,
     * name, watch ID, version and type.
     */
    private void resetBluetooth() {
        pvBluetoothCall.resetService();
        pvBluetoothScanCall.stopScan();
        pvSPCall.setMAC("");
        pvSPCall.setDeviceName("");
        pvSPCall.setWatchID("");
        pvSPCall.setDeviceVersion("");
        pvSPCall.setDeviceType("");
    }

    private void updateView(int type) {
        // Registering on every redraw keeps the screen subscribed whenever it is shown; in this
        // class, only onBack unregisters it.
        AppUtil.setEventBus(this, true);
        currentType = type;
        // The active tab gets colorText and the other gets colorText50; every non-QR state
        // highlights the manual tab and makes the next button invisible.
        tv_qr_code.setTextColor(UIUtil.getColor(currentType == TYPE_QR_CODE ? R.color.colorText : R.color.colorText50));
        tv_manual.setTextColor(UIUtil.getColor(currentType == TYPE_QR_CODE ? R.color.colorText50 : R.color.colorText));
        tv_select_line.setBackground(UIUtil.getDrawable(currentType == TYPE_QR_CODE ? R.mipmap.setting_list_left_select : R.mipmap.setting_list_right_select));
        tv_next.setVisibility(currentType == TYPE_QR_CODE ? View.VISIBLE : View.INVISIBLE);
        int strId;
        int imgId = R.mipmap.l42ap_qr_code_tip;
        // Each state picks a tip string and an image for DeviceConfig.deviceType. For example,
        // "P02A_3PLUS" in TYPE_PAIRING gives s_pairing and p02_pairing, while a type not listed
        // gets the p03 image.
        switch (currentType) {
            case TYPE_FIND_DEVICE://手动搜索设备中
                strId = R.string.s_manual_pair_tip;
                // X11 devices get their own manual tip text; the switch below still picks the
                // watch image separately.
                if (DeviceConfig.INSTANCE.isX11DeviceType()) strId = R.string.s_manual_pair_tip_x11;
                switch (DeviceConfig.INSTANCE.deviceType) {
                    case "P01A_3PLUS":
                        imgId = R.mipmap.p01_watch_icon;
                        break;
                    case "P02A_3PLUS":
                        imgId = R.mipmap.p02_watch_icon;
                        break;
                    case "L42A+_3PLUS":
                        imgId = R.mipmap.l42ap_qr_code_tip;
                        break;
                    case "X11":
                        imgId = R.mipmap.x11_watch_icon;
                        break;
                    default:
                        imgId = R.mipmap.p03_watch_icon;
                        break;
                }
                break;
            case TYPE_CONNECT_START_PAIRING://确定是你的设备？
                strId = R.string.s_confirm_pairing_tip;
                imgId = R.mipmap.p03_confirm_pairing;
                String deviceType = DeviceConfig.INSTANCE.deviceType;
                switch (deviceType) {
                    case "P01A_3PLUS":
                        imgId = R.mipmap.p01_confirm_pairing;
                        break;
                    case "P02A_3PLUS":
                        imgId = R.mipmap.p02_confirm_pairing;
                        break;
                    case "L42A+_3PLUS":
                        imgId = R.mipmap.l42ap_confirm_pairing;
                        break;
                }
                break;
            case TYPE_PAIRING://绑定中
                strId = R.string.s_pairing;
                imgId = R.mipmap.p03_pairing;
                deviceType = DeviceConfig.INSTANCE.deviceType;
                switch (deviceType) {
                    case "P01A_3PLUS":
                        imgId = R.mipmap.p01_pairing;
                        break;
                    case "P02A_3PLUS":
                        imgId = R.mipmap.p02_pairing;
                        break;
                    case "L42A+_3PLUS":
                        imgId = R.mipmap.l42ap_pairing;
                        break;
                }
                break;
            // default shares the QR branch, so an unexpected currentType is drawn as QR mode.
            default:
            case TYPE_QR_CODE:
                strId = R.string.s_qr_code_pair_tip;
                deviceType = DeviceConfig.INSTANCE.deviceType;
                switch (deviceType) {
                    case "P01A_3PLUS":
                        imgId = R.mipmap.p01_qr_code_tip;
                        break;
                    case "P02A_3PLUS":
                        imgId = R.mipmap.p02_qr_code_tip;
                        break;
                    case "L42A+_3PLUS":
                        imgId = R.mipmap.l42ap_qr_code_tip;
                        break;
                    case "X11":
                        imgId = R.mipmap.x11_watch_icon;
                        break;
                    default:
                        imgId = R.mipmap.p03_qr_code_tip;
                        break;
                }
                break;
        }
        tv_tip.setText(strId);
        iv_img.setImageResource(imgId);
    }

    @Override
    public void onClick(Object[] param) {
        // A null or empty array returns the screen to QR mode with Bluetooth cleared; an array
        // whose first element is anything other than a BluetoothDeviceModel is ignored.
        if (param == null || param.length == 0) {
            resetBluetooth();
            updateView(TYPE_QR_CODE);
        } else if (param[0] instanceof BluetoothDeviceModel) {
            // If Bluetooth was switched off while the dialog was open, pairing is abandoned
            // instead of connecting.
            if (!AppUtil.checkBluetoothStatus(context)) {
                resetBluetooth();
                updateView(TYPE_QR_CODE);
                return;
            }
            updateView(TYPE_CONNECT_START_PAIRING);
            // timeCount restarts so the 60-tick limit counts from this attempt; a timeCount above
            // zero also tells the Bluetooth-off event that pairing is under way.
            timeCount = 0;
            if (handler == null) handler = new Handler(Looper.myLooper());
            showLoadingDialog();
            handler.postDelayed(pairTimeOutRunnable, 1000);
            // The device is stored before connect so the connected event, which requires a
            // non-empty address here, binds this same device.
            pairBluetoothDevice = (BluetoothDeviceModel) param[0];
            pvBluetoothCall.connect(pairBluetoothDevice.getAddress());
        }
    }

    private int timeCount = 0;//绑定超时计数（秒）
    /**
     * Counts disconnect events since manualMode last ran; the third one abandons the attempt.
     */
    private int reConnectCount = 0;
    /**
     * Each run reposts itself one second later while handler exists. The first run comes one
     * second after onClick; on the 60th run, about a minute in, it shows PairErrorUI if a pair
     * screen is current and closes the loading dialog instead of reposting.
     */
    private Runnable pairTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.i(TAG, "版本超时.......-----" + timeCount + " " + AppUtil.checkBind(false) + "  " + pvSPCall.getWatchID());
            timeCount++;
            if (timeCount >= 60) {//一分钟连接超时
                if (AppUtil.checkIsPairUI()) UIManager.INSTANCE.changeUI(PairErrorUI.class);
                LogUtil.i(TAG, "绑定超时到...");
                closeDialog();
            } else if (handler != null) {
                handler.postDelayed(pairTimeOutRunnable, 1000);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        // A connection leads to binding only when no device is bound yet, this screen is the
        // current UI, and a chosen device with an address exists.
        if (event.equals("cn.selnorex.bluetooth.connected")) {
            LogUtil.i(TAG, "手动绑定：已连接设备，是否绑定了设备？" + AppUtil.checkBind(false));
            if (AppUtil.checkBind(false)) return;
            // Compares simple class names rather than instances, so any current UI of this class
            // passes.
            if (UIManager.INSTANCE.currentUI == null || !UIManager.INSTANCE.currentUI.getClass().getSimpleName().equals(PairQRCodeManualUI.class.getSimpleName()))
                return;
            if (pairBluetoothDevice == null || TextUtils.isEmpty(pairBluetoothDevice.getAddress()))
                return;
            LogUtil.i(TAG, "准备手动绑定");

            // ORs five BindDevice flags into one mask, which both bindDevice calls pass.
            int bindFlag = BindDevice.SET_UNIT | BindDevice.SET_USER_INFO | BindDevice.GET_WATCH_ID | BindDevice.GET_DEVICE_VERSION | BindDevice.GET_DEVICE_TYPE;

            // P01 and P02 types pass false as the fourth argument and every other type passes
            // true; the two calls are otherwise identical.
            if (DeviceConfig.INSTANCE.isP01DeviceType() || DeviceConfig.INSTANCE.isP02DeviceType()) {
                pvBluetoothCall.bindDevice(getAppContext().getAccount(), pvBluetoothCallback, bindFlag, false, pairBluetoothDevice.getAddress());
            } else {
                pvBluetoothCall.bindDevice(getAppContext().getAccount(), pvBluetoothCallback, bindFlag, true, pairBluetoothDevice.getAddress());
            }

        } else if (event.equals("cn.selnorex.bluetooth.disconnected")) {
            LogUtil.i(TAG, "手动绑定：设备已断开");
            // The first and second disconnects only log and wait. At the third, when
            // reConnectCount reaches 3, the code resets Bluetooth, cancels the timeout and returns
            // to QR mode.
            reConnectCount++;
            if (reConnectCount >= 3) {
                DialogToast.showBluetoothIsConnect();
                resetBluetooth();
                if (handler != null) {
                    handler.removeCallbacks(pairTimeOutRunnable);
                }
                timeCount = 0;
                updateView(TYPE_QR_CODE);
                closeDialog();
            }else{
                LogUtil.i(TAG, "手动绑定：断开不大于3次，继续连接，次数为：" + reConnectCount);
            }
        } else if (event.equals("cn.selnorex.bluetooth.off")) {//判断是否蓝牙关闭
            // Any exception from dismissing is printed and swallowed, so the page switch and
            // closeDialog below still run.
            try {
                if (scanBluetoothDeviceDialog != null) {
                    scanBluetoothDeviceDialog.dismiss();
                    scanBluetoothDeviceDialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (AppUtil.checkIsPairUI() && timeCount > 0)//说明是在绑定过程中
                UIManager.INSTANCE.changeUI(PairErrorUI.class);//跳转绑定失败页面
            closeDialog();
        }
    }

    @Override
    protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType type, Object[] responseValue) {
        switch (type) {
            case BIND_START:
                // BIND_START switches to the pairing image; success types not listed are ignored.
                updateView(TYPE_PAIRING);
                break;
            case BIND_SUCCESS:
                // A new binding starts with fixed default goals: 10000 steps, 2000 calories,
                // distance 5, sleep 8 and sport time 60.
                pvSPCall.setStepGoal(10000);
                pvSPCall.setCaloriesGoal(2000);
                pvSPCall.setDistanceGoal(5);
                pvSPCall.setSleepGoal(8);
                pvSPCall.setSportTimeGoal(60);
                // Precondition: onClick must have set pairBluetoothDevice, or this dereference
                // throws NullPointerException.
                pvSPCall.setDeviceName(pairBluetoothDevice.getName());
                pvSPCall.setMAC(pairBluetoothDevice.getAddress());
                pvSPCall.setIsSupportHeartRate(true);//手动配对默认支持心率
                LogUtil.i(TAG, "watchID : " + pvSPCall.getWatchID() + " deviceType : " + pvSPCall.getDeviceType());
                // DeviceConfig is re-initialised from the device type stored during binding before
                // PairSuccessUI is shown.
                String deviceType = pvSPCall.getDeviceType();
                DeviceConfig.INSTANCE.init(deviceType);
                UIManager.INSTANCE.changeUI(PairSuccessUI.class);
                Logger.e("daily_apgsbind success");
                getAppContext().getVersionCheckManager().setNeedCheckDeviceVersion(true);
                getAppContext().getVersionCheckManager().setNeedCheckAGPS(true);
                getAppContext().getVersionCheckManager().checkVersion();//绑定成功后，检测版本是否需要升级、是否需要更新AGPS数据
                closeDialog();
                break;
        }
    }

    @Override
    protected void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType type) {
        switch (type) {
            case BIND_FAIL:
                // A failure shows PairErrorUI only while a pair screen is current; the loading
                // dialog closes either way.
                if (AppUtil.checkIsPairUI())
                    UIManager.INSTANCE.changeUI(PairErrorUI.class);
                closeDialog();
                break;
        }
    }

    @Override
    protected void onRequestResult(int requestCode, boolean isSuccess, List<String> deniedPermissionList) {
        // On success both permissions are checked again before PairQRCodeUI opens; on refusal the
        // denied list goes to the system-settings helper.
        closeDialog();
        if (isSuccess) {
            if (PermissionUtil.INSTANCE.checkGPS() && PermissionUtil.INSTANCE.checkCamera())
                UIManager.INSTANCE.changeUI(PairQRCodeUI.class);
        } else {
            PermissionUtil.INSTANCE.goSystemSetting(context, deniedPermissionList);
        }
    }
}
