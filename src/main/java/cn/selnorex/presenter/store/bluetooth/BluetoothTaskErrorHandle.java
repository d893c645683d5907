package cn.selnorex.presenter.store.bluetooth;

/**
 * How a waiting Bluetooth task ends without an answer.
 */
public interface BluetoothTaskErrorHandle {
    /** Bluetooth was switched off while the task waited. */
    void onBluetoothClosed();

    /** The watch is not bound or not connected. */
    void onBluetoothDisable();

    /** The watchdog ran out for the command with this id (0: a command without id). */
    void onBluetoothTaskTimeout(long commandId);
}
