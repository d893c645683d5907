package cn.selnorex.bluetooth.interfaces;

/**
 * The answer of a command whose result is kept in the BluetoothVar of its MAC: onSuccess hears that
 * MAC, the key of the BluetoothVar that now holds it.
 */
public interface IBluetoothResultCallback {
    void onSuccess(String mac);

    void onFail(String reason);
}
