/*
 * Runs a repeating timer that tells one listener to start a device sync on each tick where the
 * saved auto-sync switch is on and the context reports a login plus a bound, enabled and connected
 * device. setup starts the timer only if the switch was saved as on. startAutoSync and
 * stopAutoSync both save the switch and then start or dispose the timer. release just stops it.
 */
package cn.selnorex.p03a.manager;

import android.content.IntentFilter;
import android.util.Log;

import cn.selnorex.presenter.PowerContext;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 定时自动与设备同步
 */
public class AutoSyncService {

    public interface OnAutoSyncListener {
        /**
         * 同步开始
         */
        void onAutoSync();
    }

    public static final String ACTION_AUTO_SYNC = "auto_sync";

    private Disposable disposable;
    private PowerContext mPowerContext;
    private OnAutoSyncListener mAutoSyncListener;

    public AutoSyncService(PowerContext powerContext) {
        this.mPowerContext = powerContext;
    }

    public void setup() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_AUTO_SYNC);

        if (mPowerContext.getPVSPCall().getAutoSyncSwitch()) startAutoSync();
    }

    public void setOnAutoSyncListener(OnAutoSyncListener autoSyncListener) {
        this.mAutoSyncListener = autoSyncListener;
    }

    public void release() {
        stopAutoSync();
    }

    public void startAutoSync() {
        mPowerContext.getPVSPCall().setAutoSyncSwitch(true);

        // Disposing any running timer first keeps a repeated start from leaving two timers firing
        // side by side.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // Fires at once and then every 60 seconds; ticks are delivered on the Android main thread,
        // and errors are only printed.
        disposable = Flowable.interval(0, 60, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> syncData(), Throwable::printStackTrace);
    }

    public void stopAutoSync() {
        mPowerContext.getPVSPCall().setAutoSyncSwitch(false);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private void syncData() {
        if (!mPowerContext.isLogin() ||
                !mPowerContext.getPVSPCall().getAutoSyncSwitch() ||
                !mPowerContext.getBlueToothDevice().isBind() ||
                !mPowerContext.getBlueToothDevice().getBluetoothContext().getCommandManager().isEnable() ||
                !mPowerContext.getBlueToothDevice().isConnect()) return;

        Log.e("syncData", "start!");
        // setOnAutoSyncListener must have been called before a tick passes the checks above,
        // because the listener is used here without a null check.
        mAutoSyncListener.onAutoSync();
    }

}
