/*
 * Adapts the app's Bluetooth device to four module interfaces. Device and settings values are read
 * from PVSPCall, remote-control registrations go to the RemoteControlManager singleton, and
 * command work is held in a BluetoothContext and BluetoothStore built in the constructor. setup
 * registers a receiver for adapter on/off changes that tells the store when Bluetooth is switched
 * off, and release unregisters it. onCallBackHandle is an EventBus subscriber that turns
 * connection action strings into callbacks to the registered connect listeners on the main thread.
 */
package cn.selnorex.presenter.device;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.selnorex.architecture.model.IBluetoothDevice;
import cn.selnorex.bluetooth.implement.MBluetooth;
import cn.selnorex.bluetooth.interfaces.IRealTimeHeartRateCallback;
import cn.selnorex.commonsetting.model.bt.SettingBluetoothDevice;
import cn.selnorex.messagepush.MessagePushConfig;
import cn.selnorex.messagepush.MessagePushType;
import cn.selnorex.messagepush.model.MPBluetoothDevice;
import cn.selnorex.presenter.account.Account;
import cn.selnorex.presenter.interfaces.IRemoteDeviceRequest;
import cn.selnorex.presenter.interfaces.IRemoteFindPhotoControl;
import cn.selnorex.presenter.interfaces.IRemoteWeatherControl;
import cn.selnorex.presenter.interfaces.PVBluetoothCall;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.mode.GoalSettingMode;
import cn.selnorex.presenter.mode.SettingUnitMode;
import cn.selnorex.presenter.remotecontrol.RemoteControlManager;
import cn.selnorex.presenter.store.bluetooth.BluetoothContext;
import cn.selnorex.presenter.store.bluetooth.BluetoothStore;
import cn.selnorex.presenter.util.CommonUtil;
import cn.selnorex.presenter.util.WaterUtil;
import cn.selnorex.util.unit.DistanceUtil;
import cn.selnorex.workout.model.bt.WorkoutBluetoothDevice;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlueToothDevice implements IBluetoothDevice,
        MPBluetoothDevice,
        WorkoutBluetoothDevice,
        SettingBluetoothDevice {
    /**
     * A BluetoothContext wrapping the Android context, not an Android Context itself; bind and
     * connect state are read from it.
     */
    private BluetoothContext mContext;
    private BluetoothStore mStore;
    private BroadcastReceiver mBluetoothStateReceiver;
    private PVSPCall mPVSPCall;
    private List<OnDeviceConnectedListener> mConnectListenerList;
    private RemoteControlManager mRemoteControlManager;

    public BlueToothDevice(Context context, PVSPCall pvsp, PVBluetoothCall call) {
        this.mContext = new BluetoothContext(context);
        // The store receives this object, the context and the PV callback, so it can call back
        // into this device.
        this.mStore = new BluetoothStore(this, mContext, call);
        this.mPVSPCall = pvsp;
        // Shared singleton, so every registration below goes to one manager used across the app.
        this.mRemoteControlManager = RemoteControlManager.INSTANCE;
        this.mConnectListenerList = new ArrayList<>();
    }

    @Override
    public void addConnectListener(OnDeviceConnectedListener listener) {
        mConnectListenerList.add(listener);
    }

    public BluetoothContext getBluetoothContext() {
        return mContext;
    }

    @Override
    public void removeConnectListener(OnDeviceConnectedListener listener) {
        mConnectListenerList.remove(listener);
    }

    public BluetoothStore getBluetoothStore() {
        return mStore;
    }

    @Override
    public boolean isBind() {
        return mContext.isBind();
    }

    @Override
    public String getDeviceId() {
        return mPVSPCall.getWatchID();
    }

    @Override
    public int getDeviceWatchFaceSize() {
        // Returns a fixed 0, and the thumb size below does the same.
        return 0;
    }

    @Override
    public int getDeviceWatchFaceThumbSize() {
        return 0;
    }

    @Override
    public String getDeviceType() {
        String deviceType = mPVSPCall.getDeviceType();
        // Null from preferences becomes "", so the DeviceType checks in this class receive a
        // non-null string.
        return deviceType == null ? "" : deviceType;
    }

    @Override
    public boolean isSupportMultiSport() {
        return false;
    }

    public boolean isConnect() {
        return mContext.isConnect();
    }

    /**
     * 注册蓝牙开关状态监听，蓝牙关闭时通知BluetoothStore
     */
    public void setup(Context context) {
        mBluetoothStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Defaults to -1 when the extra is missing; only STATE_OFF triggers an action, and
                // turning-on or transitional states are ignored.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                if (state == BluetoothAdapter.STATE_OFF) {
                    mStore.onBluetoothClosed();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.setPriority(999);
        // release must follow setup, because it unregisters the receiver stored in the field here.
        context.registerReceiver(mBluetoothStateReceiver, intentFilter);
    }

    /**
     * 注销蓝牙开关状态监听
     */
    public void release(Context context) {
        context.unregisterReceiver(mBluetoothStateReceiver);
    }

    public GoalSettingMode getDeviceGoalSettingLocal() {
        GoalSettingMode mode = new GoalSettingMode();
        mode.setDistanceGoal(mPVSPCall.getDistanceGoal());
        mode.setStepGoal(mPVSPCall.getStepGoal());
        mode.setActiveGoal(mPVSPCall.getSportTimeGoal());
        mode.setCaloriesGoal(mPVSPCall.getCaloriesGoal());
        mode.setWaterGoal(mPVSPCall.getWaterGoal());
        mode.setSleepGoal(mPVSPCall.getSleepGoal());
        return mode;
    }

    public SettingUnitMode getSettingUnitModeLocal() {
        SettingUnitMode mode = new SettingUnitMode();
        // The stored unit int is reduced to a boolean: inch or not.
        mode.setInchUnit(DistanceUtil.isUnitInch(mPVSPCall.getUnit()));
        mode.setCelsiusUnit(mPVSPCall.getTemperatureUnit());
        // 时间格式 2 为12小时制
        mode.setIs12HourUnit(mPVSPCall.getTimeFormat() == 2);
        // Water unit int becomes an ounce-or-not boolean through WaterUtil.
        mode.setOzUnit(WaterUtil.isOzUnit(mPVSPCall.getWaterUnit()));
        mode.setAllCalories(mPVSPCall.getCaloriesType());
        return mode;
    }

    public void registerRealTimeHeartRate(IRealTimeHeartRateCallback listener) {
        MBluetooth.INSTANCE.registerRealTimeHeartRate(listener);
    }

    @Override
    public void registerWorkoutLocationControl(IRemoteWorkoutLocationControl control) {
        // Has the same effect as registerWorkoutLocationListener below; both forward to the
        // manager's workout-location registration.
        mRemoteControlManager.registerWorkoutLocationListener(control);
    }

    public void registerWorkoutLocationListener(IRemoteWorkoutLocationControl control) {
        mRemoteControlManager.registerWorkoutLocationListener(control);
    }

    @Override
    public void registerMusicControlListener(IRemoteMusicControl control) {
        mRemoteControlManager.registerRemoteMusicControl(control);
    }

    @Override
    public void registerPhoneListener(MPBluetoothDevice.IRemotePhoneControl listener) {
        mRemoteControlManager.registerRemotePhoneControl(listener);
    }

    @Override
    public void registerAGPSControlListener(AGPSControl listener) {

    }

    public void registerWeatherSyncListener(IRemoteWeatherControl listener) {
        mRemoteControlManager.registerWeatherRequest(listener);
    }

    public void registerRemoteFindPhoneListener(IRemoteFindPhotoControl listener) {
        mRemoteControlManager.registerRemoteFindPhone(listener);
    }

    public void registerDeviceRequestListener(IRemoteDeviceRequest listener) {
        mRemoteControlManager.registerDeviceRequest(listener);
    }

    /**
     * 检查用户是否已经离线绑定该设备
     *
     * @return true 已经离线绑定 false 从未绑定过设备
     */
    public boolean isOfflineBind(Account account) {
        String email = account.getAccountInfo().getEmail();
        // Offline pairing is looked up by the account's profile email.
        return CommonUtil.checkIsOfflinePair(email);
    }

    public String getWatchId() {
        return mPVSPCall.getWatchID();
    }

    /**
     * 获取设备名称
     *
     * @return 设备名称
     */
    public String getDeviceName() {
        return mPVSPCall.getDeviceName();
    }

    /**
     * 获取设备电池电量
     *
     * @return 设备电池电量 百分比
     */
    public int getBatteryPercent() {
        return mPVSPCall.getBatteryPower();
    }

    /**
     * 获取设备类型
     *
     * @return 设备类型
     */
    public String getProductCode() {
        // Returns the raw preference value, which can be null, unlike getDeviceType.
        return mPVSPCall.getDeviceType();
    }

    /**
     * 获取设备的Mac地址
     *
     * @return 设备的Mac地址
     */
    public String getMac() {
        return mPVSPCall.getMAC();
    }

    public String getImei() {
        return mPVSPCall.getIMEI();
    }

    /**
     * 获取设备的版本信息
     *
     * @return 设备的版本信息
     */
    public String getDeviceVersion() {
        return mPVSPCall.getDeviceVersion();
    }

    /**
     * 设置离线绑定
     *
     * @param state true 设置已离线绑定 false 取消离线绑定
     */
    public void setOfflineBind(Account account, boolean state) {
        String email = account.getAccountInfo().getEmail();
        mPVSPCall.setOfflinePairInfo(state ? email + "&" + getWatchId() : "");
    }

    @Override
    public MessagePushConfig getMessagePushConfig() {
        // L42A+ devices get the perfect-social push type and calendar support; X11 loses music and
        // social detail; any other code, including "", gets the new type with music and detail on.
        MessagePushType type = isSupportNewSocial() ? MessagePushType.ofPerfectSocial() : MessagePushType.ofNew();
        MessagePushConfig config = new MessagePushConfig(type);
        config.setSupportMusic(isSupportMusic());
        config.setSupportSocialDetail(isSupportDetailType());
        config.setSupportCalendar(DeviceType.isL42APType(getDeviceType()));
        return config;
    }

    private boolean isSupportMusic() {
        return !DeviceType.isX11Type(getDeviceType());
    }

    private boolean isSupportDetailType() {
        return !DeviceType.isX11Type(getDeviceType());
    }

    private boolean isSupportNewSocial() {
        return DeviceType.isL42APType(getDeviceType());
    }

    @Override
    public int getUnit() {
        return mPVSPCall.getUnit();
    }

    public void setUnit(int unit) {
        mPVSPCall.setUnit(unit);
    }

    @Override
    public int getReminderProtocol() {
        // Protocol 5 for P03A, P03B and L42A+ codes, otherwise 1, including an empty device type.
        if (DeviceType.isP03Or42ADeviceType(getDeviceType())) {
            return 5;
        } else {
            return 1;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallBackHandle(String action) {
        switch (action) {
            case "cn.selnorex.bluetooth.connected":
                // The command manager is enabled on connect and also on every failure action
                // below, then each listener is told true.
                getBluetoothContext().getCommandManager().setEnable(true);
                for (OnDeviceConnectedListener connectedListener : mConnectListenerList) {
                    connectedListener.onDeviceConnect(true);
                }
                break;
            case "cn.selnorex.bluetooth.disconnected":
            // Disconnect, timeout and connection exception are all reported to listeners as false;
            // any other action string is ignored.
            case "cn.selnorex.bluetooth.timeout":
            case "cn.selnorex.bluetooth.connected.exception":
                getBluetoothContext().getCommandManager().setEnable(true);
                for (OnDeviceConnectedListener connectedListener : mConnectListenerList) {
                    connectedListener.onDeviceConnect(false);
                }
                break;
        }
    }
}
