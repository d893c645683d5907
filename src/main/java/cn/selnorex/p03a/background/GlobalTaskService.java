/*
 * Foreground service that hosts the background work. onCreate builds the broadcast listener, whose
 * closeService calls back into this service. onStartCommand shows the persistent notification on
 * the first start and then calls init on every start, which starts the Bluetooth service, the task
 * logic and the receiver. onDestroy unregisters and stops those tasks, then exits the app.
 */
package cn.selnorex.p03a.background;

import android.content.Intent;
import android.os.IBinder;

import cn.selnorex.p03a.mvp.base.BaseService;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.NotificationUtils;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.server.util.LogUtil;

public class GlobalTaskService extends BaseService {
    private String TAG = GlobalTaskService.class.getSimpleName();

    /**
     * Makes startForeground run only on the first start command, until closeService or onDestroy
     * resets it.
     */
    private boolean isServiceStarted = false;
    private GlobalTaskBroadcast mBroadCast;

    public GlobalTaskService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Routes the stop-app broadcast to this service's closeService.
        mBroadCast = new GlobalTaskBroadcast(getPowerContext()) {
            @Override
            public void closeService() {
                GlobalTaskService.this.closeService();
            }
        };
    }

    public void init(){
        LogUtil.i(TAG, "后台服务：准备开启服务...");
        PBluetooth.INSTANCE.startService();
        GlobalTaskLogic.INSTANCE.start();
        mBroadCast.start();
    }

    public void end(){
        GlobalTaskLogic.INSTANCE.end();
        mBroadCast.end();
    }

    public void closeService() {
        isServiceStarted = false;
        // Removes the notification, then stopService makes the system destroy the service, which
        // runs onDestroy.
        stopForeground(true);
        stopService(new Intent(this, GlobalTaskService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!isServiceStarted) {
            isServiceStarted = true;
            startForegroundNotify();
        }
        // Runs on every start command; the receiver ignores repeated registration, but the
        // Bluetooth service and task logic are started again each time.
        init();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 以前台服务方式运行，显示常驻通知
     */
    private void startForegroundNotify() {
        // startForeground needs a nonzero notification id; 1 is used here.
        startForeground(1, NotificationUtils.getAppNotification(this));
    }

    @Override
    public void onDestroy() {
        // Stops auto-connect and unregisters the receiver before the global exit.
        end();
        isServiceStarted = false;
        AppUtil.globalExit(true);
        stopForeground(true);
        super.onDestroy();
    }
}
