package cn.selnorex.p03a.ui.adapter.model;

import java.io.Serializable;

/**
 * A watch found by the scan: its address, the name it advertises and the signal strength it was
 * heard with. Passed to the pairing pages as their parameter.
 */
public class BluetoothDeviceModel implements Serializable {
    private String address;
    private String name;
    private int signalStrength;

    public BluetoothDeviceModel(String address, String name, int signalStrength) {
        this.address = address;
        this.name = name;
        this.signalStrength = signalStrength;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSignalStrength() {
        return signalStrength;
    }
}
