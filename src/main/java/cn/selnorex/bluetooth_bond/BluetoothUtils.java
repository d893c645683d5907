package cn.selnorex.bluetooth_bond;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * Bluetooth helpers of the bonding service.
 */
public final class BluetoothUtils {

    private BluetoothUtils() {
    }

    /** The device with this address, or null without an adapter or with an invalid address. */
    public static BluetoothDevice toBluetoothDevice(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || mac == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return null;
        }
        return adapter.getRemoteDevice(mac);
    }
}
