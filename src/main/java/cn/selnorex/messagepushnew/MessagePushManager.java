package cn.selnorex.messagepushnew;

import android.content.Context;

import cn.selnorex.messagepushnew.core.MessagePushChannel;
import cn.selnorex.messagepushnew.core.MessagePushExecutor;
import cn.selnorex.messagepushnew.core.MessagePushResultDispose;
import cn.selnorex.messagepushnew.core.MessagePushTask;
import cn.selnorex.messagepushnew.impl.calendar.CalendarManager;
import cn.selnorex.messagepushnew.log.LogConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the push channels (notifications, calls, SMS, music, calendar): each sends its tasks in order on
 * the main thread, and those that failed are sent again when the watch connects again.
 */
public class MessagePushManager {
    /**
     * Messages kept while the watch can't take them.
     */
    private static final int MAX_PENDING_MESSAGE = 16;

    private final List<MessagePushChannel<?>> mChannels = new ArrayList<>();
    private LogConfig mLogConfig = new LogConfig.Builder().build();

    public void setLogConfig(LogConfig logConfig) {
        mLogConfig = logConfig;
    }

    public LogConfig getLogConfig() {
        return mLogConfig;
    }

    /**
     * Messages (notifications, SMS): each one is sent, and kept for a restart when it fails.
     */
    public <T extends MessagePushTask> MessagePushChannel<T> setupMessagePush(Context context, String name, MessagePushExecutor<T> executor) {
        return addChannel(new MessagePushChannel<>(name, context.getMainLooper(), MAX_PENDING_MESSAGE, true, executor, this));
    }

    /**
     * A call's ring and end, in order; what failed is not sent again, the call is over by then.
     */
    public <T extends MessagePushTask> MessagePushChannel<T> setupCallPush(Context context, MessagePushExecutor<T> executor) {
        return addChannel(new MessagePushChannel<>("call", context.getMainLooper(), MAX_PENDING_MESSAGE, false, executor, this));
    }

    /**
     * A state (the music player): only the latest is sent.
     */
    public <T extends MessagePushTask> MessagePushChannel<T> setupStatePush(Context context, String name, MessagePushExecutor<T> executor) {
        return addChannel(new MessagePushChannel<>(name, context.getMainLooper(), 1, true, executor, this));
    }

    /**
     * The calendar: each change the CalendarManager reports asks for the latest events to be sent.
     */
    public MessagePushResultDispose<MessagePushTask> setupCalendarPush(Context context, CalendarManager calendarManager, MessagePushExecutor<MessagePushTask> executor) {
        MessagePushChannel<MessagePushTask> channel = setupStatePush(context, "calendar", executor);
        calendarManager.setOnMessagePushTaskAddListener(channel::add);
        return channel;
    }

    private <T extends MessagePushTask> MessagePushChannel<T> addChannel(MessagePushChannel<T> channel) {
        synchronized (mChannels) {
            mChannels.add(channel);
        }
        return channel;
    }

    /**
     * The watch has connected: what failed is sent again.
     */
    public void restartPush() {
        synchronized (mChannels) {
            for (MessagePushChannel<?> channel : mChannels) {
                channel.restart();
            }
        }
    }

    /**
     * Drops every task that waits or failed; the channels stay set up.
     */
    public void release() {
        synchronized (mChannels) {
            for (MessagePushChannel<?> channel : mChannels) {
                channel.clear();
            }
        }
    }
}
