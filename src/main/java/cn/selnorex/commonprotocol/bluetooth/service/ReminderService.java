package cn.selnorex.commonprotocol.bluetooth.service;

import cn.selnorex.bluetooth.core.Protocol;
import cn.selnorex.bluetooth.mode.HandWashReminderExBT;
import cn.selnorex.bluetoothannotation.BluetoothRaw;
import cn.selnorex.bluetoothannotation.exception.BluetoothProtocolException;

/**
 * Hand-wash reminders, in the bytes of HandWashReminderExBT.parseBytes().
 */
public interface ReminderService {

    @BluetoothRaw(Protocol.OP_HAND_WASH)
    Object setHandWashReminder(HandWashReminderExBT reminder) throws BluetoothProtocolException;
}
