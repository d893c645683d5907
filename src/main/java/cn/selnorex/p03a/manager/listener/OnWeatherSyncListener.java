/*
 * Reports the outcome of a weather sync: the synced city data on success, a message on failure.
 */
package cn.selnorex.p03a.manager.listener;

import cn.selnorex.presenter.mode.CityMode;

public interface OnWeatherSyncListener {

    /**
     * 同步天气数据成功回调
     *
     * @param mode
     */
    void onWeatherSyncSuccess(CityMode mode);

    /**
     * 同步天气数据失败回调
     */
    void onWeatherSyncFailed(String msg);
}
