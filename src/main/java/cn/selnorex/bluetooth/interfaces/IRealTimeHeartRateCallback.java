package cn.selnorex.bluetooth.interfaces;

/**
 * Heart rate measured now by the watch.
 */
public interface IRealTimeHeartRateCallback {
    void getRealTimeHeartRate(int heartRate, long time);
}
