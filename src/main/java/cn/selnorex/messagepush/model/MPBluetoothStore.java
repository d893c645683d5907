package cn.selnorex.messagepush.model;

import cn.selnorex.architecture.model.IBluetoothStore;
import cn.selnorex.commonprotocol.bluetooth.service.MessagePushBLEService;

/**
 * What the message push module needs of the watch store.
 */
public interface MPBluetoothStore extends IBluetoothStore {
    MessagePushBLEService getMessagePushService();
}
