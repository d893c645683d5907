/*
 * Wraps a size-capped FileCache under the app's cache directory and turns every exception from it
 * into PresenterException. The cache is built in the constructor, so a setup failure aborts
 * construction. The account variants add the current user id as a tag to the CacheInfo and then
 * delegate to the plain save and get methods. A separate method parses the bundled city time zone
 * JSON resource with Gson.
 */
package cn.selnorex.presenter.store.file;

import android.content.Context;

import cn.selnorex.architecture.model.ILocalStore;
import cn.selnorex.architecture.model.cache.CacheInfo;
import cn.selnorex.architecture.model.cache.CacheResult;
import cn.selnorex.architecture.model.cache.FileCache;
import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.presenter.R;
import cn.selnorex.presenter.account.AccountManager;
import cn.selnorex.presenter.mode.CityTimeZoneListMode;
import cn.selnorex.presenter.store.Store;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LocalStore extends Store implements ILocalStore {
    /**
     * 1024 * 1024 * 25 = 26,214,400 bytes, passed to FileCache as its size limit.
     */
    private int MAX_DISK_CACHE_SIZE = 1024 * 1024 * 25;
    private Context mContext;
    private FileCache mCache;

    public LocalStore(Context context, AccountManager accountManager, int cityInfoVersion) throws PresenterException {
        super(accountManager);
        mContext = context;
        // cityInfoVersion goes to FileCache unchanged, along with the cache directory path.
        setUp(mContext.getCacheDir().getPath(), cityInfoVersion, MAX_DISK_CACHE_SIZE);
    }

    private void setUp(String path, int cityInfoVersion, int maxSize) throws PresenterException {
        try {
            mCache = new FileCache(path, cityInfoVersion, maxSize);
        } catch (Exception e) {
            throw new PresenterException(e);
        }
    }

    /**
     * In this file only contains calls this guard.
     */
    private void checkInit() throws PresenterException {
        if (mCache == null) {
            throw new PresenterException("the DiskCache has not init!");
        }
    }

    public void clear() throws PresenterException {
        try {
            mCache.clear();
        } catch (Exception e) {
            throw new PresenterException(e);
        }
    }

    public boolean contains(String key) throws PresenterException {
        checkInit();
        try {
            return mCache.contains(key);
        } catch (Exception e) {
            // Unlike the other methods, which wrap the caught exception as the cause, this one
            // prints the trace and throws an exception carrying only a message.
            e.printStackTrace();
            throw new PresenterException("Failed to check contains!");
        }
    }

    @Override
    public void saveAccountCacheData(CacheInfo data, Object value) throws PresenterException {
        // The user id is added as a tag unless the key already ends with that tag, as it does when
        // the same CacheInfo is used again. Id 2 is still added to a key ending in "_12".
        if (getAccount() == null) {
            // With no logged-in account, the exception carries a localized message from the app
            // resources.
            throw new PresenterException(mContext.getString(R.string.s_account_exit));
        }
        if (!data.getCacheKey().endsWith("_" + getAccount().getUserId())) {
            data.addTag(getAccount().getUserId());
        }
        saveCacheData(data, value);
    }

    @Override
    public void saveCacheData(CacheInfo data, Object value) throws PresenterException {
        try {
            mCache.saveCacheData(data, value);
        } catch (Exception e) {
            throw new PresenterException(e);
        }
    }

    @Override
    public <T> CacheResult<T> getAccountCacheData(CacheInfo<T> data) throws PresenterException {
        if (getAccount() == null) {
            throw new PresenterException(mContext.getString(R.string.s_account_exit));
        }
        if (!data.getCacheKey().endsWith("_" + getAccount().getUserId())) {
            data.addTag(getAccount().getUserId());
        }
        return getCacheData(data);
    }

    @Override
    public <T> CacheResult<T> getCacheData(CacheInfo<T> data) throws PresenterException {
        try {
            return mCache.getCacheData(data);
        } catch (Exception e) {
            throw new PresenterException(e);
        }
    }

    /**
     * Nothing needs resetting here: the user id is read from getAccount() on each call and is not
     * kept in a field.
     */
    @Override
    public void onAccountSwitch() throws PresenterException {

    }


    /**
     * Reads the raw resource R.raw.city_timezone and deserializes it in one pass into
     * CityTimeZoneListMode. Parse errors from Gson are unchecked and propagate to the caller. The
     * finally block still closes the reader, which also closes the underlying stream; a failure
     * while closing is printed and ignored.
     */
    public CityTimeZoneListMode getCityTimeZoneModeList() {
        CityTimeZoneListMode cityTimeZoneListMode;
        JsonReader jsonReader = null;
        try {
            InputStream inputStream = mContext.getResources().openRawResource(R.raw.city_timezone);
            InputStreamReader reader = new InputStreamReader(inputStream );
            jsonReader = new JsonReader(reader);
            cityTimeZoneListMode = new Gson().fromJson(jsonReader, CityTimeZoneListMode.class);
            return cityTimeZoneListMode;
        } finally {
            if(jsonReader != null){
                try {
                    jsonReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
