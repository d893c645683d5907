package cn.selnorex.bluetooth;

import cn.selnorex.bluetooth.implement.MBluetooth;
import cn.selnorex.bluetooth.ota.OtaManager;

/**
 * The state of the work on the link as the watch-face, update and bonding code sees it.
 */
public enum BluetoothManager {
    INSTANCE;

    /** True while commands for the watch at mac wait or are on the air. */
    public boolean hasCommands(String mac) {
        return MBluetooth.INSTANCE.getCommandManager().hasCommands(mac) || OtaManager.INSTANCE.isUploading();
    }

    /** Ends the transfer on its way and drops the commands that wait. */
    public void endService() {
        OtaManager.INSTANCE.end();
        MBluetooth.INSTANCE.getCommandManager().clear();
    }
}
