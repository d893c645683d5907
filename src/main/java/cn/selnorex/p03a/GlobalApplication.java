/*
 * Starts the app process. It routes the server library's logging into VLog, tracks activities,
 * starts Fresco, builds the PresenterContext and from it the AppContext, then starts the HID bond
 * service. The static instance set here is how services and screens reach the AppContext. A
 * failure while building the contexts stops startup with an IllegalStateException.
 */
package cn.selnorex.p03a;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import cn.selnorex.bluetooth_bond.BluetoothDeviceBondService;
import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.countly.exception.CountException;
import cn.selnorex.p03a.bond.HidBluetoothDeviceObserver;
import cn.selnorex.p03a.manager.ActivityManager;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.presenter.PresenterContext;
import cn.selnorex.presenter.log.VLog;
import cn.selnorex.server.interfaces.ILogPrintfCall;
import cn.selnorex.server.util.LogUtil;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * App 入口：创建 Presenter 层上下文与 App 层上下文
 */
public class GlobalApplication extends Application {
    /**
     * 服务器地址；系统属性 selnorex.server.host 可把它指向别的服务器（如本机的替代服务器）
     */
    private static final String SERVER_HOST = "https://server.example/";
    private static final boolean IS_RELEASE = true;

    /**
     * Set at the start of onCreate; getContext returns null until then.
     */
    private static GlobalApplication sInstance;

    private AppContext mAppContext;
    private BluetoothDeviceBondService mBondService;

    /**
     * @return the application itself
     */
    public static Context getContext() {
        return sInstance;
    }

    public AppContext getAppContext() {
        return mAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other startup step, so code run during the rest of onCreate can already
        // call getContext.
        sInstance = this;
        // Each of the four LogUtil levels is forwarded to the VLog level of the same name.
        LogUtil.init(new ILogPrintfCall() {
            @Override
            public void iPrintf(String tag, String message) {
                VLog.i(tag, message);
            }

            @Override
            public void wPrintf(String tag, String message) {
                VLog.w(tag, message);
            }

            @Override
            public void ePrintf(String tag, String message) {
                VLog.e(tag, message);
            }

            @Override
            public void vPrintf(String tag, String message) {
                VLog.v(tag, message);
            }
        });
        registerActivityLifecycleCallbacks(ActivityManager.getInstance());
        Fresco.initialize(this);
        try {
            // The server host comes from the system property when it is set, otherwise from the
            // constant. The app version is empty when the package info cannot be read.
            PresenterContext presenterContext = new PresenterContext(this,
                    System.getProperty("selnorex.server.host", SERVER_HOST), IS_RELEASE, getAppVersion());
            mAppContext = new AppContext(presenterContext);
        } catch (PresenterException | CountException e) {
            // Both checked exceptions become one unchecked exception, so startup stops instead of
            // going on with mAppContext left null.
            throw new IllegalStateException(e);
        }
        // setUp is called only after the new context is stored in mAppContext.
        mAppContext.setUp();
        // L38IP watches are bonded as HID devices once connected.
        mBondService = new BluetoothDeviceBondService(new HidBluetoothDeviceObserver(this));
        // The bond service is kept in a field, so it stays referenced for as long as the
        // application lives.
        mBondService.start();
    }

    private String getAppVersion() {
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
