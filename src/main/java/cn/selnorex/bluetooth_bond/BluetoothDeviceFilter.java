package cn.selnorex.bluetooth_bond;

import android.bluetooth.BluetoothDevice;

/**
 * Picks the bonded devices that an operation applies to.
 */
public interface BluetoothDeviceFilter {
    boolean accept(BluetoothDevice device);
}
