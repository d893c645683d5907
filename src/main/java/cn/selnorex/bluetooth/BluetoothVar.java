package cn.selnorex.bluetooth;

import java.util.HashMap;
import java.util.Map;

/**
 * The results of the id commands to one watch, each kept under its leaf id until read.
 */
public class BluetoothVar {

    private final String mMac;
    private final Map<String, Object> mValues = new HashMap<>();

    public BluetoothVar(String mac) {
        mMac = mac;
    }

    public String getMac() {
        return mMac;
    }

    public synchronized void put(String leafId, Object value) {
        mValues.put(leafId, value);
    }

    public synchronized Object get(String leafId) {
        return mValues.get(leafId);
    }

    public synchronized Object remove(String leafId) {
        return mValues.remove(leafId);
    }
}
