/*
 * Accepts a Bluetooth device only when its reported name is non-empty and starts with one of the
 * listed prefixes. For example, "HR+ #07" passes, while "HR+07" or a null name fails.
 */
package cn.selnorex.p03a.bond;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import cn.selnorex.bluetooth_bond.BluetoothDeviceFilter;

/**
 * 某些手表HID设备的特殊判断
 */
public class HidBluetoothDeviceNameFilter implements BluetoothDeviceFilter {
    private static final String[] sHidDevicePrefix = {
            "HR+ #"
    };

    @Override
    public boolean accept(BluetoothDevice device) {
        String name = device.getName();

        // A null or empty name is rejected before the prefix loop, so startsWith is never called
        // on null.
        if (TextUtils.isEmpty(name)) {
            return false;
        }

        for (String prefix : sHidDevicePrefix) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }

        return false;
    }
}
