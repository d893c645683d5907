package cn.selnorex.messagepushnew.core;

/**
 * A source of tasks, such as the calendar that changed; its tasks go to the channel it is set up
 * with.
 */
public class MessagePushTaskProducer<T extends MessagePushTask> {
    public interface OnMessagePushTaskAddListener<T extends MessagePushTask> {
        void onMessagePushTaskAdd(T task);
    }

    private OnMessagePushTaskAddListener<T> mListener;

    public void setOnMessagePushTaskAddListener(OnMessagePushTaskAddListener<T> listener) {
        mListener = listener;
    }

    public void notifyMessagePushTaskAdd(T task) {
        if (mListener != null) {
            mListener.onMessagePushTaskAdd(task);
        }
    }
}
