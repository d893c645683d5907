/*
 * Builds the presenter layer's objects and serves them through PowerContext. The constructor first
 * registers this object with PresenterAppContext. It then starts the server and settings
 * singletons, creates the account manager and the stores built on it, the fitness manager from the
 * stored fitness setting, and the watch device. Last, it passes the server its parameters,
 * including the signed-in token. The call getters return enum singletons, and the store getters
 * return the objects made here. A second instance would replace the first in PresenterAppContext.
 */
package cn.selnorex.presenter;

import android.content.Context;

import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.presenter.account.Account;
import cn.selnorex.presenter.account.AccountManager;
import cn.selnorex.presenter.device.BlueToothDevice;
import cn.selnorex.presenter.fitness.FitnessManager;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PBluetoothScan;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.implement.PServer;
import cn.selnorex.presenter.interfaces.PVBluetoothCall;
import cn.selnorex.presenter.interfaces.PVBluetoothScanCall;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.interfaces.PVServerCall;
import cn.selnorex.presenter.remotecontrol.RemoteControlManager;
import cn.selnorex.presenter.store.bluetooth.BluetoothStore;
import cn.selnorex.presenter.store.db.DataBaseStore;
import cn.selnorex.presenter.store.file.LocalStore;
import cn.selnorex.presenter.store.remote.RemoteStore;
import cn.selnorex.presenter.store.sp.SettingStore;
import cn.selnorex.server.ServerVal;
import cn.selnorex.server.util.ServerAppContext;

/**
 * PowerContext 的实现：创建账户管理、各数据存储、手表设备，并初始化服务器参数与远程控制
 */
public class PresenterContext implements PowerContext {
    /**
     * Version of the city list kept in the LocalStore disk cache.
     */
    private static final int CITY_INFO_VERSION = 1;

    private Context mContext;
    private AccountManager mAccountManager;
    private DataBaseStore mDataBaseStore;
    private RemoteStore mRemoteStore;
    private LocalStore mLocalStore;
    private SettingStore mSettingStore;
    private FitnessManager mFitnessManager;
    private BlueToothDevice mBlueToothDevice;

    /**
     * @param host       服务器地址（RemoteStore 的 baseUrl）
     * @param isRelease  是否正式服务器
     * @param appVersion App 版本
     */
    public PresenterContext(Context context, String host, boolean isRelease, String appVersion) throws PresenterException {
        // Only the application context is kept, so this long-lived object does not hold on to the
        // screen that built it.
        mContext = context.getApplicationContext();
        // Set first: the stores and RemoteControlManager below read the context through it.
        PresenterAppContext.INSTANCE.init(mContext, this);
        ServerAppContext.INSTANCE.init(mContext);
        PSP.INSTANCE.init(mContext);

        // The account manager is created first because the database, remote, local and setting
        // stores all take it.
        mAccountManager = new AccountManager(mContext);
        mDataBaseStore = new DataBaseStore(mContext, mAccountManager);
        mRemoteStore = new RemoteStore(mAccountManager, host);
        mLocalStore = new LocalStore(mContext, mAccountManager, CITY_INFO_VERSION);
        mSettingStore = new SettingStore(mContext, mAccountManager);
        // This reads the fitness setting from mSettingStore, so it has to come after the setting
        // store is created.
        mFitnessManager = new FitnessManager(mContext, mSettingStore.getFitnessSetting());
        mBlueToothDevice = new BlueToothDevice(mContext, PSP.INSTANCE, PBluetooth.INSTANCE);
        mBlueToothDevice.setup(mContext);

        // When no one is signed in, getLoginAccount gives null and the server starts with an empty
        // token.
        Account account = getAccount();
        PServer.INSTANCE.initParameter(isRelease, account == null ? "" : account.getToken(), host,
                ServerVal.customerCode, appVersion);
        // This runs last, after the stores, the device and the server's parameters exist.
        RemoteControlManager.INSTANCE.init();
    }

    @Override
    public AccountManager getAccountManger() {
        return mAccountManager;
    }

    @Override
    public Account getAccount() {
        // The account is read from the manager on each call rather than cached, so it follows the
        // current login.
        return mAccountManager.getLoginAccount();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public String getString(int resId) {
        return mContext.getString(resId);
    }

    @Override
    public PVBluetoothCall getPVBluetoothCall() {
        // The call objects are enum singletons, so every PresenterContext returns the same
        // instances.
        return PBluetooth.INSTANCE;
    }

    @Override
    public PVBluetoothScanCall getBluetoothScanCall() {
        return PBluetoothScan.INSTANCE;
    }

    @Override
    public PVServerCall getPVServerCall() {
        return PServer.INSTANCE;
    }

    @Override
    public PVSPCall getPVSPCall() {
        return PSP.INSTANCE;
    }

    @Override
    public RemoteStore getRemoteStore() {
        return mRemoteStore;
    }

    @Override
    public DataBaseStore getDataBaseStore() {
        return mDataBaseStore;
    }

    @Override
    public LocalStore getLocalStore() {
        return mLocalStore;
    }

    @Override
    public SettingStore getSettingStore() {
        return mSettingStore;
    }

    @Override
    public BlueToothDevice getBlueToothDevice() {
        return mBlueToothDevice;
    }

    @Override
    public BluetoothStore getBlueToothStore() {
        // The Bluetooth store is read from the device on each call rather than cached here.
        return mBlueToothDevice.getBluetoothStore();
    }

    @Override
    public FitnessManager getFitnessManager() {
        return mFitnessManager;
    }

    /**
     * The watch is the source of the health data.
     */
    @Override
    public boolean isUseDeviceData() {
        return true;
    }

    @Override
    public boolean isLogin() {
        // "Signed in" means the account manager has a login account. It is checked on each call,
        // so a sign-out shows at once.
        return getAccount() != null;
    }
}
