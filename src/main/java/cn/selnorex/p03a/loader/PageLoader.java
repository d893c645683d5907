package cn.selnorex.p03a.loader;

import android.util.Log;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.architecture.repository.BaseRepository;
import cn.selnorex.p03a.loader.cache.LoadHistoryCache;
import cn.selnorex.p03a.loader.listener.PageLoadListener;
import cn.selnorex.p03a.loader.request.LoadRequest;
import cn.selnorex.server.util.LogUtil;

/**
 * 页面加载，涉及到设备本地数据查询，web数据查询等
 *
 * @param <Request> 页面数据请求类型
 * @param <Result>  页面请求的返回结果
 */
public class PageLoader<P extends BaseRepository, Request extends LoadRequest, Result> {

    private static final String TAG = "PageLoader";

    /**
     * 数据加载任务
     */
    private LoadTask<P, Request, Result> mLoadTask;
    /**
     * 历史加载记录
     */
    private LoadHistoryCache mHistoryCache;

    private PageCacheMap mCacheMap;
    /**
     * 页面presenter
     */
    private P mPresenter;

    /***
     *
     * @param presenter 页面的 presenter【MVP 获取数据依赖于P层】
     * @param cache cache to hold query column
     * @param tableName cache table name
     * @param loadTask 数据加载任务
     */
    public PageLoader(P presenter, LoadHistoryCache cache, String tableName, LoadTask<P, Request, Result> loadTask) {
        // Persisted keys are read once here. Later external clears are picked up by the reset
        // check on each lookup or add.
        this.mLoadTask = loadTask;
        this.mHistoryCache = cache;

        this.mCacheMap = new PageCacheMap(tableName);
        this.mCacheMap.init(mHistoryCache);

        this.mPresenter = presenter;
    }

    /**
     * 加载页面数据,
     * 当强制刷新时，则先加载数据库，在加载web。
     * 或者本地有缓存则加载缓存。
     * 或者 本地无缓存，既加在数据库又加载网络。
     *
     * @param requestInfo   请求的数据源信息
     * @param isForceUpload 先强制从本地数据库加载。在从网络加载
     * @param loadListener  数据加载结果的数据通知
     */
    public void loadPageData(Request requestInfo, boolean isForceUpload, PageLoadListener<Result> loadListener) {
        // This is read before either load starts, so a key recorded by this call's remote success
        // cannot change the decision below.
        boolean hasCacheData = hasCacheData(requestInfo.getCacheItemKey());
        //先从数据库加载
        loadCacheData(requestInfo, loadListener, () -> {
            //没有本地数据 或者 强制网络加载时 先加在数据库再加载网络
            if (isForceUpload || !hasCacheData) {
                //加载网络数据
                loadRemoteData(requestInfo, loadListener);
            }
        });
    }

    /**
     * 判断该页面之前是否加载【将数据缓存到本地数据库】
     *
     * @param cacheKey 缓存的key
     * @return true if cached before
     */
    private boolean hasCacheData(String cacheKey) {
        // Returns true only if an earlier remote load for this exact key succeeded and was
        // recorded.
        return mCacheMap.hasCacheHistory(mHistoryCache, cacheKey);
    }

    /***
     * load data from cache
     */
    private void loadCacheData(Request request, PageLoadListener<Result> loadListener, Runnable afterwards) {
        // This is the local query (flag true). It always runs, even when a remote load follows.
        // That means onLoadSuccess can fire twice for one call: first with cached data, then with
        // network data. The remote load starts once this one has ended, so cached data that is
        // read late cannot replace the network's.
        mLoadTask.loadPageData(mPresenter, request, true, new BaseDataListener<Result>() {
            @Override
            public void onNext(Result result) {
                super.onNext(result);

                if (loadListener != null) {
                    loadListener.onLoadSuccess(result);
                }
            }

            // Failures only reach the log. The page listener gets nothing and no history key is
            // recorded.
            @Override
            public void onComplete() {
                super.onComplete();
                afterwards.run();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LogUtil.e(TAG, Log.getStackTraceString(throwable));
                afterwards.run();
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
            }
        });
    }

    /**
     * 从网络加载数据，
     *
     * @param requestInfo  请求的信息
     * @param loadListener 结果监听
     */
    private void loadRemoteData(Request requestInfo, PageLoadListener<Result> loadListener) {
        // This is the remote query (flag false). It runs only when forced or when the key has no
        // history.
        mLoadTask.loadPageData(mPresenter, requestInfo, false, new BaseDataListener<Result>() {
            @Override
            public void onNext(Result result) {
                super.onNext(result);

                // Every delivered result is passed on and then records the request key. Several
                // onNext calls append the key several times.
                if (loadListener != null) {
                    loadListener.onLoadSuccess(result);
                }
                //数据加载成功，则添加数据记录加载记录，这样，下次该页面再次进入，则优先显示数据库的数据，在处理web数据，
                mCacheMap.addCacheHistory(mHistoryCache, requestInfo.getCacheItemKey());
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LogUtil.e(TAG, Log.getStackTraceString(throwable));
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
            }
        });
    }

}
