/*
 * Listens to system notifications and links phone features (notifications, music, calls, SMS,
 * calendar) to a Bluetooth device. onCreate builds the shared repository, MessagePushManager and
 * ContactManager, then one manager per feature, wiring them to the device's listeners and
 * EventBus. Posted and removed notifications go to the notification manager, which also feeds
 * music notifications to the music manager. mIsConnected makes the listener connect and disconnect
 * callbacks run their setup or teardown once each. Subclasses supply the MPContext and the connect
 * and disconnect hooks.
 */
package cn.selnorex.messagepush;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import cn.selnorex.architecture.model.IBluetoothDevice;
import cn.selnorex.commonmodel.event.BaseEvent;
import cn.selnorex.messagepush.manager.AppCalendarManager;
import cn.selnorex.messagepush.manager.AppCallManager;
import cn.selnorex.messagepush.manager.AppMusicManager;
import cn.selnorex.messagepush.manager.AppNotificationManager;
import cn.selnorex.messagepush.manager.AppSmsManager;
import cn.selnorex.messagepush.manager.ContactManager;
import cn.selnorex.messagepush.repository.MessagePushRepository;
import cn.selnorex.messagepushnew.MessagePushManager;
import cn.selnorex.messagepushnew.log.LogConfig;
import cn.selnorex.messagepushnew.log.MessagePushLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public abstract class MessagePushService extends NotificationListenerService implements IBluetoothDevice.OnDeviceConnectedListener {

    /**
     * 应用推送管理
     */
    private AppNotificationManager mNotificationManager;
    private AppMusicManager mAppMusicManager;
    private AppCallManager mAppCallManager;
    private AppSmsManager mSmsManager;
    private AppCalendarManager mAppCalendarManager;
    /**
     * rx presenter
     */
    private MessagePushRepository mPresenter;

    private MessagePushManager mMessagePushManager;

    private ContactManager mContactManager;
    /**
     * 推送服务的连接状况
     */
    private boolean mIsConnected = false;


    /**
     * Call, SMS and calendar managers are set up here, while notification and music managers wait
     * for onListenerConnected.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("message_push PushService onCreate");
        getPresenterContext().getBlueToothDevice().addConnectListener(this);
        mPresenter = new MessagePushRepository(getPresenterContext());
        mMessagePushManager = new MessagePushManager();
        mContactManager = new ContactManager();
        // The notification manager must exist before initMusicManager, which installs its music
        // listener on it.
        initNotificationManager();
        initMusicManager();
        initCallManager();
        initSmsManager();
        initCalendarManager();
        initLogger();

        // Registration pairs with the unregister in onDestroy and enables onEvent below.
        EventBus.getDefault().register(this);

    }

    /**
     * Logs go both to Logcat under "message_push" and to Timber.
     */
    private void initLogger() {
        MessagePushLogger messagePushLogger = new MessagePushLogger() {
            @Override
            public void e(String message) {
                Log.e("message_push", message);
                Timber.e(message);
            }

            @Override
            public void d(String message) {
                Log.d("message_push", message);
                Timber.d(message);
            }
        };
        LogConfig logConfig = new LogConfig.Builder()
                .setDebug(false)
                .setMessagePushLogger(messagePushLogger)
                .build();
        mMessagePushManager.setLogConfig(logConfig);

    }

    private void initNotificationManager() {
        // The method reference lets the manager query the notifications that are currently active.
        mNotificationManager = new AppNotificationManager(getPresenterContext(), this::getActiveNotifications);

    }

    private void initMusicManager() {
        mAppMusicManager = new AppMusicManager(getPresenterContext(), this);
        // Music notification updates flow to the music manager, and the device's music control
        // commands reach it through the registration below.
        mNotificationManager.setOnMusicNotificationUpdateListener(mAppMusicManager.getMusicUpdateListener());
        getPresenterContext().getBlueToothDevice().registerMusicControlListener(mAppMusicManager);
    }

    private void initCallManager() {
        mAppCallManager = new AppCallManager(getPresenterContext());
        // All managers share one MessagePushManager, repository and ContactManager.
        mAppCallManager.setUp(mMessagePushManager, mPresenter);
        mAppCallManager.setContactManager(mContactManager);
        getPresenterContext().getBlueToothDevice().registerPhoneListener(mAppCallManager);
    }

    private void initSmsManager() {
        mSmsManager = new AppSmsManager(getPresenterContext());
        mSmsManager.setup(mMessagePushManager, mPresenter);
        mSmsManager.setContactManager(mContactManager);
    }

    private void initCalendarManager() {
        mAppCalendarManager = new AppCalendarManager(getPresenterContext());
        mAppCalendarManager.setUp(mMessagePushManager, mPresenter);
    }

    /**
     * Requires onCreate to have run, since mAppCallManager is created there.
     */
    protected void addPhoneEventListener(AppCallManager.OnAppCallEventListener listener) {
        mAppCallManager.addOnAppCallEventListener(listener);
    }

    @Override
    public final void onListenerConnected() {
        super.onListenerConnected();
        // The flag keeps a repeated connect callback from setting the managers up twice;
        // onPushServiceConnected runs before that setup.
        if (!mIsConnected) {
            Timber.d("message_push onListenerConnected");
            mIsConnected = true;
            onPushServiceConnected();
            mNotificationManager.setup(mMessagePushManager, mPresenter);
            mAppMusicManager.setUp(mMessagePushManager, mPresenter);
        }

    }

    @Override
    public final void onListenerDisconnected() {
        super.onListenerDisconnected();
        // Teardown runs only if a connect was seen, and release clears the flag.
        if (mIsConnected) {
            Timber.d("message_push onListenerDisconnected");
            release();
        }
    }

    @Override
    public void onDestroy() {
        Timber.d("message_push onDestroy");
        super.onDestroy();
        // Skipped after a listener disconnect already released, so the shared managers are not
        // released twice.
        if (mIsConnected) {
            release();
        }
        getPresenterContext().getBlueToothDevice().removeConnectListener(this);
        // The calendar manager is released only here, not in release(), matching its setup in
        // onCreate.
        mAppCalendarManager.release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The subclass hook runs before the managers are released; the notification and calendar
     * managers are left untouched.
     */
    private void release() {
        onPushServiceDisConnected();

        mIsConnected = false;

        mMessagePushManager.release();
        mAppMusicManager.release();
        mAppCallManager.release();
        mSmsManager.release();
    }

    /**
     * Invoked once per listener connect, before notification and music setup.
     */
    protected abstract void onPushServiceConnected();

    protected abstract void onPushServiceDisConnected();

    /**
     * post 资讯、短信、来电、音乐等状态焕然
     *
     * @param sbn sbn
     */
    @Override
    public final void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        // The service itself is passed along with the notification.
        mNotificationManager.onNotificationPosted(this, sbn);
    }

    /**
     * remove 资讯、短信、来电、音乐等状态焕然
     *
     * @param sbn sbn
     */
    @Override
    public final void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        mNotificationManager.onNotificationRemoved(this, sbn);
    }

    @Override
    public void onDeviceConnect(boolean connected) {
        // Only a connect triggers work: pending pushes restart, music state is resent and a
        // calendar push is queued; a disconnect is ignored here.
        if (connected) {
            mMessagePushManager.restartPush();
            mAppMusicManager.checkMusicStatus();
            mAppCalendarManager.pushCalendarIfNeed();
        }
    }

    /**
     * Read from onCreate onward, so the subclass must return it ready before the service is
     * created.
     */
    protected abstract MPContext getPresenterContext();

    protected ContactManager getContactManager() {
        return mContactManager;
    }

    /**
     * Delivered on the main thread; the generic type is erased, so EventBus matches it by
     * BaseEvent itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent<SocialMediaCache> baseEvent) {
        mNotificationManager.onUpdatePackageTypeData(baseEvent.getData());
    }
}
