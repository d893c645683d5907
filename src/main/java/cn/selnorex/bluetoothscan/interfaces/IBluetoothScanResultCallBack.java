package cn.selnorex.bluetoothscan.interfaces;

import android.bluetooth.BluetoothDevice;

/**
 * Watches found by a scan, and the end of the scan (true when it ran to its time limit).
 */
public interface IBluetoothScanResultCallBack {
    void onLeScan(BluetoothDevice bluetoothDevice, int rssi);

    void onStopScan(boolean state);
}
