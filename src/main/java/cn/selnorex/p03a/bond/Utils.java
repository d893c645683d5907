/*
 * Unbonds the watch saved in preferences, matching by its stored name or its MAC address.
 */
package cn.selnorex.p03a.bond;

import cn.selnorex.bluetooth_bond.BluetoothHelper;
import cn.selnorex.presenter.implement.PSP;

public final class Utils {
    public static void removeBondedDevice() {
        String mac = PSP.INSTANCE.getMAC();
        BluetoothHelper.removeBondedDeviceByNameOrAddress(PSP.INSTANCE.getDeviceName(), mac);
    }

    private Utils() {
        // Throwing here stops instantiation even through reflection, so the class holds static
        // methods only.
        throw new IllegalStateException("don't fk me!");
    }
}
