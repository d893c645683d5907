package cn.selnorex.bluetooth.interfaces;

import cn.selnorex.bluetooth.util.LogUtil;

/**
 * An IBluetoothResultCallback that also hears the id of the command that failed; by default that
 * failure is logged and reported as a plain failure by the subclass.
 */
public abstract class IBluetoothResultExtendCallback implements IBluetoothResultCallback {

    public void onFail(String mac, int commandId) {
        LogUtil.e("BluetoothResult", "command " + commandId + " failed, leaf " + mac);
    }
}
