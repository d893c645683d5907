/*
 * Pushes the phone's latest calendar events to the Bluetooth device as tasks run by
 * MessagePushManager. setUp creates the CalendarManager, registers it through setupCalendarPush,
 * keeps the returned result handler and listens on EventBus. Each task the push manager runs calls
 * onCalendarContentUpdate, which sends up to 16 events through the repository and reports the
 * outcome to mDispose. pushCalendarIfNeed queues a new task and must follow setUp, since
 * mCalendarManager is null before it.
 */
package cn.selnorex.messagepush.manager;

import android.Manifest;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.bluetoothannotation.exception.BluetoothProtocolException;
import cn.selnorex.commonmodel.model.PermissionEventMode;
import cn.selnorex.messagepush.MPContext;
import cn.selnorex.messagepush.repository.MessagePushRepository;
import cn.selnorex.messagepushnew.MessagePushManager;
import cn.selnorex.messagepushnew.core.MessagePushResultDispose;
import cn.selnorex.messagepushnew.core.MessagePushTask;
import cn.selnorex.messagepushnew.impl.calendar.CalendarManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppCalendarManager {

    /**
     * 手环端只能存16个事件
     */
    private static final int MOST_CALENDAR_COUNT = 16;
    /**
     * 日历只能支持8个月份
     */
    private static final int MOST_MONTH_COUNT = 8;
    private static final String TAG_CALENDAR_PUSH = "calendar_push";
    private MPContext mMPContext;
    /**
     * rx presenter
     */
    private MessagePushRepository mPresenter;
    private CalendarManager mCalendarManager;
    private MessagePushResultDispose<MessagePushTask> mDispose;

    public AppCalendarManager(final MPContext presenterContext) {
        mMPContext = presenterContext;
    }

    /**
     * 设备主动连接上，检测是否需要push事件给手表
     */
    public void pushCalendarIfNeed() {
        // Adding an empty task lets the push manager schedule a run that ends in
        // onCalendarContentUpdate.
        mCalendarManager.notifyMessagePushTaskAdd(new MessagePushTask());
    }

    public void setUp(MessagePushManager messagePushManager, MessagePushRepository presenter) {
        mPresenter = presenter;

        // setup is called here and again when READ_CALENDAR is granted later.
        mCalendarManager = new CalendarManager(mMPContext.getContext());
        mCalendarManager.setup();
        // The returned handler is where every task's result must be reported.
        mDispose = messagePushManager.setupCalendarPush(mMPContext.getContext(), mCalendarManager, (messagePushTask) -> {
            onCalendarContentUpdate(messagePushTask);
        });

        EventBus.getDefault().register(this);
    }

    /**
     * Only stops the permission events; the CalendarManager and handler stay in place.
     */
    public void release(){
        EventBus.getDefault().unregister(this);
    }

    private void onCalendarContentUpdate(final MessagePushTask pushTask) {
        // A device without calendar support gets nothing sent, but the task is still reported with
        // true so it is finished.
        if (!mMPContext.getBlueToothDevice().getMessagePushConfig().isSupportCalendar()) {
            mDispose.setResult(pushTask, true, null);
            return;
        }
        // MOST_CALENDAR_COUNT caps the request at 16 events, the device's limit.
        mPresenter.sendLatestCalendarToDevice(MOST_CALENDAR_COUNT, new BaseDataListener<Object>() {
            @Override
            public void onComplete() {
                super.onComplete();
                mDispose.setResult(pushTask, true, null);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Only a bound device failing with protocol error code -17 or -18 reports false;
                // any other error, or an unbound device, reports true with the message.
                if (mMPContext.getBlueToothDevice().isBind() && throwable instanceof BluetoothProtocolException && (((BluetoothProtocolException) throwable).getErrorCode() == -17 || ((BluetoothProtocolException) throwable).getErrorCode() == -18)) {
                    mDispose.setResult(pushTask, false, throwable.getMessage());
                } else {
                    mDispose.setResult(pushTask, true, throwable.getMessage());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPermissionGranted(PermissionEventMode model) {
        // Re-running setup once calendar read permission arrives lets later pushes read events.
        if (model.containPermission(Manifest.permission.READ_CALENDAR)) {
            mCalendarManager.setup();
        }
    }
}
