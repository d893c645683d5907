package cn.selnorex.messagepushnew.core;

/**
 * Sends a task to the watch and reports its end to the channel's MessagePushResultDispose.
 */
public interface MessagePushExecutor<T extends MessagePushTask> {
    void push(T task);
}
