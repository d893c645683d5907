package cn.selnorex.messagepushnew.core;

import android.os.Handler;
import android.os.Looper;

import cn.selnorex.messagepushnew.MessagePushManager;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Sends the tasks of one kind to the watch one after another, on the given looper. At most
 * maxPending tasks wait and, when the channel keeps failed tasks, at most as many failed ones are
 * kept for a restart; past that the oldest is dropped, so a channel of one only ever sends the
 * latest state. It logs through its manager's log config.
 */
public class MessagePushChannel<T extends MessagePushTask> implements MessagePushResultDispose<T> {
    private final String mName;
    private final MessagePushExecutor<T> mExecutor;
    private final int mMaxPending;
    private final boolean mKeepFailed;
    private final Handler mHandler;
    private final MessagePushManager mManager;
    private final Deque<T> mWaiting = new ArrayDeque<>();
    private final Deque<T> mFailed = new ArrayDeque<>();
    private T mSending;

    public MessagePushChannel(String name, Looper looper, int maxPending, boolean keepFailed, MessagePushExecutor<T> executor, MessagePushManager manager) {
        mName = name;
        mHandler = new Handler(looper);
        mMaxPending = maxPending;
        mKeepFailed = keepFailed;
        mExecutor = executor;
        mManager = manager;
    }

    public void add(T task) {
        synchronized (this) {
            addBounded(mWaiting, task);
        }
        mHandler.post(this::sendNext);
    }

    @Override
    public void setResult(T task, boolean isSuccess, String message) {
        synchronized (this) {
            if (task != mSending) {
                return;
            }
            mSending = null;
            if (isSuccess) {
                mManager.getLogConfig().d(mName + " push done " + task + (message == null ? "" : ": " + message));
            } else {
                mManager.getLogConfig().e(mName + " push failed " + task + ": " + message);
                if (mKeepFailed) {
                    addBounded(mFailed, task);
                }
            }
        }
        mHandler.post(this::sendNext);
    }

    /**
     * Sends the failed tasks again, before the waiting ones.
     */
    public void restart() {
        synchronized (this) {
            while (!mFailed.isEmpty()) {
                T task = mFailed.pollLast();
                if (mMaxPending > mWaiting.size()) {
                    mWaiting.addFirst(task);
                }
            }
        }
        mHandler.post(this::sendNext);
    }

    public void clear() {
        synchronized (this) {
            mWaiting.clear();
            mFailed.clear();
            mSending = null;
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    private void addBounded(Deque<T> deque, T task) {
        deque.addLast(task);
        while (deque.size() > mMaxPending) {
            mManager.getLogConfig().d(mName + " push dropped " + deque.pollFirst());
        }
    }

    private void sendNext() {
        T task;
        synchronized (this) {
            if (mSending != null || mWaiting.isEmpty()) {
                return;
            }
            task = mWaiting.pollFirst();
            mSending = task;
        }
        mManager.getLogConfig().d(mName + " push " + task);
        mExecutor.push(task);
    }
}
