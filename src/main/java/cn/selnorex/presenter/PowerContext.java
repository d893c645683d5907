/*
 * Single access point of the presenter layer. It hands out the account manager and the signed-in
 * account, the application context and string resources, the remote, database, local and setting
 * stores, the watch device and its Bluetooth store, and the fitness manager. It also hands out the
 * objects behind the Bluetooth, scan, server and settings calls, plus two flags: whether the user
 * is signed in and whether the watch supplies the health data.
 */
package cn.selnorex.presenter;

import android.content.Context;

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

/**
 * Presenter 层的上下文：账户、各数据存储、手表与各调用入口
 */
public interface PowerContext {

    AccountManager getAccountManger();

    Account getAccount();

    Context getContext();

    String getString(int resId);

    PVBluetoothCall getPVBluetoothCall();

    PVBluetoothScanCall getBluetoothScanCall();

    PVServerCall getPVServerCall();

    PVSPCall getPVSPCall();

    RemoteStore getRemoteStore();

    DataBaseStore getDataBaseStore();

    LocalStore getLocalStore();

    SettingStore getSettingStore();

    BlueToothDevice getBlueToothDevice();

    BluetoothStore getBlueToothStore();

    FitnessManager getFitnessManager();

    boolean isUseDeviceData();

    boolean isLogin();
}
