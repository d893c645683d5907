/*
 * Binds one CacheInfo to the choice of account or shared cache, so a page reads and writes its
 * value through a repository without repeating that choice; the repository's readCache and
 * saveCache pick the local store call from the flag.
 */
package cn.selnorex.architecture.model.cache;

import cn.selnorex.architecture.repository.BaseRepository;
import cn.selnorex.commonmodel.exception.PresenterException;

/**
 * The cached value of one page: which value, and whether it is kept per account.
 */
public class CacheLoader<T> {
    private final CacheInfo<T> mCacheInfo;
    private final boolean mIsAccountCache;

    public CacheLoader(CacheInfo<T> cacheInfo, boolean isAccountCache) {
        mCacheInfo = cacheInfo;
        mIsAccountCache = isAccountCache;
    }

    public CacheInfo<T> getCacheInfo() {
        return mCacheInfo;
    }

    public boolean isAccountCache() {
        return mIsAccountCache;
    }

    /**
     * Runs on the calling thread; the repository's getCacheData does the same read on the work
     * thread.
     */
    public CacheResult<T> getPageCache(BaseRepository repository) throws PresenterException {
        return repository.readCache(mCacheInfo, mIsAccountCache);
    }

    public void savePageCache(BaseRepository repository, T data) throws PresenterException {
        repository.saveCache(mCacheInfo, data, mIsAccountCache);
    }
}
