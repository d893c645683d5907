package cn.selnorex.bluetooth.interfaces;

/**
 * Progress of an upload to the watch (firmware, image, AGPS file).
 */
public interface IUpdateProgressCallBack {
    void curUpdateProgress(int progress);

    void curUpdateMax(int max);

    void updateResult(boolean success);
}
