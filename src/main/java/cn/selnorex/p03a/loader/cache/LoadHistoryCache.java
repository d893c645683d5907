/*
 * Keeps string values by key in one private SharedPreferences file; a missing key reads back as an
 * empty string, so isEmpty treats missing and empty values alike.
 */
package cn.selnorex.p03a.loader.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 *  缓存任务的加载记录，防止重复加载。
 */
public class LoadHistoryCache {

    private static final String TABLE_NAME = "LoadHistoryCache";

    private SharedPreferences mSharedPreference;

    public LoadHistoryCache(Context context) {
        this.mSharedPreference = context.getSharedPreferences(TABLE_NAME, Context.MODE_PRIVATE);
    }

    public String getCacheContent(String key) {
        return mSharedPreference.getString(key, "");
    }

    public void putCacheContent(String key, String value) {
        mSharedPreference.edit().putString(key, value).apply();
    }

    public void reset() {
        // Wipes every key at once; PageCacheMap then sees isEmpty on its next check and clears its
        // in-memory list of keys.
        mSharedPreference.edit().clear().apply();
    }

    public boolean isEmpty(String key) {
        return TextUtils.isEmpty(getCacheContent(key));
    }
}
