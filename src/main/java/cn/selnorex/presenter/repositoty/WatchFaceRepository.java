/*
 * Reads and writes the watch-face (time surface) setting, keeping a per-account cache beside the
 * watch: writes go to the watch first and then to the cache, device reads refresh the cache, and
 * cache reads never touch the watch. Each call's disposable is added with addDisposeAble.
 */
package cn.selnorex.presenter.repositoty;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.architecture.model.cache.CacheInfo;
import cn.selnorex.architecture.model.cache.CacheResult;
import cn.selnorex.architecture.repository.ThreadScheduler;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.store.bluetooth.mode.TimeSurfaceSettingBT;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

public class WatchFaceRepository extends RepositoryP03 {

    public WatchFaceRepository(PowerContext presenterContext) {
        super(presenterContext);
    }

    /**
     * Lets the caller supply the disposable container and thread scheduler instead of those chosen
     * by the one-argument constructor.
     */
    public WatchFaceRepository(PowerContext presenterContext, CompositeDisposable compositeDisposable, ThreadScheduler threadScheduler) {
        super(presenterContext, compositeDisposable, threadScheduler);
    }

    //------------------time surface---------------------

    public void setTimeSurfaceSetting(TimeSurfaceSettingBT settingBT, BaseDataListener<Object> listener) {
        addDisposeAble(subscribe(Observable.just(new Object()).map(o -> {
            // The cache is written only after the device write returns; if that write throws, the
            // cache keeps its previous value.
            getBluetoothStore().setTimeSurfaceSetting(settingBT);
            // The anonymous subclass keeps TimeSurfaceSettingBT in its generic superclass, which
            // Java keeps at runtime for anonymous subclasses.
            getLocalStore().saveAccountCacheData(new CacheInfo<TimeSurfaceSettingBT>() {
            }, settingBT);
            return o;
        }), listener));
    }

    public void getTimeSurfaceSettingCache(BaseDataListener<CacheResult<TimeSurfaceSettingBT>> listener) {
        addDisposeAble(subscribe(Observable.just(new Object()).map(o -> {
            return getLocalStore().getAccountCacheData(new CacheInfo<TimeSurfaceSettingBT>() {
            });
        }), listener));
    }

    public void getTimeSurfaceSetting(BaseDataListener<TimeSurfaceSettingBT> listener) {
        addDisposeAble(subscribe(Observable.just(new Object()).map(o -> {
            // Whatever the watch reports, including null, overwrites the cache before being passed
            // on.
            TimeSurfaceSettingBT timeSurfaceSettingBT = getBluetoothStore().getTimeSurfaceSetting();
            getLocalStore().saveAccountCacheData(new CacheInfo<TimeSurfaceSettingBT>() {
            }, timeSurfaceSettingBT);
            return timeSurfaceSettingBT;
        }), listener));
    }
    //----------------time surface end------------------
}
