/*
 * Declares starting a watch scan that reports through a given callback, and stopping it.
 */
package cn.selnorex.presenter.interfaces;

import cn.selnorex.bluetoothscan.interfaces.IBluetoothScanResultCallBack;

/**
 * Scanning for watches nearby.
 */
public interface PVBluetoothScanCall {
    void startScan(IBluetoothScanResultCallBack callBack);

    void stopScan();
}
