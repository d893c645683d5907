package cn.selnorex.messagepushnew.log;

/**
 * Where the push module writes its log.
 */
public interface MessagePushLogger {
    void e(String message);

    void d(String message);
}
