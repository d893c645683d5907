package cn.selnorex.architecture.model.cache;

/**
 * A value read from the cache, or nothing when none was stored.
 */
public class CacheResult<T> {
    private final T mData;

    public CacheResult(T data) {
        mData = data;
    }

    public boolean hasData() {
        return mData != null;
    }

    public T getData() {
        return mData;
    }
}
