package cn.selnorex.server.interfaces;

import cn.selnorex.commonmodel.server.BaseResponse;

/**
 * 网络请求回调
 *
 */
public interface INetResultCallBack {

    /**
     * 成功回调
     *
     * @param type         区分接口
     * @param baseResponse 返回对象
     */
    void onSuccess(int type, BaseResponse baseResponse);

    /**
     * 失败回调
     *
     * @param type 区分接口
     */
    void onFail(int type);


}
