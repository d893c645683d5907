package cn.selnorex.messagepushnew.core;

/**
 * Takes the end of a task that its executor sent: a task that failed is sent again when the
 * watch connects again.
 */
public interface MessagePushResultDispose<T extends MessagePushTask> {
    void setResult(T task, boolean isSuccess, String message);
}
