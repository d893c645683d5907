/*
 * Four callbacks, one for each log level, and each one takes a tag and a message.
 */
package cn.selnorex.server.interfaces;

/**
 * 日志输出回调：server 模块的 LogUtil 把每条日志交给它，由应用决定写到哪里。
 */
public interface ILogPrintfCall {
    void iPrintf(String tag, String message);

    void wPrintf(String tag, String message);

    void ePrintf(String tag, String message);

    void vPrintf(String tag, String message);
}
