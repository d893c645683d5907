package cn.selnorex.p03a.loader;

import android.text.TextUtils;

import cn.selnorex.p03a.loader.cache.LoadHistoryCache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理当前页面的加载缓存的查询key【页面的数据过滤条件】，当查询数据为空时reset，不空为后续加入key。根据数据库没有查到数据时判断是否有查询记录即可。
 */
public class PageCacheMap {

    /**
     * The prefix keeps each page's history entry separate inside the shared preferences file used
     * by LoadHistoryCache.
     */
    private static final String PAGE_CACHE_PREFIX = "page_cache_";

    private List<String> mLoadHistoryList = new ArrayList<>();
    private Gson mGson = new Gson();

    /**
     * 该缓存的名字
     */
    private String mTableName;

    /**
     * per table name
     *
     * @param tableName table name within cache
     */
    public PageCacheMap(String tableName) {
        this.mTableName = tableName;
    }

    /**
     * init cache map
     *
     * @param cache cache
     */
    public void init(LoadHistoryCache cache) {
        String cacheContent = cache.getCacheContent(getTableName());
        if (!TextUtils.isEmpty(cacheContent)) {
            // An absent or empty stored value keeps the empty list. Otherwise the persisted JSON
            // array of keys replaces it.
            mLoadHistoryList = mGson.fromJson(cacheContent, new TypeToken<List<String>>() {
            }.getType());
        }
    }

    /**
     * check cache if it is been reset or other
     *
     * @param cache cache obj
     */
    private void checkReset(LoadHistoryCache cache) {
        // If the stored entry was cleared, for example by LoadHistoryCache.reset, the in-memory
        // keys are dropped too. Without this, old keys would still count as loaded.
        if (cache.isEmpty(getTableName())) {
            mLoadHistoryList.clear();
        }
    }

    /**
     * 判断 该历史查询中是否包含key
     *
     * @param cacheKey key
     * @return true if cached
     */
    public boolean hasCacheHistory(LoadHistoryCache cache, String cacheKey) {
        checkReset(cache);
        return mLoadHistoryList.contains(cacheKey);
    }

    /**
     * add cache key
     *
     * @param cacheKey cache key item
     */
    public void addCacheHistory(LoadHistoryCache cache, String cacheKey) {
        checkReset(cache);
        // Keys are not de-duplicated. The whole list is re-serialised and written on every add.
        mLoadHistoryList.add(cacheKey);
        cache.putCacheContent(getTableName(), mGson.toJson(mLoadHistoryList));
    }

    private String getTableName() {
        return PAGE_CACHE_PREFIX + mTableName;
    }

}
