/*
 * Holds a cache entry's element type and key parts, and builds a string key from the class name
 * followed by each key part.
 */
package cn.selnorex.presenter.store.file;

import java.lang.reflect.ParameterizedType;

public abstract class CacheListInfo<T> {
    /**
     * 泛型参数对应的Class
     */
    private Class<T> clazz;
    /**
     * 缓存data的key
     */
    private Object[] keyArray;

    public CacheListInfo(Object... key) {
        // The type argument is read from the superclass, so this works only in a subclass that
        // fixes T, such as an anonymous new CacheListInfo<Foo>(...) {}. A raw subclass makes the
        // cast fail.
        ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
        clazz = (Class<T>) parameterizedType.getActualTypeArguments()[0];
        this.keyArray = key;
    }

    Class<T> getClazz() {
        return clazz;
    }

    String getCacheKey() {
        // The parts are joined with no separator: for class a.Foo with keys 1 and "x" the key is
        // "a.Foo1x".
        StringBuilder sb = new StringBuilder(clazz.getName());
        for (Object o : keyArray) {
            sb.append(o);
        }
        return sb.toString();
    }
}
