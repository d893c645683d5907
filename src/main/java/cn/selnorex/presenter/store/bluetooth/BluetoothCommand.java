package cn.selnorex.presenter.store.bluetooth;

/**
 * Starts one PVBluetoothCall command with the callback of the task's delegate.
 */
public interface BluetoothCommand {
    void onBluetoothCall(BlueToothSyncTask<?>.CallbackDelegate delegate);
}
