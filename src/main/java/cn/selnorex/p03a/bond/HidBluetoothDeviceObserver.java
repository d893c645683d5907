/*
 * Gives the bond service the saved watch to pair, but only for a logged-in user whose device name
 * and watch ID are both stored and whose stored type is a listed HID type. The stored MAC is then
 * turned into a BluetoothDevice. Readiness comes from the global connection state, and waiting
 * depends on the commands queued for that device's address.
 */
package cn.selnorex.p03a.bond;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import cn.selnorex.bluetooth.BluetoothManager;
import cn.selnorex.bluetooth_bond.BluetoothDeviceBondService;
import cn.selnorex.bluetooth_bond.BluetoothUtils;
import cn.selnorex.p03a.GlobalApplication;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PSP;

/**
 * 检查出需要配对的HID设备
 */
public final class HidBluetoothDeviceObserver implements BluetoothDeviceBondService.BluetoothDeviceObserver {
    private static final String[] sHidDevices = {
            "L38IP_3PLUS",
    };

    private final GlobalApplication mApp;

    public HidBluetoothDeviceObserver(GlobalApplication app) {
        mApp = app;
    }

    @Override
    public BluetoothDevice getBluetoothDevice() {
        if (!mApp.getAppContext().isLogin()) {
            return null;
        }

        // 未绑定, 直接不处理
        final boolean isBinding = !TextUtils.isEmpty(PSP.INSTANCE.getDeviceName()) && !TextUtils.isEmpty(PSP.INSTANCE.getWatchID());

        if (!isBinding) {
            return null;
        }

        // The type is read from the power context's preferences, not from the Bluetooth device, so
        // a renamed watch still qualifies.
        if (!isToBond(mApp.getAppContext().getPowerContext().getPVSPCall().getDeviceType())) {
            return null;
        }

        return BluetoothUtils.toBluetoothDevice(PSP.INSTANCE.getMAC());
    }

    /**
     * 设备已连接才算就绪
     */
    @Override
    public boolean isDeviceReady(BluetoothDevice device) {
        // The device argument is ignored, because readiness follows the single global connection
        // state.
        return PBluetooth.INSTANCE.isConnect();
    }

    /**
     * 若有设备的数据发送则让路
     */
    @Override
    public boolean hasCommands(BluetoothDevice device) {
        // Only commands queued under this device's address count, so traffic to other devices does
        // not delay bonding.
        return BluetoothManager.INSTANCE.hasCommands(device.getAddress());
    }

    /**
     * 某些手表HID设备的特殊判断
     * L38IP_3PLUS
     */
    public static boolean isToBond(String type) {
        for (String deviceName : sHidDevices) {
            // The comparison ignores case, so "l38ip_3plus" also matches. A null type never
            // matches.
            if (deviceName.equalsIgnoreCase(type)) {
                return true;
            }
        }
        return false;
    }
}
