package cn.selnorex.p03a.loader.request;

/**
 * 加载数据的信息，当没有 反应请求的特征信息，默认请求都是一次性的
 */
public interface LoadRequest {

    /**
     * 获取该 request 在缓存中的key，用来判断是否在缓存中存在
     *
     * @return 缓存的key
     */
    String getCacheItemKey();

}
