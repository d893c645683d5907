/*
 * Runs one Bluetooth LE scan at a time for the whole app through the INSTANCE singleton. startScan
 * ends any scan already running, then stores the caller's callback and a fresh ScanCallback in
 * shared fields, and results are forwarded only while that ScanCallback is still the current one.
 * Each started scan ends through stop, whether by stopScan, a scan failure or the timer, and stop
 * clears the fields under the lock so the caller hears onStopScan once per scan. scanFor builds on
 * startScan to wait for one address.
 */
package cn.selnorex.presenter.implement;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.bluetoothscan.interfaces.IBluetoothScanResultCallBack;
import cn.selnorex.presenter.interfaces.PVBluetoothScanCall;

/**
 * Bluetooth LE scan for watches: every device found goes to the caller, and the scan ends by
 * itself after {@link #SCAN_TIME}.
 */
public enum PBluetoothScan implements PVBluetoothScanCall {
    INSTANCE;

    private static final String TAG = "PBluetoothScan";
    /**
     * Milliseconds before the timer ends the scan, which reports true to onStopScan.
     */
    public static final long SCAN_TIME = 15000;

    /** The scan's end is timed on the main thread: the pages change in onStopScan. */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ScanCallback mScanCallback;
    private IBluetoothScanResultCallBack mResultCallBack;

    private final Runnable mScanTimeout = new Runnable() {
        @Override
        public void run() {
            stop(true);
        }
    };

    @Override
    public synchronized void startScan(final IBluetoothScanResultCallBack callBack) {
        // Ends the previous scan first, so its caller gets onStopScan(false) before this one
        // starts; with no scan running this does nothing.
        stop(false);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        // With Bluetooth missing or off, the caller is told at once, and no fields or timer are
        // set.
        if (scanner == null) {
            callBack.onStopScan(false);
            return;
        }
        mResultCallBack = callBack;
        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // This identity check drops results still queued from a scan that was already
                // stopped or replaced.
                if (mScanCallback == this) {
                    callBack.onLeScan(result.getDevice(), result.getRssi());
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                LogUtil.e(TAG, "scan failed " + errorCode);
                stop(false);
            }
        };
        // The timer is armed before the platform scan starts, and stop removes it again, so an
        // earlier timer cannot end a later scan.
        mMainHandler.postDelayed(mScanTimeout, SCAN_TIME);
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        scanner.startScan(null, settings, mScanCallback);
    }

    @Override
    public void stopScan() {
        stop(false);
    }

    /** Scans until the device with this address shows up, then runs onFound once. */
    public void scanFor(final String mac, final Runnable onFound) {
        startScan(new IBluetoothScanResultCallBack() {
            private boolean found;

            @Override
            public void onLeScan(BluetoothDevice bluetoothDevice, int rssi) {
                // found stays set after the first match, so results arriving before the stop takes
                // effect do not run onFound again; the address match ignores case.
                if (!found && mac.equalsIgnoreCase(bluetoothDevice.getAddress())) {
                    found = true;
                    // Stopping before onFound lets onFound start a new scan at once; if the
                    // address never appears, the scan times out and onFound never runs.
                    stopScan();
                    onFound.run();
                }
            }

            @Override
            public void onStopScan(boolean state) {
            }
        });
    }

    private void stop(boolean timeUp) {
        ScanCallback scanCallback;
        IBluetoothScanResultCallBack resultCallBack;
        // The fields are swapped out under the lock so that only one of several concurrent stops
        // sees the scan and reports it; the platform calls run outside the lock.
        synchronized (this) {
            scanCallback = mScanCallback;
            resultCallBack = mResultCallBack;
            mScanCallback = null;
            mResultCallBack = null;
        }
        if (scanCallback == null) return;
        mMainHandler.removeCallbacks(mScanTimeout);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        // If Bluetooth was turned off, the scanner is not told, but the caller still gets
        // onStopScan.
        if (scanner != null && adapter.isEnabled()) {
            scanner.stopScan(scanCallback);
        }
        resultCallBack.onStopScan(timeUp);
    }
}
