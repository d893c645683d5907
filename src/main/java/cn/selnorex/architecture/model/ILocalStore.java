package cn.selnorex.architecture.model;

import cn.selnorex.architecture.model.cache.CacheInfo;
import cn.selnorex.architecture.model.cache.CacheResult;
import cn.selnorex.commonmodel.exception.PresenterException;

/**
 * Values kept in files on the phone: shared ones, and ones kept per account.
 */
public interface ILocalStore {
    void saveAccountCacheData(CacheInfo data, Object value) throws PresenterException;

    void saveCacheData(CacheInfo data, Object value) throws PresenterException;

    <T> CacheResult<T> getAccountCacheData(CacheInfo<T> data) throws PresenterException;

    <T> CacheResult<T> getCacheData(CacheInfo<T> data) throws PresenterException;

    void onAccountSwitch() throws PresenterException;
}
