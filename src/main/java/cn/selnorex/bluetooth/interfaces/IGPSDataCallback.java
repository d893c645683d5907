package cn.selnorex.bluetooth.interfaces;

/**
 * Progress of the GPS track transfer from the watch.
 */
public interface IGPSDataCallback {
    void onProgress(int total, int count);

    void onComplete();

    void onError(int errorCode);
}
