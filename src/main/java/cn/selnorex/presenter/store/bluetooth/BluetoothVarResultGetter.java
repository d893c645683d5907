package cn.selnorex.presenter.store.bluetooth;

import cn.selnorex.bluetooth.BluetoothVar;

/**
 * Builds the result of an id command from the BluetoothVar that holds its answer.
 */
public interface BluetoothVarResultGetter<T> {
    T getResultData(BluetoothVar bluetoothVar);
}
