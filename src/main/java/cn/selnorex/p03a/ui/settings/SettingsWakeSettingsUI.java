/*
 * Shows and edits a device's wake settings (raise to wake, always-on timeout, night mode and, on
 * one device type, a brightness level) as rows of one RecyclerView adapter. initData picks which
 * row holders the adapter gets from the device type. It then loads the settings over Bluetooth, or
 * from the cache when not connected or when the Bluetooth load fails, and updateView pushes the
 * result into the holders. Holder callbacks edit mViewModel in place: raise, always-on and
 * brightness changes are saved at once through saveWakeSettings, while night-mode edits wait for
 * goSave. Every load and save picks one of three repository methods by the same L38IP, mIsP03 or
 * other test.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.manager.TitleManager;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.adapter.WakeSettingAdapter;
import cn.selnorex.p03a.ui.adapter.viewHolder.WakeAlwaysOnHolder;
import cn.selnorex.p03a.ui.adapter.viewHolder.WakeBrightnessModeHolder;
import cn.selnorex.p03a.ui.adapter.viewHolder.WakeNightModeHolder;
import cn.selnorex.p03a.ui.adapter.viewHolder.WakeRaiseHolder;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.mode.SettingWakeViewModel;
import cn.selnorex.presenter.repositoty.WakeSettingRepository;

public class SettingsWakeSettingsUI extends BaseUI implements WakeRaiseHolder.OnWakeRaiseCallBack, WakeAlwaysOnHolder.OnWakeAlwaysOnCallBack
        , WakeNightModeHolder.OnWakeNightModeCallBack, WakeBrightnessModeHolder.OnWakeBrightnessModeCallBack {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    WakeSettingAdapter mAdapter;
    private WakeRaiseHolder mRaiseBrightHolder;
    private WakeAlwaysOnHolder mAlwaysOnHolder;
    private WakeNightModeHolder mNightModeHolder;
    private SettingWakeViewModel mViewModel;
    private WakeBrightnessModeHolder mBrightnessModeHolder;
    /**
     * Tells the repository which group of settings a save covers; each callback sets it just
     * before saving, and goSave overwrites it with the night-mode value.
     */
    private int mSettingType = WAKERAISE;
    /**
     * Set once in initData; it picks the P03 branch wherever the L38IP test is false.
     */
    private boolean mIsP03;
    private WakeSettingRepository mPresenter;
    /**
     * Setting-type codes; only their int values reach the repository save calls, through
     * mSettingType.
     */
    private static final int WAKERAISE = 0;
    private static final int WAKEALAYSON = 1;
    private static final int WAKENIGHTMODE = 2;
    private static final int WAKEBRIGHTNESS = 3;

    public SettingsWakeSettingsUI(Context context) {
        super(context, R.layout.ui_settings_wake_settings, R.string.s_wake_settings, 4, 8);
    }

    @Override
    protected void onCreate() {
        // Does all loading and saving for this screen, built from the application context.
        mPresenter = new WakeSettingRepository(getAppContext());
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingsUI.class);
    }

    /**
     * Sends the edits that the night-mode callbacks only keep in mViewModel. Nothing is sent while
     * Bluetooth is not connected. On success it leaves the screen and shows the saved toast; the
     * loading dialog closes on complete or error.
     */
    @Override
    public void goSave() {
        super.goSave();
        if(!AppUtil.checkBluetoothIsConnected(true)) {
            return;
        }
        BaseDataListener listener = new BaseDataListener<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onNext(Object object) {
                super.onNext(object);
                goBack();
                DialogToast.showSaved();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                closeDialog();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                closeDialog();
                DialogToast.show(error);
            }
        };
        // Always saved as the night-mode type, whatever callback last set mSettingType, since
        // night-mode changes reach the device only through this method.
        mSettingType = WAKENIGHTMODE;
        // Devices that are neither L38IP nor mIsP03 use saveWakeSettingOld, which takes no setting
        // type.
        if(DeviceConfig.INSTANCE.isL38IPDeviceType()) {
            mPresenter.saveL38IPWakeSetting(mSettingType, mViewModel, listener);
        } else if(mIsP03) {
            mPresenter.saveWakeSetting(mSettingType, mViewModel, listener);
        } else {
            mPresenter.saveWakeSettingOld(mViewModel, listener);
        }
    }
    /**
     * Saves straight after a single toggle or pick; unlike goSave it stays on this screen and uses
     * the mSettingType the caller has just set.
     */
    private void saveWakeSettings() {
        if(!AppUtil.checkBluetoothIsConnected(true)) {
            return;
        }
        BaseDataListener listener = new BaseDataListener<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onNext(Object object) {
                super.onNext(object);
                DialogToast.showSaved();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                closeDialog();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                closeDialog();
                DialogToast.show(error);
            }
        };
        if(DeviceConfig.INSTANCE.isL38IPDeviceType()) {
            mPresenter.saveL38IPWakeSetting(mSettingType, mViewModel, listener);
        } else if(mIsP03) {
            mPresenter.saveWakeSetting(mSettingType, mViewModel, listener);
        } else {
            mPresenter.saveWakeSettingOld(mViewModel, listener);
        }
    }
    @Override
    protected void initData() {
        mIsP03 = DeviceConfig.INSTANCE.isP03Or42ADeviceType();
        mRaiseBrightHolder = new WakeRaiseHolder(mRecyclerView, this);
        mAlwaysOnHolder = new WakeAlwaysOnHolder(mRecyclerView, this, mIsP03);
        mNightModeHolder = new WakeNightModeHolder(mRecyclerView, this);
        // L38IP gets raise, always-on and brightness rows, P03 gets raise, always-on and night
        // mode, all others only always-on. The night-mode holder is built in every case, so
        // updateView can call it even when it is not in the adapter; the brightness holder stays
        // null unless L38IP.
        if(DeviceConfig.INSTANCE.isL38IPDeviceType()) {
            mBrightnessModeHolder = new WakeBrightnessModeHolder(mRecyclerView, this);
            mAdapter = new WakeSettingAdapter(mRaiseBrightHolder, mAlwaysOnHolder, mBrightnessModeHolder);
        } else if(mIsP03) {
            mAdapter = new WakeSettingAdapter(mRaiseBrightHolder, mAlwaysOnHolder, mNightModeHolder);
        } else {
            mAdapter = new WakeSettingAdapter(mAlwaysOnHolder);
        }

        // The adapter is not attached here; updateView attaches it once data arrives.
        if(AppUtil.checkBluetoothIsConnected(true)) {
            loadBlueToothData();
        } else {
            loadCacheData();
        }

    }

    /**
     * Reads the current settings from the device with a loading dialog shown. On error it closes
     * the dialog and falls back to the cache, so the rows can still be filled.
     */
    private void loadBlueToothData() {
        BaseDataListener listener = new BaseDataListener<SettingWakeViewModel>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onNext(SettingWakeViewModel models) {
                super.onNext(models);
                updateView(models);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                closeDialog();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                closeDialog();
                loadCacheData();
                DialogToast.show(error);
            }
        };
        if(DeviceConfig.INSTANCE.isL38IPDeviceType()) {
            mPresenter.getWakeSettingL38IP(listener);
        } else if(mIsP03) {
            mPresenter.getWakeSetting(listener);
        } else {
            mPresenter.getWakeSettingOld(listener);
        }

    }

    /**
     * No loading dialog and no error callback here; the adapter is attached only if onNext runs.
     * L38IP and P03 share getCachedWakeSetting, the others use getCachedWakeSettingOld.
     */
    private void loadCacheData() {

        BaseDataListener listener = new BaseDataListener<SettingWakeViewModel>() {
            @Override
            public void onNext(SettingWakeViewModel models) {
                super.onNext(models);
                updateView(models);
            }

        };
        if(DeviceConfig.INSTANCE.isL38IPDeviceType()) {
            mPresenter.getCachedWakeSetting(listener);
        } else if(mIsP03) {
            mPresenter.getCachedWakeSetting(listener);
        } else {
            mPresenter.getCachedWakeSettingOld(listener);
        }
    }

    /**
     * Makes the loaded model the one every callback edits and every save sends. Night mode on
     * shows the Save label in the title, off clears it. The adapter is set last, after all holders
     * hold their values; this can run more than once, for example cache data after a Bluetooth
     * error, replacing mViewModel each time.
     */
    private void updateView(SettingWakeViewModel viewModel) {
        mViewModel = viewModel;
        mRaiseBrightHolder.setRaiseBright(mViewModel.isRaiseOn());
        if(viewModel.isAlwaysOn()) {
            mAlwaysOnHolder.setAlwaysOn();
        } else {
            mAlwaysOnHolder.setAlwaysOff(mViewModel.getOffIndex());
        }
        if(viewModel.isNightModeOn()){
            mNightModeHolder.setNightModeOn(mViewModel.getStartHour(), mViewModel.getStartMinutes(), mViewModel.getEndHour(), mViewModel.getEndMinutes(), mViewModel.getNightIndex());
            TitleManager.INSTANCE.setSave(UIUtil.getString(R.string.s_save_capital));
        } else {
            mNightModeHolder.setNightModeOff();
            TitleManager.INSTANCE.setSave("");
        }

        // Only L38IP builds this holder, so the others skip it.
        if(mBrightnessModeHolder != null) {
            mBrightnessModeHolder.setBrightnessLevel(mViewModel.getBrightnessLevel());
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRaiseBrightToggle(boolean isRaiseBrightOn) {
        mViewModel.setRaiseOn(isRaiseBrightOn);
        // Set before saveWakeSettings, which reads it for the repository call.
        mSettingType = WAKERAISE;
        saveWakeSettings();
    }

    @Override
    public void onBrightAlwaysOnToggle(boolean isAlwaysOn) {
        mViewModel.setAlwaysOn(isAlwaysOn);
        // The row is redrawn so it matches the new state before the save finishes.
        if(isAlwaysOn){
            mAlwaysOnHolder.setAlwaysOn();
        }else{
            mAlwaysOnHolder.setAlwaysOff(mViewModel.getOffIndex());
        }
        mSettingType = WAKEALAYSON;
        saveWakeSettings();
    }

    @Override
    public void onBrightTimeSelected(int index) {
        // Picking a timeout redraws the row in the off state with the new index, then saves it as
        // the always-on type.
        mViewModel.setOffIndex(index);
        mAlwaysOnHolder.setAlwaysOff(mViewModel.getOffIndex());
        mSettingType = WAKEALAYSON;
        saveWakeSettings();
    }

    @Override
    public void onNightModeToggle(boolean isNightModeOn) {
        // Changes only the model and the row; nothing is sent until goSave. Turning night mode on
        // shows the title Save label, turning it off leaves the label as it is.
        mViewModel.setNightModeOn(isNightModeOn);
        if(isNightModeOn){
            mNightModeHolder.setNightModeOn(mViewModel.getStartHour(), mViewModel.getStartMinutes(), mViewModel.getEndHour(), mViewModel.getEndMinutes(), mViewModel.getNightIndex());
            TitleManager.INSTANCE.setSave(UIUtil.getString(R.string.s_save_capital));
        }else{
            mNightModeHolder.setNightModeOff();
        }
        mSettingType = WAKENIGHTMODE;
    }

    @Override
    public void onBrightLevelSelected(int index) {
        // For night mode the selected row index is stored as is, with no reverse mapping.
        mViewModel.setNightIndex(index);
        // The row is redrawn with all five night-mode values so the new level shows next to the
        // current start and end times.
        mNightModeHolder.setNightModeOn(mViewModel.getStartHour(), mViewModel.getStartMinutes(), mViewModel.getEndHour(), mViewModel.getEndMinutes(), mViewModel.getNightIndex());
        mSettingType = WAKENIGHTMODE;
    }

    @Override
    public void onNighStartTimeChanged(int hour, int minutes) {
        // Stores the new start time and redraws the row; the device gets it on goSave.
        mViewModel.setStartHour(hour);
        mViewModel.setStartMinutes(minutes);
        mNightModeHolder.setNightModeOn(mViewModel.getStartHour(), mViewModel.getStartMinutes(), mViewModel.getEndHour(), mViewModel.getEndMinutes(), mViewModel.getNightIndex());
        mSettingType = WAKENIGHTMODE;
    }

    @Override
    public void onNightEndTimeChanged(int hour, int minutes) {
        // Stores the new end time and redraws the row; the device gets it on goSave.
        mViewModel.setEndHour(hour);
        mViewModel.setEndMinutes(minutes);
        mNightModeHolder.setNightModeOn(mViewModel.getStartHour(), mViewModel.getStartMinutes(), mViewModel.getEndHour(), mViewModel.getEndMinutes(), mViewModel.getNightIndex());
        mSettingType = WAKENIGHTMODE;
    }

    @Override
    public void onBrightnessLevelSelected(int index) {
        // the selected index maps in reverse order to the stored brightness level
        int brightnessLevel = 0;
        // Example: index 0 gives BRIGHTNESS_LEVEL_3 and index 2 gives BRIGHTNESS_LEVEL_1; any
        // other index keeps 0, and 0 is still saved.
        switch(index) {
            case 0:
                brightnessLevel = WakeBrightnessModeHolder.BRIGHTNESS_LEVEL_3;
                break;
            case 1:
                brightnessLevel = WakeBrightnessModeHolder.BRIGHTNESS_LEVEL_2;
                break;
            case 2:
                brightnessLevel = WakeBrightnessModeHolder.BRIGHTNESS_LEVEL_1;
                break;
        }
        mViewModel.setBrightnessLevel(brightnessLevel);
        mSettingType = WAKEBRIGHTNESS;
        saveWakeSettings();
    }
}
