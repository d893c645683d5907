/*
 * Runs the main settings screen: two ListViewAdapters built from SettingListUtil feed an app list
 * and a watch list, and setSettingTypeView switches between them. isAppSettings, set only by
 * setSettingTypeView, decides which branch of onItemClick handles a tapped row. Where the display
 * manager reports no app settings, the tab headers are hidden and only the watch list is shown. A
 * reset is confirmed through a dialog, sent to the presenter, and its success in
 * onResetFactorySuccess leads back to device selection.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.interfaces.OnListViewItemClickCallBack;
import cn.selnorex.p03a.manager.TitleManager;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.mvp.base.MvpUI;
import cn.selnorex.p03a.mvp.deviceinfo.SettingPresenter;
import cn.selnorex.p03a.mvp.deviceinfo.SettingView;
import cn.selnorex.p03a.ui.adapter.ListViewAdapter;
import cn.selnorex.p03a.ui.custom.CustomListViewItem;
import cn.selnorex.p03a.ui.dialog.DialogOkCancel;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.ui.pair.PairSelectDeviceUI;
import cn.selnorex.p03a.ui.pairsettings.PairSettingsHandCalibrationUI;
import cn.selnorex.p03a.ui.pairsettings.PairSettingsManualCalibrationUI;
import cn.selnorex.p03a.ui.pairsettings.PairSettingsWatchThemeUI;
import cn.selnorex.p03a.ui.reminder.SettingReminderS21UI;
import cn.selnorex.p03a.ui.settings.reconfiguration.SettingsBodyTemperatureUI;
import cn.selnorex.p03a.ui.settings.reconfiguration.SettingsRemindersCommonUI;
import cn.selnorex.p03a.ui.watchface.SettingWatchFaceS21UI;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.SettingListUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.repositoty.CalibrationRepository;
import cn.selnorex.server.util.ServerUrl;

import com.apptentive.android.sdk.Apptentive;

/**
 * Main settings screen with two tabs, the app settings list and the watch settings list. The
 * tapped row's id, the key SettingListUtil gives it, decides which screen opens.
 */
public class SettingsUI extends MvpUI<SettingPresenter> implements OnListViewItemClickCallBack, SettingView {
    @BindView(R.id.tv_settings_app_settings) TextView tv_app_settings;
    @BindView(R.id.tv_settings_watch_settings) TextView tv_watch_settings;
    @BindView(R.id.tv_settings_list_select_line) TextView tv_select_line;

    @BindView(R.id.rcl_settings_app_settings_list) RecyclerView rcl_app_settings_list;
    @BindView(R.id.sv_settings_watch_settings) NestedScrollView sv_watch_settings;
    @BindView(R.id.clv_settings_auto_sync) CustomListViewItem clv_auto_sync;
    @BindView(R.id.rcl_settings_watch_settings_list) RecyclerView rcl_watch_settings_list;
    @BindView(R.id.tv_settings_reset) TextView bt_reset;


    /**
     * Both adapters report taps to this screen, and onItemClick tells them apart through
     * isAppSettings, not through the adapter.
     */
    private ListViewAdapter appSettingsAdapter, watchSettingAdapter;
    /**
     * True while the app settings list is visible; it picks the onItemClick branch and the tab
     * highlight.
     */
    private boolean isAppSettings;


    public SettingsUI(Context context) {
        super(context, R.layout.ui_settings, R.string.s_settings, 514, 8);
        initCallBack(3);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        rcl_app_settings_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rcl_app_settings_list.setAdapter(appSettingsAdapter = new ListViewAdapter().setItemClickListener(this));

        // The watch list sits inside sv_watch_settings; with nested scrolling off, the outer
        // NestedScrollView does the scrolling.
        rcl_watch_settings_list.setNestedScrollingEnabled(false);
        rcl_watch_settings_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rcl_watch_settings_list.setAdapter(watchSettingAdapter = new ListViewAdapter().setItemClickListener(this));

        // Reads the toggle's state after the tap: checked starts the auto sync service, unchecked
        // stops it.
        clv_auto_sync.setToggleListener(v -> {
            if (((ToggleButton) v).isChecked()) {
                getAppContext().getAutoSyncService().startAutoSync();
            } else {
                getAppContext().getAutoSyncService().stopAutoSync();
            }
        });

        // The screen opens on the app settings tab.
        setSettingTypeView(true);
    }


    @Override
    protected void initData() {
        // The toggle starts from the stored auto sync switch value.
        clv_auto_sync.setToggleChecked(pvSPCall.getAutoSyncSwitch());

        // Both lists are rebuilt from SettingListUtil each time initData runs.
        appSettingsAdapter.setData(SettingListUtil.getAppSettingList(getDisplayManager()));
        watchSettingAdapter.setData(SettingListUtil.getWatchSettingList(getDisplayManager()));

        // Example: isSupportAppSetting() false gives true here, so the three tab views are GONE,
        // the watch list is forced visible, and the title shadow is shown; otherwise the current
        // tab is kept and the shadow hidden.
        boolean isLevelMatchLargeCapacity = !getDisplayManager().isSupportAppSetting();
        tv_app_settings.setVisibility(isLevelMatchLargeCapacity ? View.GONE : View.VISIBLE);
        tv_watch_settings.setVisibility(isLevelMatchLargeCapacity ? View.GONE : View.VISIBLE);
        tv_select_line.setVisibility(isLevelMatchLargeCapacity ? View.GONE : View.VISIBLE);
        if (isLevelMatchLargeCapacity) {
            setSettingTypeView(false);
        }
        TitleManager.INSTANCE.setShadowVisible(isLevelMatchLargeCapacity);

        // Logs whether Apptentive can show its message center and attaches the watch id as the
        // custom person field deviceId.
        Apptentive.canShowMessageCenter(result -> Log.d(TAG,"onFinish: result = "+result+",deviceId = "+PSP.INSTANCE.getWatchID()));
        Apptentive.addCustomPersonData("deviceId",PSP.INSTANCE.getWatchID());
    }

    @Override
    public void goBack() {
        // Back does not leave to another screen; it goes through AppUtil.showDoubleExitSystem.
        AppUtil.showDoubleExitSystem(context);
    }

    @OnClick(R.id.tv_settings_app_settings)
    public void showAppSettings() {
        // Tapping the tab that is already selected does nothing.
        if (!isAppSettings) {
            setSettingTypeView(true);
        }
    }

    @OnClick(R.id.tv_settings_watch_settings)
    public void showWatchSettings() {
        if (isAppSettings) {
            setSettingTypeView(false);
        }
    }

    @Override
    public void onItemClick(View view, int id, int position) {
        // ListViewAdapter passes the row's id, the key SettingListUtil gives it, which does not
        // follow the row order. Unknown ids are ignored. Every app settings row needs a bound
        // watch, so binding is checked once before the switch.
        if (isAppSettings) {
            if (!AppUtil.checkBind(true)) {
                return;
            }
            switch (id) {
                case 0:
                    UIManager.INSTANCE.changeUI(SettingsAlarmUI.class);
                    break;

                case 1:
                    UIManager.INSTANCE.changeUI(SettingsFavoriteAppsUI.class);
                    break;

                case 2:
                    UIManager.INSTANCE.changeUI(SettingsHeartRateUI.class);
                    break;

                case 3:
                    UIManager.INSTANCE.changeUI(SettingsRemindersCommonUI.class);
                    break;

                case 4:
                    UIManager.INSTANCE.changeUI(SettingsSleepUI.class);
                    break;

                case 5:
                    UIManager.INSTANCE.changeUI(SettingsWeatherUI.class);
                    break;

                case 6:
                    UIManager.INSTANCE.changeUI(SettingsWorkoutsUI.class);
                    break;

                case 7:
                    UIManager.INSTANCE.changeUI(SettingsBodyTemperatureUI.class);
                    break;

                case 8:
                    UIManager.INSTANCE.changeUI(SettingsL38IPAppsManagementUI.class);
                    break;

                default:
                    break;
            }
        } else {
            // Most watch rows check binding one by one. The rows with ids 9, 11, 12, 13 and 14 open
            // without a bound watch.
            switch (id) {
                case 0:
                    if (!AppUtil.checkBind(true)) return;
                    UIManager.INSTANCE.changeUI(SettingsUnitsUI.class);
                    break;

                case 1:
                    if (!AppUtil.checkBind(true)) return;
                    UIManager.INSTANCE.changeUI(SettingsNotificationsUI.class);
                    break;

                case 2:
                    if (!AppUtil.checkBind(true)) return;
                    gotoCalibrationUI();
                    break;

                case 3:
                    if (!AppUtil.checkBind(true)) return;
                    UIManager.INSTANCE.changeUI(SettingCrownUI.class);
                    break;

                // Braces give this case its own scope for its block.
                case 4: {
                    if (!AppUtil.checkBind(true)) return;
                    // With stopwatch support, id 4 opens the same info screen as id 5.
                    if (getDisplayManager().isSupportStopWatch()) {
                        UIManager.INSTANCE.changeUI(SettingInfoS21UI.class, SettingInfoS21UI.launch(context.getString(R.string.s_find_phone), context.getString(R.string.s_setting_find_phone)));
                    } else {
                        UIManager.INSTANCE.changeUI(SettingFindPhoneUI.class);
                    }
                    break;
                }
                case 5: {
                    if (!AppUtil.checkBind(true)) return;
                    UIManager.INSTANCE.changeUI(SettingInfoS21UI.class, SettingInfoS21UI.launch(context.getString(R.string.s_find_phone), context.getString(R.string.s_setting_find_phone)));
                    break;
                }

                case 6: {
                    if (!AppUtil.checkBind(true)) return;
                    UIManager.INSTANCE.changeUI(SettingsWakeSettingsUI.class);
                    break;
                }

                case 7: {
                    if (!AppUtil.checkBind(true)) return;
                    // Maps the device type string to a watch face screen in two steps; for example
                    // P03B_3PLUS gives 3, which opens SettingsWatchFaceP03UI like P03A_3PLUS. An
                    // unlisted type leaves type at -1 and nothing opens, and a null deviceType
                    // throws NullPointerException in the string switch.
                    String s = DeviceConfig.INSTANCE.deviceType;

                    int type = -1;
                    switch (s) {

                        case "P03A_3PLUS":
                            type = 2;
                            break;

                        case "L38IP_3PLUS":
                            type = 6;
                            break;

                        case "P03B_3PLUS":
                            type = 3;
                            break;

                        case "P02A_3PLUS":
                            type = 1;
                            break;
                        case "S21":
                            type = 5;
                            break;
                        case "P01A_3PLUS":
                            type = 0;
                            break;
                        case "L42A+_3PLUS":
                            type = 4;
                            break;
                    }

                    switch (type) {
                        case 0:
                            UIManager.INSTANCE.changeUI(SettingsWatchFaceP01UI.class);
                            break;

                        case 1:
                            UIManager.INSTANCE.changeUI(SettingsWatchFaceP02UI.class);
                            break;

                        // Types 2 and 3 share the P03 watch face screen.
                        case 2:
                        case 3:
                            UIManager.INSTANCE.changeUI(SettingsWatchFaceP03UI.class);
                            break;

                        case 4:
                            UIManager.INSTANCE.changeUI(SettingsWatchFaceL42APUI.class);
                            break;

                        case 5:
                            UIManager.INSTANCE.changeUI(SettingWatchFaceS21UI.class);
                            break;
                        case 6:
                            UIManager.INSTANCE.changeUI(SettingsWatchFaceL38IPUI.class);
                            break;
                    }
                    break;
                }

                case 8:
                    if (!AppUtil.checkBind(true)) return;
                    UIManager.INSTANCE.changeUI(PairSettingsWatchThemeUI.class);
                    break;

                case 9:
                    UIManager.INSTANCE.changeUI(SettingsDeviceInformationUI.class);
                    break;

                case 10:
                    if (!AppUtil.checkBind(true)) return;
                    UIManager.INSTANCE.changeUI(SettingsLanguageUI.class);
                    break;

                case 11:
                    // Opens the customer support page in a browser, with the address passed
                    // through ServerUrl.toServer first.
                    AppUtil.goToWebsite(context, ServerUrl.toServer("https://vendor.example/pages/customer-support"));
                    break;

                case 12:
                    UIManager.INSTANCE.changeUI(SettingsAbout3PlusUI.class);
                    break;

                case 13:
                    UIManager.INSTANCE.changeUI(SettingReminderS21UI.class);
                    break;

                case 14:
                    // Opens the Apptentive message center; if it reports it could not open, a "not
                    // ready" toast is shown.
                    Apptentive.showMessageCenter(context, result -> {
                        if (!result) {
                            DialogToast.show(R.string.s_feedback_not_ready);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Long presses are not handled on either list.
     */
    @Override
    public void onItemLongClick(View view, int id, int position)
    {

    }

    /**
     * Devices limited to manual calibration need a preparation step first; all others go straight
     * to the hand calibration screen.
     */
    private void gotoCalibrationUI() {
        if (getDisplayManager().isOnlySupportManualCalibration()) {
            gotoManualCalibrationUI();
        } else {
            UIManager.INSTANCE.changeUI(PairSettingsHandCalibrationUI.class);
        }
    }


    /**
     * Shows the loading dialog, builds a new CalibrationRepository for this call, and moves to the
     * manual calibration screen only after preparation completes; on error it closes the dialog
     * and shows the message instead.
     */
    private void gotoManualCalibrationUI() {
        showLoadingDialog();
        CalibrationRepository presenter = new CalibrationRepository(getAppContext());
        presenter.prepareManualCalibration(new BaseDataListener<Object>() {
            @Override
            public void onComplete() {
                super.onComplete();
                UIManager.INSTANCE.changeUI(PairSettingsManualCalibrationUI.class);
                SettingsUI.this.closeDialog();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                SettingsUI.this.closeDialog();
                DialogToast.show(msg);
            }
        });
    }


    @OnClick(R.id.card_settings_reset)
    public void reset() {
        // Nothing is reset until OK is pressed; the dialog is tagged with this class's simple
        // name.
        new DialogOkCancel().setTitle(R.string.s_reset).setContentLine1(R.string.s_reset_tip).setContentLine2(R.string.s_are_you_sure_you_want_to_reset)
                .setOKText(R.string.s_reset_capital).setOkListener(view -> resetFactory()).show(UIManager.INSTANCE.getFragmentManager(), SettingsUI.class.getSimpleName());
    }

    private void resetFactory() {
        // The result comes back through SettingView.onResetFactorySuccess.
        getPresenter().restoreFactory();
    }

    /**
     * The only place isAppSettings changes. Example: true highlights the app tab, draws the left
     * underline, shows the app list and hides the watch scroll view; false does the reverse.
     */
    private void setSettingTypeView(boolean type) {
        isAppSettings = type;
        tv_app_settings.setTextColor(UIUtil.getColor(isAppSettings ? R.color.colorText : R.color.colorText50));
        tv_watch_settings.setTextColor(UIUtil.getColor(isAppSettings ? R.color.colorText50 : R.color.colorText));
        tv_select_line.setBackground(UIUtil.getDrawable(isAppSettings ? R.mipmap.setting_list_left_select : R.mipmap.setting_list_right_select));

        rcl_app_settings_list.setVisibility(isAppSettings ? View.VISIBLE : View.GONE);
        sv_watch_settings.setVisibility(isAppSettings ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResetFactorySuccess() {
        // After a successful factory reset the user is sent to select a device.
        UIManager.INSTANCE.changeUI(PairSelectDeviceUI.class);
    }
}
