package cn.selnorex.presenter.store.bluetooth;

import cn.selnorex.presenter.interfaces.PVBluetoothCallback;

/**
 * Builds the result of a command from the arguments of PVBluetoothCallback.onSuccess, justReturn
 * first.
 */
public interface BluetoothResultGetter<T> {
    T getResultData(Object[] justReturn, int responseCode, int progress, String msg,
                    PVBluetoothCallback.BluetoothCommandType type);
}
