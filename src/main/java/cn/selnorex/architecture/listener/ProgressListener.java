package cn.selnorex.architecture.listener;

/**
 * Progress of a long transfer with the watch (OTA, AGPS, GPS tracks), in percent.
 */
public interface ProgressListener {
    void onDataProgress(int progress);
}
