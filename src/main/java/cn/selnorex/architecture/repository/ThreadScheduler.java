package cn.selnorex.architecture.repository;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The two threads of a repository call: the one its work runs on, and the one its listener is
 * called on.
 */
public class ThreadScheduler {
    private final Scheduler mWorkScheduler;
    private final Scheduler mResultScheduler;

    /**
     * Work on the io pool, results on the main thread.
     */
    public ThreadScheduler() {
        this(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    public ThreadScheduler(Scheduler workScheduler, Scheduler resultScheduler) {
        mWorkScheduler = workScheduler;
        mResultScheduler = resultScheduler;
    }

    public Scheduler getWorkScheduler() {
        return mWorkScheduler;
    }

    public Scheduler getResultScheduler() {
        return mResultScheduler;
    }
}
