/*
 * Runs the periodic background Bluetooth auto-connect as a single enum instance.
 * restartAutoConnect lazily builds an interval stream (first tick after 2 s, then every 60 s),
 * disposes any earlier subscription and subscribes again on the io scheduler. Each tick checks the
 * Bluetooth switch, location permission and login state before calling connectByScan and logging
 * whether the push service is running. stopAutoConnect and end cancel the timer, and start only
 * installs a VM policy.
 */
package cn.selnorex.p03a.background;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.os.StrictMode;

import cn.selnorex.p03a.AppMessagePushService;
import cn.selnorex.p03a.GlobalApplication;
import cn.selnorex.p03a.permission.PermissionUtil;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.server.util.LogUtil;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public enum GlobalTaskLogic {
    INSTANCE;
    private String TAG = GlobalTaskLogic.class.getSimpleName();
    /**
     * Built once and reused; Flowable.interval is cold, so each new subscription gets its own
     * timer starting again at tick 0.
     */
    private Flowable<Long> minuteEvent;
    /**
     * At most one live subscription, because restartAutoConnect disposes the previous one before
     * storing the new one.
     */
    private Disposable autoConnectedTask;

    public void start() {
        setVmPolicy();
    }

    public void end() {
        stopAutoConnect();
        autoConnectedTask = null;
    }

    /**
     * On API 24 and later, installs a VM policy built with no detections enabled, replacing
     * whatever policy was set before.
     */
    private void setVmPolicy() {
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    public void restartAutoConnect(PowerContext powerContext) {
        if (minuteEvent == null) {
            // Ticks arrive at 2 s, 62 s, 122 s and so on, carrying the values 0, 1, 2 and so on.
            minuteEvent = Flowable.interval(2, 60, TimeUnit.SECONDS).subscribeOn(Schedulers.io());
        }
        // Disposing first keeps repeated restarts from stacking several timers.
        stopAutoConnect();
        autoConnectedTask = minuteEvent.observeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Each failed check logs and skips only this tick; the next tick, 60 s
                        // later, checks again.
                        if (!DeviceUtil.checkBluetoothStatus()) {
                            LogUtil.i(TAG, "后台自动连接：没打开蓝牙开关，不能工作...");
                            return;
                        }
                        if (!PermissionUtil.INSTANCE.checkGPS()) {
                            LogUtil.i(TAG, "后台自动连接：没有给gps权限，不能工作...");
                            return;
                        }
                        if (!powerContext.isLogin()) {
                            LogUtil.i(TAG, "后台自动连接：已经退出登录，不能工作...");
                            return;
                        }

                        LogUtil.i(TAG, "后台自动连接：准备自动连接（若已经连接 或 之前已连接 或 未绑定，会自动跳过...）");
                        PBluetooth.INSTANCE.connectByScan();
                        //判断app消息推送服务是否存在，并打印
                        checkNotificationSwitch();
                    }
                });
    }

    public void stopAutoConnect() {
        if (autoConnectedTask != null && !autoConnectedTask.isDisposed()) autoConnectedTask.dispose();
        autoConnectedTask = null;
    }

    private void checkNotificationSwitch() {
        ComponentName componentName = new ComponentName(GlobalApplication.getContext(),
                AppMessagePushService.class);
        boolean isFind = false;
        ActivityManager activityManager = (ActivityManager) GlobalApplication.getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) return;
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (serviceList == null) return;
        for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {
            // Requires both the component and this process's pid, so a match in another process
            // does not count; the loop scans the whole list.
            if (serviceInfo.service.equals(componentName)
                    && serviceInfo.pid == Process.myPid()) {
                isFind = true;
            }
        }
        LogUtil.i(TAG, "通知是否存活 : " + isFind);
    }
}
