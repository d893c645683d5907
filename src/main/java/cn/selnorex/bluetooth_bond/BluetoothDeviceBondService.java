package cn.selnorex.bluetooth_bond;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

/**
 * Bonds the watch that the observer names once it is connected and idle; checks every
 * {@link #CHECK_INTERVAL} while started.
 */
public class BluetoothDeviceBondService {

    public static final long CHECK_INTERVAL = 10000;

    public interface BluetoothDeviceObserver {
        /** The device to bond, or null when there is none now. */
        BluetoothDevice getBluetoothDevice();

        boolean isDeviceReady(BluetoothDevice device);

        /** True while data for the device is on its way; bonding waits. */
        boolean hasCommands(BluetoothDevice device);
    }

    private final BluetoothDeviceObserver mObserver;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mStarted;

    private final Runnable mCheck = new Runnable() {
        @Override
        public void run() {
            check();
            if (mStarted) mHandler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    public BluetoothDeviceBondService(BluetoothDeviceObserver observer) {
        mObserver = observer;
    }

    public void start() {
        if (mStarted) return;
        mStarted = true;
        mHandler.post(mCheck);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mCheck);
    }

    /** Starts bonding when the device is there, ready, idle and not bonded yet. */
    public boolean check() {
        BluetoothDevice device = mObserver.getBluetoothDevice();
        if (device == null || !mObserver.isDeviceReady(device) || mObserver.hasCommands(device)) {
            return false;
        }
        if (device.getBondState() != BluetoothDevice.BOND_NONE) {
            return false;
        }
        return device.createBond();
    }
}
