/*
 * Shows the choice between manual and camera hand calibration and starts whichever one the user
 * picks. initData works out from the previous screen whether this is the pairing flow or the
 * settings flow, and stores that in the bundle under "BUNDLE_KEY_PAIR_OR_SETTINGS". It also hides
 * the camera option on X11 and S21 device types. Both choices go through setUnLockTime, which
 * checks the Bluetooth link, shows a loading dialog and sends an unlock command.
 * onBluetoothSuccess then closes the dialog and opens the matching calibration screen with the
 * same bundle. The camera path first needs camera and storage permissions, and onRequestResult
 * retries it once they are granted.
 */
package cn.selnorex.p03a.ui.pairsettings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.permission.PermissionUtil;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.activity.ActivityUI;
import cn.selnorex.p03a.ui.custom.CustomListViewItem;
import cn.selnorex.p03a.ui.dialog.DialogOkCancel;
import cn.selnorex.p03a.ui.settings.SettingsUI;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;

import java.util.List;

/**
 * 校准方式选择页面
 * <p>
 * Project P03A
 *
 */
public class PairSettingsHandCalibrationUI extends BaseUI {

    /**
     * Bound as a plain View; resetManualCalibrationViewEnable looks the row up again by id instead
     * of using this field.
     */
    @BindView(R.id.clv_pairSettingsHandCalibration_manual_calibration)
    public View mManualCalibrationView; //手动校准
    @BindView(R.id.clv_pairSettingsHandCalibration_camera_calibration)
    CustomListViewItem mCameraCalibration; //摄像头校准

    /**
     * Set only in initData. If the previous screen matches no case there, the value is left
     * unchanged: false on first use, or whatever an earlier initData call set.
     */
    private boolean isPair = false; //true 配对流程, false 设置
    /**
     * Written only after the Bluetooth check in setUnLockTime passes, so onBluetoothSuccess sees
     * the choice behind the unlock that was actually sent.
     */
    private boolean isManual; //true 手动校准, false 摄像头校准

    public PairSettingsHandCalibrationUI(Context context) {
        super(context, R.layout.ui_pair_settings_hand_calibration, R.string.s_hand_calibration, 4, 1);
        initCallBack(5);
    }

    @Override
    protected void initData() {
        // The flow is chosen by the name of the previous screen, as UIManager records it.
        switch (UIManager.INSTANCE.lastUI) {
            case "SettingsUI":
                isPair = false;
                break;

            case "PairSuccessUI":
            case "PairSuccessUIX11":
                isPair = true;
                break;
        }

        // The bundle can be null when the screen is opened without arguments; creating one keeps
        // putBoolean and the later changeUI(…, bundle) calls working.
        if (bundle == null) {
            bundle = new Bundle();
        }

        resetManualCalibrationViewEnable();

        bundle.putBoolean("BUNDLE_KEY_PAIR_OR_SETTINGS", isPair);
        // Camera calibration is hidden when either device-type check is true, and shown otherwise.
        int visibility = DeviceConfig.INSTANCE.isX11DeviceType() || DeviceConfig.INSTANCE.isS21DeviceType() ? View.GONE : View.VISIBLE;
        mCameraCalibration.setVisibility(visibility);
    }

    @Override
    public void goBack() {
        // In pairing, leaving needs confirmation; only the OK listener changes screen, going to
        // ActivityUI rather than back to settings.
        if (isPair) {
            //配对流程
            new DialogOkCancel()
                    .setTitle(R.string.s_text_wait)
                    .setOKText(R.string.s_text_yes)
                    .setContentLine1(R.string.s_text_cancel_calibration_warn)
                    .setCanceledOnTouchOutside(false)
                    .setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UIManager.INSTANCE.changeUI(ActivityUI.class);
                        }
                    })
                    .show();
        } else {
            //设置流程
            UIManager.INSTANCE.changeUI(SettingsUI.class);
        }
    }

    @OnClick(R.id.clv_pairSettingsHandCalibration_manual_calibration)
    public void manualCalibration() {
        //手动校准
        setUnLockTime(true);
    }

    /**
     * When coming back from the camera calibration screen, disables the manual row for 600 ms and
     * re-enables it through a callback posted on the row itself, so taps in that window are
     * ignored.
     */
    private void resetManualCalibrationViewEnable() {
        if(UIManager.INSTANCE.lastUI.equals("PairSettingsCameraCalibrationUI")) {
            View manualCalibrationView = getView().findViewById(R.id.clv_pairSettingsHandCalibration_manual_calibration);
            manualCalibrationView.setEnabled(false);
            manualCalibrationView .postDelayed(new Runnable() {
                @Override
                public void run() {
                    manualCalibrationView.setEnabled(true);
                }
            },600);
        }
    }

    @OnClick(R.id.clv_pairSettingsHandCalibration_camera_calibration)
    public void cameraCalibration() {
        //摄像头校准(先判断相机与存储权限)

        if (PermissionUtil.INSTANCE.checkRequestCamera(context, requestPermissionCallback)) {
            // Storage is checked only after the camera check passes. If either check returns
            // false, nothing is sent; onRequestResult calls this method again after a grant, which
            // re-runs both checks in order.
            if (PermissionUtil.INSTANCE.checkRequestSDCard(context, requestPermissionCallback)) {
                setUnLockTime(false);
            }
        }
    }

    /**
     * Returns without showing a dialog or changing isManual when the link check fails. Otherwise
     * the camera path sends unLockTimeCameraCalibration on P03A_3PLUS and the colour-brightness
     * move command on other types. The manual path sends the pointer speed 0x03 and then
     * unLockTime, both on the same callback.
     */
    private void setUnLockTime(boolean manual) {
        if (!AppUtil.checkBluetoothIsConnected(true)) {
            return;
        }

        isManual = manual;

        showLoadingDialog();

        if (!manual) {

            if (DeviceConfig.INSTANCE.deviceType.equals("P03A_3PLUS")){
                pvBluetoothCall.unLockTimeCameraCalibration(pvBluetoothCallback);
            }else {
                pvBluetoothCall.watchMoveKeepWithColorBrightness(pvBluetoothCallback, false, false, 4,
                        0xFF,0xFF,0xFF,0x00);
            }

        } else {
            //设置指针速度
            pvBluetoothCall.setTranSpeed(pvBluetoothCallback, 0x03);
            //手动校准
            pvBluetoothCall.unLockTime(pvBluetoothCallback);
        }
    }


    /**
     * Only a WATCH_MOVE_UNLOCK success leads on; any other command type is ignored here, so the
     * loading dialog stays until a matching success or a failure.
     */
    @Override
    protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType commandType, Object[] info) {
        switch (commandType) {
            case WATCH_MOVE_UNLOCK:

                if (isManual) {
                    closeDialog();
                }else {
                    closeDialog();
                }
                // isManual true opens PairSettingsManualCalibrationUI and false opens
                // PairSettingsCameraCalibrationUI; the bundle carries the pair/settings flag to
                // either one.
                UIManager.INSTANCE.changeUI(isManual ? PairSettingsManualCalibrationUI.class : PairSettingsCameraCalibrationUI.class, bundle);
                break;
        }
    }

    @Override
    protected void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType commandType) {
        // Any failure just closes the loading dialog and stays on this screen, so the user can
        // pick again.
        closeDialog();
    }

    @Override
    protected void onRequestResult(int requestCode, boolean isAllow, List<String> permission) {
        if (isAllow) {
            cameraCalibration();
        } else {
            PermissionUtil.INSTANCE.goSystemSetting(context, permission);
        }
    }

}
