/*
 * Stand-in for the camera-calibration SDK's own link to the watch, which DynamicTimeManager uses.
 * The app doesn't use that path (its calibration page sends the moves through PVBluetoothCall),
 * so the stand-in only logs the commands.
 */
package cn.selnorex.manager;

import android.util.Log;

public enum BluetoothManager {
    INSTANCE;

    private static final String TAG = "BluetoothManager";

    public void setHourMoveOne() {
        Log.i(TAG, "setHourMoveOne");
    }

    public void machineTiming(int hour, int minute) {
        Log.i(TAG, "machineTiming " + hour + ":" + minute);
    }
}
