package cn.selnorex.messagepushnew.core;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One thing to send to the watch. A task without content asks its channel to send the latest
 * state (the calendar); otherwise the content is what is sent.
 */
public class MessagePushTask {
    private static final AtomicInteger sNextId = new AtomicInteger(1);

    private final int mId;
    private final Object mContent;

    public MessagePushTask() {
        this(null);
    }

    public MessagePushTask(Object content) {
        mId = sNextId.getAndIncrement();
        mContent = content;
    }

    public int getId() {
        return mId;
    }

    @SuppressWarnings("unchecked")
    public <T> T getContent() {
        return (T) mContent;
    }

    @Override
    public String toString() {
        return "MessagePushTask{" + mId + ", " + mContent + "}";
    }
}
