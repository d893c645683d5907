package cn.selnorex.bluetooth.interfaces;

/**
 * The answer of a command whose result is kept in the BluetoothVar of its MAC: onSuccess names the
 * leaf that now holds it.
 */
public interface IBluetoothResultCallback {
    void onSuccess(String leafId);

    void onFail(String tick);
}
