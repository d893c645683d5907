/*
 * Provides static debug-assertion entry points; assertDebugMainThread compares the current thread
 * with the main Looper's thread and passes the result with a message to assertDebug.
 */
package cn.selnorex.presenter.debug;

import android.os.Looper;

/**
 * Debug 断言
 */
public class Assert {

    /**
     * 必须确保当前运行在主线程
     */
    public static void assertDebugMainThread() {
        assertDebug(Thread.currentThread() == Looper.getMainLooper().getThread(), "this operation must in main thread");
    }

    public static void assertDebug(boolean mustTrue) {
    }
    public static void assertDebug(boolean mustTrue, String text) {
    }

    public static void assertDebugException(Exception e) {
    }

}
