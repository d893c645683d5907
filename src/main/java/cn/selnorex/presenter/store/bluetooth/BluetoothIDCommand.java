package cn.selnorex.presenter.store.bluetooth;

/**
 * Starts one id command of the watch library for the watch at mac and returns the command's id.
 */
public interface BluetoothIDCommand {
    long onBluetoothCall(BlueToothSyncTask<?>.CallbackDelegate delegate, String mac);
}
