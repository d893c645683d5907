/*
 * Receives live heart-rate readings as integers and a separate notice when reading them fails.
 */
package cn.selnorex.p03a.manager.listener;

public interface OnRealtimeHeartRateListener {
    /**
     * 实时心率更新
     *
     * @param heartRate
     */
    void onRealtimeHeartRateUpdate(int heartRate);

    /**
     * 实时心率更新失败
     */
    void onRealTimeHeartRateFailed();

}
