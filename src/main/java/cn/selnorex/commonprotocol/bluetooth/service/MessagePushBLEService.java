package cn.selnorex.commonprotocol.bluetooth.service;

import cn.selnorex.bluetooth.core.Protocol;
import cn.selnorex.bluetooth.mode.MessageBT;
import cn.selnorex.bluetoothannotation.BluetoothRaw;
import cn.selnorex.bluetoothannotation.exception.BluetoothProtocolException;

/**
 * Notifications pushed to the watch, in the bytes of MessageBT.getBytes().
 */
public interface MessagePushBLEService {

    @BluetoothRaw(Protocol.OP_MESSAGE)
    Object sendMessage(MessageBT message) throws BluetoothProtocolException;
}
