/*
 * Removes Bluetooth bonds: the bonded devices are listed from the default adapter, each is tested
 * against a BluetoothDeviceFilter, and removeBond is called on every match. The name-or-address
 * method builds such a filter, and removeBond reaches the platform method by reflection, turning
 * any failure into false.
 */
package cn.selnorex.bluetooth_bond;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Removes the phone's bonds with watches (HID bonds that a watch makes stay after it is unbound).
 */
public final class BluetoothHelper {

    private BluetoothHelper() {
    }

    /**
     * Copies the bonded set into a new list; with no adapter, Bluetooth off or a null set the list
     * is empty and callers loop over nothing.
     */
    private static List<BluetoothDevice> bondedDevices() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        List<BluetoothDevice> devices = new ArrayList<>();
        if (adapter == null || !adapter.isEnabled()) return devices;
        Set<BluetoothDevice> bonded = adapter.getBondedDevices();
        if (bonded != null) devices.addAll(bonded);
        return devices;
    }

    public static void removeBondedDevicesByFilter(BluetoothDeviceFilter filter) {
        for (BluetoothDevice device : bondedDevices()) {
            if (filter.accept(device)) removeBond(device);
        }
    }

    /**
     * A device matches on its address, case ignored, or on its exact name; an empty or null
     * argument is never compared, so with both empty nothing is removed.
     */
    public static void removeBondedDeviceByNameOrAddress(final String name, final String mac) {
        removeBondedDevicesByFilter(new BluetoothDeviceFilter() {
            @Override
            public boolean accept(BluetoothDevice device) {
                return (!TextUtils.isEmpty(mac) && mac.equalsIgnoreCase(device.getAddress()))
                        || (!TextUtils.isEmpty(name) && name.equals(device.getName()));
            }
        });
    }

    /** BluetoothDevice.removeBond is hidden from apps; it is reached by its name. */
    public static boolean removeBond(BluetoothDevice device) {
        try {
            // Any exception from lookup or invoke lands in the catch, and only a Boolean true
            // result counts as success.
            Method removeBond = device.getClass().getMethod("removeBond");
            Object result = removeBond.invoke(device);
            return result instanceof Boolean && (Boolean) result;
        } catch (Exception e) {
            return false;
        }
    }
}
