/*
 * Base for repositories: subclasses supply the local, database, remote and Bluetooth stores, and
 * their calls go through subscribe, which starts the listener, runs the Observable on a work
 * scheduler and delivers onNext, onError and onComplete on the result scheduler. Each Disposable
 * is added to one CompositeDisposable, which onDestroy clears. readCache and saveCache route to
 * the shared or per-account cache of the local store; getCacheData does the same read through
 * subscribe.
 */
package cn.selnorex.architecture.repository;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.architecture.listener.ProgressListener;
import cn.selnorex.architecture.model.IBluetoothDevice;
import cn.selnorex.architecture.model.IBluetoothStore;
import cn.selnorex.architecture.model.IDBStore;
import cn.selnorex.architecture.model.ILocalStore;
import cn.selnorex.architecture.model.IRemoteStore;
import cn.selnorex.architecture.model.cache.CacheInfo;
import cn.selnorex.architecture.model.cache.CacheResult;
import cn.selnorex.commonmodel.exception.PresenterException;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Runs the work of a repository call on the scheduler's work thread and hands its result, end
 * and error to the listener on the scheduler's result thread. Every subscription is kept until
 * onDestroy disposes them.
 */
public abstract class BaseRepository {
    private final Object mPresenterContext;
    private final CompositeDisposable mCompositeDisposable;
    private final ThreadScheduler mScheduler;

    public BaseRepository(Object presenterContext) {
        // Each repository gets its own composite, so destroying one doesn't touch another's calls.
        this(presenterContext, new CompositeDisposable(), new ThreadScheduler());
    }

    public BaseRepository(Object presenterContext, CompositeDisposable compositeDisposable, ThreadScheduler scheduler) {
        mPresenterContext = presenterContext;
        mCompositeDisposable = compositeDisposable;
        mScheduler = scheduler;
    }

    public Object getPresenterContext() {
        return mPresenterContext;
    }

    protected abstract ILocalStore getLocalStore();

    protected abstract IDBStore getDataBaseStore();

    protected abstract IRemoteStore getRemoteStore();

    protected abstract IBluetoothStore getBluetoothStore();

    protected abstract IBluetoothDevice getBluetoothDevice();

    protected <T> Disposable subscribe(Observable<T> observable, BaseDataListener<T> baseDataListener) {
        return subscribe(observable, mScheduler.getWorkScheduler(), baseDataListener);
    }

    protected <T> Disposable subscribe(Observable<T> observable, Scheduler scheduler, final BaseDataListener<T> baseDataListener) {
        // onStart runs at once on the calling thread, before subscription, so a loading dialog
        // shows before any work begins.
        callOnStart(baseDataListener);
        // The scheduler given here replaces the default work scheduler only for this call; results
        // of this call go to the repository's result scheduler.
        Disposable disposable = observable.subscribeOn(scheduler)
                .observeOn(mScheduler.getResultScheduler())
                .subscribe(data -> callOnNext(baseDataListener, data),
                        throwable -> callOnError(baseDataListener, throwable),
                        () -> callOnComplete(baseDataListener));
        addDisposeAble(disposable);
        return disposable;
    }

    /**
     * Passes a long transfer's progress to the listener on the result thread, where its page is.
     */
    protected ProgressListener onResultThread(ProgressListener listener) {
        // Each progress value is posted as its own task on the result scheduler, so the listener
        // is called on the result thread whatever thread reports the transfer.
        return progress -> mScheduler.getResultScheduler().scheduleDirect(() -> listener.onDataProgress(progress));
    }

    protected void addDisposeAble(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    /**
     * Each callOn helper skips a null listener, so a call may pass null when nobody needs the
     * result.
     */
    protected void callOnStart(BaseDataListener listener) {
        if (listener != null) {
            listener.onStart();
        }
    }

    protected <T> void callOnNext(BaseDataListener<T> listener, T data) {
        if (listener != null) {
            listener.onNext(data);
        }
    }

    protected void callOnComplete(BaseDataListener listener) {
        if (listener != null) {
            listener.onComplete();
        }
    }

    protected void callOnError(BaseDataListener listener, Throwable throwable) {
        if (listener != null) {
            listener.onError(throwable);
        }
    }

    /**
     * Reads a cached value, from the signed-in account's cache when isAccountCache.
     */
    public <T> CacheResult<T> readCache(CacheInfo<T> cacheInfo, boolean isAccountCache) throws PresenterException {
        if (isAccountCache) {
            return getLocalStore().getAccountCacheData(cacheInfo);
        }
        return getLocalStore().getCacheData(cacheInfo);
    }

    public <T> void saveCache(CacheInfo<T> cacheInfo, T value, boolean isAccountCache) throws PresenterException {
        if (isAccountCache) {
            getLocalStore().saveAccountCacheData(cacheInfo, value);
        } else {
            getLocalStore().saveCacheData(cacheInfo, value);
        }
    }

    /**
     * The cached value, read on the work thread.
     */
    public <T> Disposable getCacheData(CacheInfo<T> cacheInfo, boolean isAccountCache, BaseDataListener<CacheResult<T>> listener) {
        // fromCallable defers readCache until subscription, so the local store is read on the work
        // thread and a PresenterException reaches the listener's onError.
        return subscribe(Observable.fromCallable(() -> readCache(cacheInfo, isAccountCache)), listener);
    }

    public void onDestroy() {
        // clear disposes every kept subscription but leaves the composite usable, so later
        // subscribe calls are still tracked; disposed calls reach their listeners no more.
        mCompositeDisposable.clear();
    }
}
