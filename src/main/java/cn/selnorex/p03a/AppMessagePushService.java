/*
 * Adapts the message push library's notification service to this app. Each lookup the library
 * makes through MPContext is answered by the AppContext that GlobalApplication holds, and each
 * connect or disconnect of the push service is written into that AppContext as its availability
 * flag.
 */
package cn.selnorex.p03a;

import android.content.Context;

import cn.selnorex.architecture.model.ILocalStore;
import cn.selnorex.messagepush.MPContext;
import cn.selnorex.messagepush.MessagePushService;
import cn.selnorex.messagepush.model.MPBluetoothDevice;
import cn.selnorex.messagepush.model.MPBluetoothStore;
import cn.selnorex.p03a.mvp.AppContext;

/**
 * The app's notification listener: pushes to the watch through the app's device and stores, lets
 * a phone call pause the find-phone alarm, and tells the AppContext whether the system has
 * connected it (NotificationServiceManager retries until it has).
 */
public class AppMessagePushService extends MessagePushService {
    /**
     * Built on the first request and then reused, so the library gets the same MPContext object on
     * every call.
     */
    private MPContext mMPContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // The find-phone manager is added as a phone event listener, so phone events from the base
        // service reach it.
        addPhoneEventListener(getAppContext().getFindPhoneManager());
    }

    @Override
    protected void onPushServiceConnected() {
        getAppContext().setPushServiceAvailable(true);
    }

    @Override
    protected void onPushServiceDisConnected() {
        getAppContext().setPushServiceAvailable(false);
    }

    @Override
    protected MPContext getPresenterContext() {
        if (mMPContext == null) {
            // The AppContext is captured once. Each getter below forwards to it on every call, so
            // the device and stores returned are whatever AppContext holds at that moment.
            final AppContext appContext = getAppContext();
            mMPContext = new MPContext() {
                @Override
                public Context getContext() {
                    return appContext.getContext();
                }

                @Override
                public MPBluetoothDevice getBlueToothDevice() {
                    return appContext.getBlueToothDevice();
                }

                @Override
                public MPBluetoothStore getBlueToothStore() {
                    return appContext.getBlueToothStore();
                }

                @Override
                public ILocalStore getLocalStore() {
                    return appContext.getLocalStore();
                }
            };
        }
        return mMPContext;
    }

    /**
     * Works only after GlobalApplication.onCreate has run, since both the application instance and
     * its AppContext are set there.
     */
    private AppContext getAppContext() {
        return ((GlobalApplication) GlobalApplication.getContext()).getAppContext();
    }
}
