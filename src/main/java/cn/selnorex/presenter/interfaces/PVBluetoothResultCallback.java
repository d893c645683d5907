package cn.selnorex.presenter.interfaces;

/**
 * A PVBluetoothCallback that also hears the id of the command that failed.
 */
public interface PVBluetoothResultCallback extends PVBluetoothCallback {
    void onFail(String msg, BluetoothCommandType type, int commandId);
}
