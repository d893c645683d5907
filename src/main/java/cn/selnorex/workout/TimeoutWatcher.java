/*
 * Holds the time of the last watch command; isTimeOut compares the wall clock against it, and both
 * methods lock the object.
 */
package cn.selnorex.workout;

/**
 * 记录最后一次收到手表运动指令的时间；超过超时时长没有新指令即为超时（手表断开或运动已结束），
 * 此时应停止定位以免耗电
 */
public class TimeoutWatcher {
    public static final long DEFAULT_TIMEOUT = 5 * 60 * 1000;

    private final long mTimeout;
    private long mLastTimeStamp;

    public TimeoutWatcher() {
        this(DEFAULT_TIMEOUT);
    }

    public TimeoutWatcher(long timeoutMills) {
        mTimeout = timeoutMills;
    }

    public synchronized void update(long timeStampMills) {
        mLastTimeStamp = timeStampMills;
    }

    public synchronized boolean isTimeOut() {
        // Before any update the stamp is 0, so this returns true at once.
        return System.currentTimeMillis() - mLastTimeStamp > mTimeout;
    }
}
