package cn.selnorex.bluetooth.core.task;

import cn.selnorex.bluetooth.BluetoothCommandManager;

/**
 * What the watch library needs of the app to run a command: which watch, whether it is bound and
 * connected, the queue to send through, and where to show what came back.
 */
public interface BluetoothContext {
    String getMac();

    boolean isBind();

    boolean isConnect();

    BluetoothCommandManager getCommandManager();

    void showParseResult(Object object);
}
