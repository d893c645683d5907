package cn.selnorex.commonprotocol.bluetooth.service;

import cn.selnorex.bluetooth.core.Protocol;
import cn.selnorex.bluetooth.mode.HandWashReminderExBT;
import cn.selnorex.bluetooth.mode.ReminderExBT;
import cn.selnorex.bluetoothannotation.BluetoothRaw;
import cn.selnorex.bluetoothannotation.exception.BluetoothProtocolException;

/**
 * Hand-wash reminders, in the bytes of HandWashReminderExBT.parseBytes(), and the watch's
 * reminder list (ReminderExBT), each reminder found by the id the watch gave it.
 */
public interface ReminderService {

    @BluetoothRaw(Protocol.OP_HAND_WASH)
    Object setHandWashReminder(HandWashReminderExBT reminder) throws BluetoothProtocolException;

    /** The empty request; the answer: (id (2) + length (2) + ReminderExBT bytes) per reminder. */
    @BluetoothRaw(Protocol.OP_REMINDER_EX_GET)
    byte[] getReminderList(byte[] request) throws BluetoothProtocolException;

    /** The answer is the new reminder's id (2 bytes). */
    @BluetoothRaw(Protocol.OP_REMINDER_EX_ADD)
    byte[] addReminder(ReminderExBT reminder) throws BluetoothProtocolException;

    /** id (2 bytes) + ReminderExBT bytes. */
    @BluetoothRaw(Protocol.OP_REMINDER_EX_UPDATE)
    byte[] updateReminder(byte[] idAndReminder) throws BluetoothProtocolException;

    /** id (2 bytes). */
    @BluetoothRaw(Protocol.OP_REMINDER_EX_DELETE)
    byte[] deleteReminder(byte[] id) throws BluetoothProtocolException;
}
