/*
 * Presenter for pages that first show cached data and then load remote data. loadPageData asks the
 * repository for the cache that the subclass's CacheLoader describes. Cached data goes straight to
 * the view. loadRemotePageData then runs with a flag that is true when nothing was shown from the
 * cache.
 */
package cn.selnorex.p03a.mvp.base;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.architecture.model.cache.CacheLoader;
import cn.selnorex.architecture.repository.BaseRepository;
import cn.selnorex.p03a.mvp.AppContext;

public abstract class PagePresenter<R extends BaseRepository, T> extends Presenter<R, BasePageView<T>> {

    private CacheLoader<T> mCacheLoader;

    public PagePresenter(AppContext context, BasePageView<T> basePageView) {
        super(context, basePageView);
        // initCacheLoader runs inside the constructor, so a subclass's own field initializers have
        // not run yet when it is called.
        mCacheLoader = initCacheLoader();
    }

    public PagePresenter(AppContext context, BasePageView<T> basePageView, R r) {
        super(context, basePageView, r);
        mCacheLoader = initCacheLoader();
    }

    protected abstract CacheLoader<T> initCacheLoader();

    public final void loadPageData() {
        getRepository().getCacheData(
                mCacheLoader.getCacheInfo(),
                mCacheLoader.isAccountCache(),
                new BaseDataListener<>(
                        cacheResult -> {
                            if (cacheResult.hasData()) {
                                getUI().updatePageData(cacheResult.getData());
                            }

                            // A cache hit calls loadRemotePageData(false); a miss calls it with
                            // true, so a remote failure can be reported when the page has nothing
                            // on it.
                            loadRemotePageData(!cacheResult.hasData());
                        },
                        null,
                        new BaseDataListener.ErrorConsumer() {
                            @Override
                            public void onError(Throwable e) {
                                // A failed cache read is treated like a miss: the remote load runs
                                // with toast enabled.
                                loadRemotePageData (true);
                            }
                        }
                )
        );
    }

    protected CacheLoader<T> getCacheLoader() {
        return mCacheLoader;
    }

    protected abstract void loadRemotePageData(boolean isNeedToast);

}
