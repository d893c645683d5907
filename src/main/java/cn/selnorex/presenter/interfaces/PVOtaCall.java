package cn.selnorex.presenter.interfaces;

import cn.selnorex.ota.interfaces.IUpdateProgressCallBack;

/**
 * Firmware and image updates of the watch.
 */
public interface PVOtaCall {
    void updateTELink(String deviceName, String mac, String tePath, IUpdateProgressCallBack callBack);

    void updateApollo(String deviceName, String touchPanelPath, String heartRatePath, String[] picturePathArray,
                      String freeScalePath, String apolloPath, IUpdateProgressCallBack callBack);

    void updateImage(String deviceName, byte[] address, byte[] image, byte[] end, IUpdateProgressCallBack callBack);

    /** The progress callback of the last update is no longer told anything. */
    void clearCallback();

    /** Bluetooth went off: the update on its way fails. */
    void onBluetoothClose();
}
