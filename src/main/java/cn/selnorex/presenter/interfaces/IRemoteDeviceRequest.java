package cn.selnorex.presenter.interfaces;

/**
 * Requests that the watch raises by itself: hand calibration ended, sync my data, real-time heart
 * rate measurement failed.
 */
public interface IRemoteDeviceRequest {
    void endRectify();

    void requestSyncData();

    void measureRealHeartRateFail();
}
