/*
 * Coordinates data syncs from the device through an ActiveRepository, started either by the
 * auto-sync timer through onAutoSync or by hand through syncData(). A busy flag, set when the
 * repository reports the start and cleared on completion or on a message error, keeps a second
 * sync from starting while one runs. Each such outcome goes to an optional listener with whether
 * it succeeded and whether it was automatic.
 */
package cn.selnorex.p03a.manager;

import android.util.Log;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.p03a.manager.listener.OnDeviceDataSyncListener;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.repositoty.ActiveRepository;

/**
 * Description： 数据服务，主要与设备同步各项数据，负责协调自动同步和手动同步
 */
public class DataSyncManager implements AutoSyncService.OnAutoSyncListener {

    private static final String TAG = "DataSyncManager";

    private OnDeviceDataSyncListener mSyncListener;

    private boolean isOnSync;

    private ActiveRepository mActivityPresenter;

    public DataSyncManager(PowerContext powerContext) {
        this.isOnSync = false;
        this.mActivityPresenter = new ActiveRepository(powerContext);
    }

    /**
     * 设置设备结果监听
     *
     * @param onDeviceDataSyncListener 同步结果监听
     */
    public void setOnDeviceDataSyncListener(OnDeviceDataSyncListener onDeviceDataSyncListener) {
        this.mSyncListener = onDeviceDataSyncListener;
    }

    @Override
    public void onAutoSync() {
        syncData(true);
    }

    /**
     * 与设备同步数据
     *
     * @param auto true for auto sync, false for manual sync
     */
    private synchronized void syncData(final boolean auto) {
        // A request made while a sync is running is dropped with no listener call. The flag is set
        // in onStart, not here, so it only blocks once the repository has reported the start.
        if (isOnSync) return;

        // The start time is taken once and logged at start, completion and error, which ties
        // together the log lines of one sync.
        final long currentTimeMills = System.currentTimeMillis();
        mActivityPresenter.syncDataFromDevice(new BaseDataListener<Object>() {

            @Override
            public void onStart() {
                super.onStart();
                isOnSync = true;
                LogUtil.i(TAG, "同步设备数据 onStart=====时间===" + currentTimeMills + "=======");
            }

            @Override
            public void onComplete() {
                super.onComplete();

                LogUtil.i(TAG, "同步设备数据 onComplete=====时间===" + currentTimeMills + "=======");

                isOnSync = false;
                if (mSyncListener != null) {
                    mSyncListener.onDeviceDataSync(true, auto, null);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LogUtil.i(TAG, Log.getStackTraceString(throwable));
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);

                LogUtil.i(TAG, "同步设备数据 onError=====时间===" + currentTimeMills + "=======");

                isOnSync = false;
                if (mSyncListener != null) {
                    mSyncListener.onDeviceDataSync(false, auto, errorMsg);
                }
            }
        });
    }

    /**
     * 手动与设备同步数据
     */
    public synchronized void syncData() {
        syncData(false);
    }
}
