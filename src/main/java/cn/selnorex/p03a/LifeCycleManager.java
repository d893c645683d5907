/*
 * Runs work only while a screen is visible. While it is resumed, each post goes straight to the
 * main thread. While it is paused, posts are queued and then posted in their original order on the
 * next onResume.
 */
package cn.selnorex.p03a;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面生命周期内安全执行：界面可见时在主线程执行，暂停期间的任务等到 onResume 再执行
 */
public class LifeCycleManager {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Runnable> mPending = new ArrayList<>();
    /**
     * Starts false, so anything posted before the first onResume waits for it.
     */
    private boolean mResumed;

    public synchronized void onResume() {
        mResumed = true;
        for (Runnable runnable : mPending) {
            mHandler.post(runnable);
        }
        mPending.clear();
    }

    public synchronized void onPause() {
        mResumed = false;
    }

    public synchronized void post(Runnable runnable) {
        if (mResumed) {
            mHandler.post(runnable);
        } else {
            mPending.add(runnable);
        }
    }
}
