package cn.selnorex.messagepushnew.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A source of tasks, such as the calendar that changed; its tasks go to the channel it is set up
 * with. Tasks added before that wait for it.
 */
public class MessagePushTaskProducer<T extends MessagePushTask> {
    public interface OnMessagePushTaskAddListener<T extends MessagePushTask> {
        void onMessagePushTaskAdd(T task);
    }

    private OnMessagePushTaskAddListener<T> mListener;
    private final List<T> mWaiting = new ArrayList<>();

    public synchronized void setOnMessagePushTaskAddListener(OnMessagePushTaskAddListener<T> listener) {
        mListener = listener;
        if (listener != null) {
            for (T task : mWaiting) {
                listener.onMessagePushTaskAdd(task);
            }
            mWaiting.clear();
        }
    }

    public synchronized void notifyMessagePushTaskAdd(T task) {
        if (mListener != null) {
            mListener.onMessagePushTaskAdd(task);
        } else {
            mWaiting.add(task);
        }
    }
}
