package cn.selnorex.architecture.model.cache;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Names one cached value and its type. Made as an anonymous subclass
 * ({@code new CacheInfo<Model>() {}}) so that the value's type can be read back at runtime; the
 * key is that type's name and any tags added (e.g. the user id of an account's cache).
 */
public abstract class CacheInfo<T> {
    private final Type mType;
    private final StringBuilder mCacheKey;

    protected CacheInfo() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalArgumentException("CacheInfo needs its type argument: new CacheInfo<Model>() {}");
        }
        mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        mCacheKey = new StringBuilder(mType.toString().replace("class ", ""));
    }

    public Type getType() {
        return mType;
    }

    public String getCacheKey() {
        return mCacheKey.toString();
    }

    public void addTag(Object tag) {
        mCacheKey.append('_').append(tag);
    }
}
