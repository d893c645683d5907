/*
 * Lets the user move the watch's hour or minute hand until it matches the real time, then writes
 * the phone's current date and time to the watch. Decrease and increase taps move the selected
 * hand one step. The regulator dial reports rotation through RotateCallBack: ten events in a row
 * in one direction start continuous movement, which lasts until stop. goNext sends the date, time
 * and city time zone. On SET_DATE_TIME success the screen goes to settings or, in pairing, to the
 * watch theme or activity screen. back sends lockTime when connected and returns to the settings
 * or choice screen.
 */
package cn.selnorex.p03a.ui.pairsettings;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.manager.listener.OnDeviceCalibrationListener;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.activity.ActivityUI;
import cn.selnorex.p03a.ui.custom.CustomManualCalibrationRegulator;
import cn.selnorex.p03a.ui.dialog.DialogOkCancel;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.ui.settings.SettingsUI;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.util.TimeUtil;

import java.util.Calendar;

public class PairSettingsManualCalibrationUI extends BaseUI implements CustomManualCalibrationRegulator.RotateCallBack, OnDeviceCalibrationListener {

    @BindView(R.id.tv_pairSettingsManualCalibration_hour_hand)
    TextView tv_hour_hand; //时针
    @BindView(R.id.tv_pairSettingsManualCalibration_minute_hand)
    TextView tv_minute_hand; //分针
    @BindView(R.id.tv_pairSettingsManualCalibration_select_line)
    TextView tv_select_line; //选择线
    @BindView(R.id.iv_pairSettingsManualCalibration_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_pairSettingsManualCalibration_tip)
    TextView mCalibrationTipTextView;

    @BindView(R.id.cmc_pairSettingsManualCalibration_clock)
    CustomManualCalibrationRegulator cmc_clock; //调节钟表

    /**
     * Built once in onCreate and reused every time goBack needs to warn.
     */
    private  DialogOkCancel mWarningDialog;
    //是否是分针模式(默认时针模式)
    private boolean isMinuteMode;
    /**
     * Direction of the continuous movement last requested; 0 means none is running.
     */
    private final int ROTATE_STOP = 0;
    private final int ROTATE_CLOCKWISE = 1;
    private final int ROTATE_COUNTERCLOCKWISE = 2;
    private int currentRotate = ROTATE_STOP;
    /**
     * Counts rotate events in a row in one direction; each event resets the opposite counter to 0.
     */
    private int clockwiseCount = 0;
    private int counterClockwiseCount = 0;

    //true 配对流程, fale 设置流程
    private boolean isPair;

    public PairSettingsManualCalibrationUI(Context context) {
        super(context, R.layout.ui_pair_settings_manual_calibration, R.string.s_manual_calibration, 260, 1);
        setTitleShowFlag((getDisplayManager().isOnlySupportManualCalibration() ? 64 : 256) | 4);
        initCallBack(1);
    }

    @Override
    protected void onCreate() {
        cmc_clock.setRotateCallBack(this);

        initDialog();
    }

    /**
     * Only an OK listener is set: it clears the first-calibration flag and leaves through back.
     */
    private void initDialog() {
        mWarningDialog = new DialogOkCancel()
                .setTitle(R.string.s_wait)
                .setContentLine1(R.string.s_are_you_back_to_page_without_calibration)
                .setCanceledOnTouchOutside(false)
                .setOKText(R.string.s_text_yes_upper)
                .setOkListener(v -> exitWarnWithNoCalibration());
    }

    /**
     * Clearing the flag first means later goBack calls no longer show the warning.
     */
    private void exitWarnWithNoCalibration() {
        PSP.INSTANCE.setSPValue("is_first_calibration", false);
        back();
    }

    @Override
    protected void initData() {
        // The bundle comes from the hand calibration screen. If it is null, isPair keeps its
        // earlier value, which is false on first use.
        if (bundle != null) {
            isPair = bundle.getBoolean("BUNDLE_KEY_PAIR_OR_SETTINGS");
        }
        // Every entry starts in hour-hand mode.
        setModeView(false);
        // The P03 tip icon is the default; P01A_3PLUS and P02A_3PLUS each get their own icon.
        int res = R.mipmap.p03_hand_calibration_tip_icon;
        switch (DeviceConfig.INSTANCE.deviceType) {
            case "P01A_3PLUS":
                res = R.mipmap.p01_hand_calibration_tip_icon;
                break;
            case "P02A_3PLUS":
                res = R.mipmap.p02_hand_calibration_tip_icon;
                break;
        }

        iv_icon.setImageResource(res);
        // Registers for onCalibrationSuccess; back and SET_DATE_TIME success clear this
        // registration.
        getAppContext().getDeviceWatchObservable().setOnDeviceCalibrationListener(this);
        mCalibrationTipTextView.setText(R.string.s_hand_calibration_tip_no_screen);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void goBack() {
        // The stored flag is cast to boolean; while it is true, back is intercepted by the warning
        // dialog.
        if ((boolean) PSP.INSTANCE.getSPValue("is_first_calibration", 4)) {
            mWarningDialog.show(UIManager.INSTANCE.getFragmentManager());
            return;
        }

        back();
  
    }

    /**
     * The calibration listener is cleared first so a late event cannot re-enter goBack. lockTime
     * is sent only when connected and is not awaited; the screen changes either way.
     */
    private void back() {
        getAppContext().getDeviceWatchObservable().setOnDeviceCalibrationListener(null);
        //点击返回, 不管结果OK, 会关闭
        if (AppUtil.checkBluetoothIsConnected(false)) {
            pvBluetoothCall.lockTime(pvBluetoothCallback);
        }
        // Devices that support only manual calibration return to SettingsUI; others return to the
        // calibration choice screen.
        if (getDisplayManager().isOnlySupportManualCalibration()) {
            UIManager.INSTANCE.changeUI(SettingsUI.class);
        } else {
            UIManager.INSTANCE.changeUI(PairSettingsHandCalibrationUI.class);
        }
    }

    @Override
    public void goSave() {
        super.goSave();
        goNext();
    }

    @Override
    public void goNext() {
        // When the link check fails, nothing is shown or sent.
        if (!AppUtil.checkBluetoothIsConnected(true)) {
            return;
        }
        showLoadingDialog();

        // The first three entries of the returned array become the last three arguments of
        // setDateTime.
        int[] cityTimeZoneCommandBytes = TimeUtil.getTimeZone4City();

        //保存当前时间
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so March gives 2 and is sent as 3. The 0x00 and 1 are
        // passed through unchanged.
        pvBluetoothCall.setDateTime(pvBluetoothCallback,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                now.get(Calendar.SECOND),
                0x00,
                1,
                cityTimeZoneCommandBytes[0],
                cityTimeZoneCommandBytes[1],
                cityTimeZoneCommandBytes[2]);


        // The flag is cleared right after sending rather than on success, so goBack skips the
        // warning even if SET_DATE_TIME later fails.
        PSP.INSTANCE.setSPValue("is_first_calibration", false);
    }

    //设置时针
    @OnClick(R.id.tv_pairSettingsManualCalibration_hour_hand)
    public void setHourHand() {
        setModeView(false);
    }

    //设置分针
    @OnClick(R.id.tv_pairSettingsManualCalibration_minute_hand)
    public void setMinuteHand() {
        setModeView(true);
    }

    //指针单步回调
    @OnClick(R.id.tv_pairSettingsManualCalibration_decrease)
    public void decrease() {
        // While checkContainPageCommand is true the tap is dropped, not queued.
        if (!pvBluetoothCall.checkContainPageCommand()) {
            // false moves the selected hand backward, and increase passes true.
            pvBluetoothCall.watchMoveOne(pvBluetoothCallback, isMinuteMode, false,2);
        }
    }

    //指针单步前进
    @OnClick(R.id.tv_pairSettingsManualCalibration_increase)
    public void increase() {
        if (!pvBluetoothCall.checkContainPageCommand()) {
            pvBluetoothCall.watchMoveOne(pvBluetoothCallback, isMinuteMode, true,2);
        }
    }


    //根据模式设置视图
    private void setModeView(boolean minuteMode) {
        // The chosen tab gets full text colour and the other colorText50; the underline image sits
        // left for hour and right for minute.
        isMinuteMode = minuteMode;
        tv_hour_hand.setTextColor(UIUtil.getColor(isMinuteMode ? R.color.colorText50 : R.color.colorText));
        tv_minute_hand.setTextColor(UIUtil.getColor(isMinuteMode ? R.color.colorText : R.color.colorText50));
        tv_select_line.setBackground(UIUtil.getDrawable(isMinuteMode ? R.mipmap.setting_list_right_select : R.mipmap.setting_list_left_select));
    }

    /**
     * Example: ten clockwise events in a row count 1 to 10; at 10, currentRotate becomes
     * clockwise, the count resets and watchMoveKeep(…, true, 1) is sent. Further clockwise events
     * only count until stop. Nine clockwise, one counter-clockwise, then nine clockwise never
     * starts movement, because the counter-clockwise event resets the count. Counts still grow
     * while checkContainPageCommand is true.
     */
    @Override
    public void clockwise() {
        clockwiseCount++;
        counterClockwiseCount = 0;

        if (!pvBluetoothCall.checkContainPageCommand()) {
            if (currentRotate != ROTATE_CLOCKWISE) {
                if (clockwiseCount >= 10) {
                    currentRotate = ROTATE_CLOCKWISE;
                    clockwiseCount = 0;

                    pvBluetoothCall.watchMoveKeep(pvBluetoothCallback, isMinuteMode, true,1);
                }
            }
        }
    }

    /**
     * Mirrors clockwise: the tenth event in a row sends watchMoveKeep with false.
     */
    @Override
    public void counterClockwise() {
        counterClockwiseCount++;
        clockwiseCount = 0;

        if (!pvBluetoothCall.checkContainPageCommand()) {
            if (currentRotate != ROTATE_COUNTERCLOCKWISE) {
                if (counterClockwiseCount >= 10) {
                    currentRotate = ROTATE_COUNTERCLOCKWISE;
                    counterClockwiseCount = 0;

                    pvBluetoothCall.watchMoveKeep(pvBluetoothCallback, isMinuteMode, false,1);
                }
            }
        }
    }

    @Override
    public void stop() {
        // Sends watchMoveKeep with last argument 0, passing true only if the running movement was
        // clockwise. It is sent even when nothing was running, with false in that case.
        pvBluetoothCall.watchMoveKeep(pvBluetoothCallback, isMinuteMode, currentRotate == ROTATE_CLOCKWISE,0);
        currentRotate = ROTATE_STOP;
        clockwiseCount = 0;
        counterClockwiseCount = 0;
    }

    @Override
    protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType commandType, Object[] info) {
        switch (commandType) {
            case SET_DATE_TIME:
                closeDialog();
                // Unregisters before leaving so a calibration event cannot trigger goBack on the
                // old screen.
                getAppContext().getDeviceWatchObservable().setOnDeviceCalibrationListener(null);
                //根据是否是配对流程, 做相应的跳转处理
                if (!isPair) {
                    //提示成功
                    DialogToast.showSuccessful();
                    UIManager.INSTANCE.changeUI(SettingsUI.class, bundle);
                } else {
                    // In pairing, the watch theme step comes next only when that feature flag is
                    // on; otherwise the screen goes straight to ActivityUI.
                    if (DeviceConfig.INSTANCE.FUN_SETTINGS_WATCH_THEME){
                        UIManager.INSTANCE.changeUI(PairSettingsWatchThemeUI.class, bundle);
                    }else {
                        UIManager.INSTANCE.changeUI(ActivityUI.class, bundle);
                    }
                }
                break;
        }
    }

    @Override
    protected void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType commandType) {
        // Any failure closes the loading dialog and stays here, so the user can save again.
        closeDialog();
    }

    @Override
    public void onCalibrationSuccess() {
        goBack();
    }

    @Override
    public void onMainResume() {
        super.onMainResume();
        Log.d(TAG, "onMainResume: 页面可见-----");
    }

    @Override
    public void onMainPause() {
        super.onMainPause();
        Log.d(TAG, "onMainPause: 页面暂停------");
    }
}
