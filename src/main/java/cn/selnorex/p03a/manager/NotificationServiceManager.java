/*
 * Posts a check to the main thread every 10 seconds that, while AppContext reports the push
 * service unavailable, toggles the notification listener service for AppMessagePushService and
 * posts the next check. Once a check finds the service available, no further check is posted, so
 * startCheck must be called again to resume the checks.
 */
package cn.selnorex.p03a.manager;

import android.os.Handler;
import android.os.Looper;

import cn.selnorex.p03a.AppMessagePushService;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.utils.NotificationUtils;

import com.orhanobut.logger.Logger;

public class NotificationServiceManager
{
    private static final int CHECK_CIRCLE = 10 * 1000;
    private AppContext mAppContext;

    public NotificationServiceManager(AppContext appContext) {
        this.mAppContext = appContext;
    }

    public void startCheck() {
        checkDelay();
    }

    private void checkDelay() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> checkPushServiceAvailable(), CHECK_CIRCLE);
    }

    private void checkPushServiceAvailable() {
        if (!isPushServiceAvailable()) {
            NotificationUtils.toggleNotificationListenerService(mAppContext.getContext(), AppMessagePushService.class);
            checkDelay();
            Logger.d("message_push try start push service!");
        }
    }

    private boolean isPushServiceAvailable() {
        return mAppContext.isPushServiceAvailable();
    }
}
