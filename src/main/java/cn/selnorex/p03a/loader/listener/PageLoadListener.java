package cn.selnorex.p03a.loader.listener;

/**
 * 页面加载结果监听【数据库或者网络请求】
 *
 * @param <T> 页面请求的数据结果
 */
public interface PageLoadListener<T> {
    /**
     * 数据加载成功
     *
     * @param result 数据结果封装类
     */
    void onLoadSuccess(T result);
}
