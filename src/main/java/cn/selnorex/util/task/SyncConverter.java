package cn.selnorex.util.task;

import java.util.concurrent.CountDownLatch;

/**
 * Turns a task that reports through callbacks into one blocking call: run() starts doAsyncTask
 * and waits until the task calls setResult or setError; the first of them counts, later ones are
 * ignored. Not to be run on the main thread.
 */
public abstract class SyncConverter<T> {
    private final CountDownLatch mDone = new CountDownLatch(1);
    private T mResult;
    private Throwable mError;

    /**
     * Starts the task; it must end in setResult or setError, on any thread.
     */
    public abstract void doAsyncTask();

    public void setResult(T result) {
        synchronized (this) {
            if (mDone.getCount() == 0) {
                return;
            }
            mResult = result;
            mDone.countDown();
        }
    }

    public void setError(Throwable error) {
        synchronized (this) {
            if (mDone.getCount() == 0) {
                return;
            }
            mError = error;
            mDone.countDown();
        }
    }

    public T run() throws Exception {
        doAsyncTask();
        mDone.await();
        synchronized (this) {
            if (mError instanceof Exception) {
                throw (Exception) mError;
            }
            if (mError != null) {
                throw new Exception(mError);
            }
            return mResult;
        }
    }
}
