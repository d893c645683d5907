/*
 * Checked wrapper for a runtime failure, which it keeps as the cause.
 */
package cn.selnorex.countly.exception;

/**
 * 事件统计初始化或写入失败
 */
public class CountException extends Exception {
    public CountException(Throwable cause) {
        super(cause);
    }
}
