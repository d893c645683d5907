package cn.selnorex.p03a.loader;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.architecture.repository.BaseRepository;
import cn.selnorex.p03a.loader.request.LoadRequest;

/**
 * 加载数据
 *
 * @param <P>       P 层
 * @param <Request> 查询请求数据
 * @param <Result>  加载结果返回
 */
public interface LoadTask<P extends BaseRepository, Request extends LoadRequest, Result> {

    /**
     * 页面加载数据
     *
     * @param repository       泛型P层对象
     * @param request          查询请求
     * @param isCacheDataQuery 从缓存中获取
     * @param listener         数据加载结果的监听
     */
    void loadPageData(P repository, Request request, boolean isCacheDataQuery, BaseDataListener<Result> listener);
}
