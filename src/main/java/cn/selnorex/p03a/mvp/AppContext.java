/*
 * Wraps an existing PowerContext, forwarding every PowerContext method to it, and builds the
 * app-level managers and services on top of it. The constructor creates these collaborators and
 * wires them as listeners of one another: the find-phone manager listens to the watch observable,
 * the data sync manager listens to auto sync, and the weather manager is registered with the
 * Bluetooth device. Construction only wires objects. setUp must be called afterwards to register
 * the event bus and start four services, and release undoes that by unregistering the event bus
 * and releasing the same four services.
 */
package cn.selnorex.p03a.mvp;

import android.content.Context;

import cn.selnorex.countly.EventCountManager;
import cn.selnorex.countly.exception.CountException;
import cn.selnorex.p03a.AppEventConfig;
import cn.selnorex.p03a.background.DeviceWatchObservable;
import cn.selnorex.p03a.background.GlobalEventService;
import cn.selnorex.p03a.loader.cache.LoadHistoryCache;
import cn.selnorex.p03a.manager.AutoSyncService;
import cn.selnorex.p03a.manager.DataSyncManager;
import cn.selnorex.p03a.manager.FindPhoneManager;
import cn.selnorex.p03a.manager.UIDisplayManager;
import cn.selnorex.p03a.manager.VersionCheckManager;
import cn.selnorex.p03a.manager.WeatherManager;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.account.Account;
import cn.selnorex.presenter.account.AccountManager;
import cn.selnorex.presenter.device.BlueToothDevice;
import cn.selnorex.presenter.fitness.FitnessManager;
import cn.selnorex.presenter.interfaces.PVBluetoothCall;
import cn.selnorex.presenter.interfaces.PVBluetoothScanCall;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.interfaces.PVServerCall;
import cn.selnorex.presenter.store.bluetooth.BluetoothStore;
import cn.selnorex.presenter.store.db.DataBaseStore;
import cn.selnorex.presenter.store.file.LocalStore;
import cn.selnorex.presenter.store.remote.RemoteStore;
import cn.selnorex.presenter.store.sp.SettingStore;
import cn.selnorex.workout.platform.WorkoutLocationManager;

/**
 * description ：app 层Context
 * <p>
 */
public class AppContext implements PowerContext {
    /**
     * The wrapped context that all overridden PowerContext methods delegate to; a null value fails
     * at the first dereference in the constructor.
     */
    private PowerContext mPowerContext;
    private WeatherManager mWeatherManager;
    private DeviceWatchObservable mDeviceWatchObservable;
    private GlobalEventService mEventService;
    private AutoSyncService mAutoSyncService;
    private FindPhoneManager mFindPhoneManager;
    private WorkoutLocationManager mWorkoutLocationManager;
    private DataSyncManager mDataSyncManager;
    private UIDisplayManager mUIDisplayManager;
    private EventCountManager mEventCountManager;
    private LoadHistoryCache mLoadHistoryCache;
    private VersionCheckManager mVersionCheckManager;

    public PowerContext getPowerContext() {
        return mPowerContext;
    }

    /**
     * Defaults to false and changes only through setPushServiceAvailable; nothing in this class
     * derives it.
     */
    private boolean mPushServiceAvailable;

    /**
     * Each listener object is created before the call that registers it, so reordering these lines
     * can register null; if CountException escapes, no AppContext is returned.
     */
    public AppContext(PowerContext context) throws CountException {
        mPowerContext = context;
        mLoadHistoryCache = new LoadHistoryCache(mPowerContext.getContext());

        mEventCountManager = new EventCountManager(mPowerContext.getContext(), new AppEventConfig());


        mWeatherManager = new WeatherManager(mPowerContext);
        mDeviceWatchObservable = new DeviceWatchObservable(getPowerContext());
        mEventService = new GlobalEventService(mPowerContext);
        mAutoSyncService = new AutoSyncService(mPowerContext);
        // FindPhoneManager and WorkoutLocationManager receive this while the constructor is still
        // running, so any field assigned after their lines is still null if they read it at that
        // moment.
        mFindPhoneManager = new FindPhoneManager(this);
        // Routes find-phone events from the watch observable to the manager created just above;
        // swapping these two lines would pass null.
        mDeviceWatchObservable.setFindPhoneListener(mFindPhoneManager);
        mWorkoutLocationManager = WorkoutLocationManager.getSystemLocationInstance(this);
        mDataSyncManager = new DataSyncManager(mPowerContext);
        // Auto sync triggers are handed to the data sync manager, which must already exist at this
        // point.
        mAutoSyncService.setOnAutoSyncListener(mDataSyncManager);
        // Takes the device and preference call objects straight from the wrapped context, the same
        // objects this class's delegating getters would return.
        mUIDisplayManager = new UIDisplayManager(mPowerContext.getBlueToothDevice(), mPowerContext.getPVSPCall());
        // Registers the weather manager built above with the Bluetooth device as its weather sync
        // listener.
        mPowerContext.getBlueToothDevice().registerWeatherSyncListener(mWeatherManager);
        mVersionCheckManager = new VersionCheckManager(mPowerContext);
    }

    public EventCountManager getEventCountManager() {
        return mEventCountManager;
    }

    public WeatherManager getWeatherService() {
        return mWeatherManager;
    }

    public AutoSyncService getAutoSyncService() {
        return mAutoSyncService;
    }

    public DataSyncManager getDataSyncManager() {
        return mDataSyncManager;
    }

    public WorkoutLocationManager getWorkoutLocationManager() {
        return mWorkoutLocationManager;
    }

    public void setUp() {
        // Enables event bus handling for the Bluetooth device first, then starts auto sync, the
        // watch observable, the global event service and find-phone in that order.
        AppUtil.setEventBus(getBlueToothDevice(), true);
        mAutoSyncService.setup();
        mDeviceWatchObservable.setUp();
        mEventService.setUp();
        mFindPhoneManager.setup();
    }

    @Override
    public AccountManager getAccountManger() {
        return mPowerContext.getAccountManger();
    }

    @Override
    public Account getAccount() {
        // Resolves through this class's own getAccountManger, so the result is whatever the
        // wrapped context's account manager holds as the logged-in account.
        return getAccountManger().getLoginAccount();
    }

    @Override
    public Context getContext() {
        return mPowerContext.getContext();
    }

    @Override
    public PVBluetoothCall getPVBluetoothCall() {
        return mPowerContext.getPVBluetoothCall();
    }

    @Override
    public PVBluetoothScanCall getBluetoothScanCall() {
        return mPowerContext.getBluetoothScanCall();
    }

    @Override
    public PVServerCall getPVServerCall() {
        return mPowerContext.getPVServerCall();
    }

    @Override
    public PVSPCall getPVSPCall() {
        return mPowerContext.getPVSPCall();
    }

    @Override
    public RemoteStore getRemoteStore() {
        return mPowerContext.getRemoteStore();
    }

    @Override
    public boolean isUseDeviceData() {
        return mPowerContext.isUseDeviceData();
    }

    @Override
    public DataBaseStore getDataBaseStore() {
        return mPowerContext.getDataBaseStore();
    }

    @Override
    public String getString(int resId) {
        return mPowerContext.getString(resId);
    }

    @Override
    public LocalStore getLocalStore() {
        return mPowerContext.getLocalStore();
    }

    @Override
    public BlueToothDevice getBlueToothDevice() {
        return mPowerContext.getBlueToothDevice();
    }

    @Override
    public BluetoothStore getBlueToothStore() {
        return mPowerContext.getBlueToothStore();
    }

    @Override
    public SettingStore getSettingStore() {
        return mPowerContext.getSettingStore();
    }

    @Override
    public FitnessManager getFitnessManager() {
        return mPowerContext.getFitnessManager();
    }

    @Override
    public boolean isLogin() {
        return mPowerContext.isLogin();
    }

    public LoadHistoryCache getLoadHistoryCache() {
        return mLoadHistoryCache;
    }

    public DeviceWatchObservable getDeviceWatchObservable() {
        return mDeviceWatchObservable;
    }

    public FindPhoneManager getFindPhoneManager() {
        return mFindPhoneManager;
    }

    public UIDisplayManager getUIDisplayManager() {
        return mUIDisplayManager;
    }

    public VersionCheckManager getVersionCheckManager() {
        return mVersionCheckManager;
    }

    public boolean isPushServiceAvailable() {
        return mPushServiceAvailable;
    }

    public void setPushServiceAvailable(boolean mPushServiceAvailable) {
        this.mPushServiceAvailable = mPushServiceAvailable;
    }


    /**
     * release
     */
    public void release() {
        // Disables event bus handling for the device, then releases event service, watch
        // observable, auto sync and find-phone in that order, which differs from the start order
        // in setUp.
        AppUtil.setEventBus(getBlueToothDevice(), false);
        mEventService.release();
        mDeviceWatchObservable.release();
        mAutoSyncService.release();
        mFindPhoneManager.release();
    }
}
