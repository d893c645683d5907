/*
 * Two watch commands: a state read and a factory reset.
 */
package cn.selnorex.commonprotocol.bluetooth.service;

import cn.selnorex.bluetoothannotation.BluetoothAction;
import cn.selnorex.bluetoothannotation.BluetoothGet;
import cn.selnorex.bluetoothannotation.exception.BluetoothProtocolException;
import cn.selnorex.commonprotocol.bluetooth.model.receive.DeviceStateGetBT;

/**
 * The watch's own state, and its factory reset.
 */
public interface DeviceInfoService {

    /**
     * Returns the battery level and whether the low-battery sign flashes.
     */
    @BluetoothGet("deviceState")
    DeviceStateGetBT getDeviceState() throws BluetoothProtocolException;

    /**
     * An action with no arguments that resets the watch itself.
     */
    @BluetoothAction("restoreFactory")
    Object restoreFactory() throws BluetoothProtocolException;
}
