/*
 * Shows the paired watch's details and lets the user start a firmware update, an A-GPS update or
 * an unpair, leaving the work to a DeviceInfoPresenter and reacting to its DeviceInfoView
 * callbacks. initData marks the page as in the foreground and asks the presenter to load the
 * device info, which is applied to the views in updatePageData. goBack, onBack and onPause mark
 * the page as in the background again. Each update flow asks for confirmation in an OK/Cancel
 * dialog, shows a progress dialog at 0 and hands its VersionCheckResult to the presenter. The
 * result callbacks then switch to a success or an error page.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.mvp.base.MvpUI;
import cn.selnorex.p03a.mvp.deviceinfo.DeviceInfoPresenter;
import cn.selnorex.p03a.mvp.deviceinfo.DeviceInfoView;
import cn.selnorex.p03a.ui.custom.CustomListViewItem;
import cn.selnorex.p03a.ui.dialog.DialogOkCancel;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.ui.dialog.LargeProgressDialog;
import cn.selnorex.p03a.ui.pair.PairSelectDeviceUI;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.mode.DeviceInfoMode;
import cn.selnorex.presenter.mode.VersionCheckResult;

/**
 * Settings - > Device Information
 */
public class SettingsDeviceInformationUI extends MvpUI<DeviceInfoPresenter> implements DeviceInfoView {
    private static final String TAG = "SettingsDeviceInformati";

    /**
     * Filled in by the binding class; each id must exist in the layout with a matching view type,
     * or binding throws.
     */
    @BindView(R.id.clv_settingsDeviceInformation_device_name)
    CustomListViewItem mDeviceNameView;

    @BindView(R.id.clv_settingsDeviceInformation_device_number)
    CustomListViewItem mDeviceNumberView;

    @BindView(R.id.clv_settingsDeviceInformation_firmware_number)
    CustomListViewItem mFirmwareNumberView;

    @BindView(R.id.clv_settingsDeviceInformation_app_version_number)
    CustomListViewItem mAppVersionNumberView;

    @BindView(R.id.clv_settingsDeviceInformation_battery_level)
    CustomListViewItem mBatteryView;

    @BindView(R.id.tv_settingsDeviceInformation_unpair_device)
    TextView mUnPairDeviceBtn;

    @BindView(R.id.tv_settingsDeviceInformation_a_gps_data)
    TextView mGpsUpdateView;

    @BindView(R.id.tv_settingsDeviceInformation_update_device)
    TextView mUpdateTextView;

    @BindView(R.id.card_settingsDeviceInformation_update_device)
    CardView mUpdateCardView;

    /**
     * Built on first use and then reused; their OK listeners are replaced every time they are
     * shown.
     */
    private DialogOkCancel mUpgradeDialog;
    private DialogOkCancel mUpgradeAGPSDialog;
    /**
     * Created in onCreate; showLargeProgress and closeLargeProgress use it without a null check,
     * so onCreate must have run first.
     */
    private LargeProgressDialog mProgressDialog;

    /**
     * Time of the last tap on update or unpair, shared by both buttons; it starts at 0, so the
     * first tap always passes the 500 ms check.
     */
    private long mLastClickUpdateOrUnpairTime;

    public SettingsDeviceInformationUI(Context context) {
        super(context, R.layout.ui_settings_device_information, R.string.s_device_information, 4, 8);
        initCallBack(3);
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        mProgressDialog = new LargeProgressDialog.Builder(context)
                .setTitle(context.getString(R.string.s_update_in_progress))
                .setSubTitle(context.getString(R.string.s_update_tip))
                .build();
    }

    @Override
    public void goBack() {
        // Clears the foreground flag before leaving for SettingsUI.
        setPageForeground(false);
        UIManager.INSTANCE.changeUI(SettingsUI.class);
    }

    @Override
    protected void initData() {
        super.initData();
        setPageForeground(true);
        getPresenter().loadDeviceInfo();
    }

    @Override
    public void onBack() {
        super.onBack();
        setPageForeground(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        setPageForeground(false);
    }


    @Override
    public void updatePageData(DeviceInfoMode mode) {
        // Visibility comes from the mode's A-GPS and battery flags and is applied before the row
        // texts are filled.
        setLayoutVisible(mode.isAGpsVisible(), mode.isBatteryVisible());
        setDeviceInfo(mode);
    }

    /**
     * The battery text is the level followed by a percent sign; for example, 80 becomes "80%".
     */
    private void setDeviceInfo(DeviceInfoMode mode) {
        mDeviceNameView.setRightText1(mode.getDeviceName());
        mDeviceNumberView.setRightText1(mode.getDeviceNumber());
        mFirmwareNumberView.setRightText1(mode.getFirmwareNumber());
        mAppVersionNumberView.setRightText1(mode.getAppVersionNumber());
        //如果绑定成功才显示电量,否则一直显示为空
        mBatteryView.setRightText1(mode.isPaired() ? mode.getBattery() + "%" : "");
        //如果绑定成功就显示解绑否则显示为绑定
        mUnPairDeviceBtn.setText(mode.isPaired() ? R.string.s_unpair_device : R.string.s_pair_device);
    }

    /**
     * 升级A-GPS服务器文件（监听是否有新版本） (如果有新版本则显示该view否则不显示)
     * 电量(如果绑定了手表才显示否则隐藏)
     */
    private void setLayoutVisible(boolean isUpdateAGPS, boolean isCheckBindDevice) {
        //gps的更新
        mGpsUpdateView.setVisibility(isUpdateAGPS ? View.VISIBLE : View.GONE);
        //电池
        mBatteryView.setVisibility(isCheckBindDevice ? View.VISIBLE : View.GONE);

    }


    @Override
    public void setDeviceNeedUpgrade(boolean hasNewVersion) {
        // UIUtil sets the look of the update card and its label from hasNewVersion.
        UIUtil.updateCardViewButton(context, mUpdateCardView, mUpdateTextView, hasNewVersion);
    }

    @Override
    public void showUpdateDeviceDialog(VersionCheckResult versionCheckResult) {
        // Only the first call builds the dialog; later calls reuse it.
        if (mUpgradeDialog == null)
            mUpgradeDialog = new DialogOkCancel()
                    .setTitle(R.string.s_update_device)
                    .setContentLine1(R.string.s_update_confirm_tip)
                    .setOKText(R.string.s_update_capital);
        // The listener is set again on every call, so OK uses this call's VersionCheckResult, not
        // the one from the call that built the dialog.
        mUpgradeDialog.setOkListener(v -> {
            // The progress dialog is shown at 0 before the upgrade request is sent.
            showLargeProgress(0);
            startUpgradeDevice(versionCheckResult);
        });
        mUpgradeDialog.show();
    }


    private void startUpgradeDevice(VersionCheckResult versionCheckResult) {
        getPresenter().upgradeDeviceVersion(versionCheckResult);
    }

    @Override
    public void showUpdateAGpsDialog(VersionCheckResult versionCheckResult) {
        if (mUpgradeAGPSDialog == null)
            mUpgradeAGPSDialog = new DialogOkCancel()
                    .setTitle(R.string.s_update_gps_service)
                    .setContentLine1(R.string.s_update_gps_service_tip)
                    .setOKText(R.string.s_update_capital);
        // Same pattern as the firmware dialog, but OK calls upgradeAGpsVersion.
        mUpgradeAGPSDialog.setOkListener(v -> {
            showLargeProgress(0);
            getPresenter().upgradeAGpsVersion(versionCheckResult);
        });
        mUpgradeAGPSDialog.show();
    }

    @Override
    public void onOTAResult(boolean isResult) {
        // Success opens SettingsOTASuccessUI and failure opens SettingsOTAErrorUI; onOTAResResult
        // routes the same way.
        if (isResult) {
            UIManager.INSTANCE.changeUI(SettingsOTASuccessUI.class);
        } else {
            UIManager.INSTANCE.changeUI(SettingsOTAErrorUI.class);
        }
    }

    @Override
    public void onOTAResResult(boolean isResult, VersionCheckResult versionCheckResult) {
        if (isResult) {
            //我们资源更新成功 跳转到成功页面
            UIManager.INSTANCE.changeUI(SettingsOTASuccessUI.class);
        } else {
            UIManager.INSTANCE.changeUI(SettingsOTAErrorUI.class);
        }
    }

    @Override
    public void onDeviceUnPair() {
        // Shows a success toast, then moves to the device pairing selection screen.
        DialogToast.show(R.string.s_unpair_device_success);
        UIManager.INSTANCE.changeUI(PairSelectDeviceUI.class);
    }

    @Override
    public void showLargeProgress(int progress) {
        // The dialog is opened only when it is not already showing, so repeated calls update one
        // dialog; the progress value is set on every call.
        if (!mProgressDialog.isShowing())
            mProgressDialog.show();
        mProgressDialog.setProgress(progress);
    }

    @Override
    public void closeLargeProgress() {
        mProgressDialog.dismiss();
    }

    @OnClick(R.id.tv_settingsDeviceInformation_a_gps_data)
    void updateAGpsService() {
        // This tap has no 500 ms throttle, unlike update and unpair.
        getPresenter().checkAGpsVersionAndDownload();
    }

    @OnClick(R.id.tv_settingsDeviceInformation_unpair_device)
    void unPairDevice() {
        doUpdateOrUnpairClickEvent(2);
    }

    @OnClick(R.id.card_settingsDeviceInformation_update_device)
    void updateDevice() {
        doUpdateOrUnpairClickEvent(1);
    }

    //action==1:升级固件
    //action==2:解绑手表
    private void doUpdateOrUnpairClickEvent(int action) {
        // A rejected tap still moves the stamp. With taps at 0, 300 and 700 ms: the first passes;
        // 300 is rejected and sets the stamp to 300; 700 is only 400 after that and is also
        // rejected. Steady tapping stays blocked until there is a 500 ms pause.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - mLastClickUpdateOrUnpairTime) < 500) {
            mLastClickUpdateOrUnpairTime = currentTime;
            return;
        }

        mLastClickUpdateOrUnpairTime = currentTime;

        // Any action other than 1 or 2 only updates the stamp.
        if (action == 1) {
            getPresenter().checkDeviceVersionAndDownload();
        } else if (action == 2) {
            //检查是否已绑定
            if (AppUtil.checkBind(true)) {
                // A new confirmation dialog is built on each accepted tap; the presenter's
                // unPairDevice runs only on OK, and success comes back through onDeviceUnPair.
                new DialogOkCancel()
                        .setTitle(R.string.s_unpair_device)
                        .setContentLine1(R.string.s_unpair_device_tip)
                        .setContentLine2(R.string.s_are_you_sure_you_want_to_unpair)
                        .setOKText(R.string.s_unpair_capital)

                        .setOkListener(v -> getPresenter().unPairDevice()).show();
            }
        }

    }


    private void setPageForeground(boolean isForeground) {
        // Does nothing when getPresenter returns null.
        if (getPresenter() != null)
            getPresenter().setPageForeground(isForeground);
    }


}
