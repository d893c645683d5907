/*
 * Keeps at most one GATT connection and turns its callbacks into the Listener's onLinkUp,
 * onLinkDown and onFrame. open closes any earlier connection, then connectGatt starts the sequence
 * the callback drives: connection, service discovery, turning on notifications through the CCC
 * descriptor, then linkUp. Each connection and discovery callback first asks isCurrent whether its
 * gatt is the one this link holds, so callbacks of a closed connection are dropped. linkDown and
 * close clear the shared fields together under the object's lock and call the listener outside it,
 * so a given gatt reports down at most once.
 */
package cn.selnorex.bluetooth.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import cn.selnorex.bluetooth.util.LogUtil;

import java.util.UUID;

/**
 * The link over Bluetooth LE: the phone writes frames to the watch's write characteristic and the
 * watch answers by notification on its notify characteristic (a UART-style service).
 */
public class GattLink implements BluetoothLink {

    private static final String TAG = "GattLink";

    public static final UUID SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID WRITE_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID NOTIFY_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    /**
     * The client characteristic configuration descriptor that must be written with
     * ENABLE_NOTIFICATION_VALUE before the watch's notifications arrive.
     */
    public static final UUID CCC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BluetoothGatt mGatt;
    private BluetoothGattCharacteristic mWrite;
    private Listener mListener;
    private String mMac;
    /**
     * Volatile so that write and isUp can read it without taking the lock; the other fields are
     * changed only under the lock.
     */
    private volatile boolean mUp;

    @Override
    public synchronized void open(String mac, Listener listener) {
        // The previous connection, if any, reports its onLinkDown to its own listener before the
        // new listener is stored.
        close();
        mMac = mac;
        mListener = listener;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // No adapter, Bluetooth off or a malformed address is reported as a link that never came
        // up, still inside open.
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            listener.onLinkDown(mac, false);
            return;
        }
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        // the platform does not use the context of connectGatt
        BluetoothGatt gatt = device.connectGatt(null, false, mCallback);
        // When connectGatt gives nothing the listener is dropped so no later callback can report
        // to it.
        if (gatt == null) {
            mListener = null;
            listener.onLinkDown(mac, false);
        } else if (mListener == listener && mGatt == null) {
            mGatt = gatt;
        }
    }

    /** The callbacks may come before connectGatt has returned the gatt. */
    private synchronized boolean isCurrent(BluetoothGatt gatt) {
        // The first callback adopts its gatt while open has not stored one yet; after close
        // mListener is null, so a late callback adopts nothing.
        if (mGatt == null && mListener != null) {
            mGatt = gatt;
        }
        return gatt == mGatt;
    }

    private final BluetoothGattCallback mCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (!isCurrent(gatt)) return;
            // Only a successful connect moves on to discovery; a refused discoverServices ends the
            // link.
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                if (!gatt.discoverServices()) {
                    linkDown(gatt);
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                linkDown(gatt);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (!isCurrent(gatt)) return;
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            BluetoothGattCharacteristic write = service == null ? null : service.getCharacteristic(WRITE_UUID);
            BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY_UUID);
            // A device without the service or either characteristic is dropped.
            if (status != BluetoothGatt.GATT_SUCCESS || write == null || notify == null) {
                LogUtil.e(TAG, "no watch service on " + mMac);
                linkDown(gatt);
                return;
            }
            gatt.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor ccc = notify.getDescriptor(CCC_UUID);
            if (ccc != null) {
                ccc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // the link is up once the descriptor write has completed: until then writes are refused
                if (gatt.writeDescriptor(ccc)) {
                    return;
                }
            }
            // Without the descriptor, or when its write did not start, the link goes up at once,
            // relying on setCharacteristicNotification alone.
            linkUp(gatt, write);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (!isCurrent(gatt) || !CCC_UUID.equals(descriptor.getUuid())) return;
            // Nothing was kept from discovery, so the write characteristic is looked up again.
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            BluetoothGattCharacteristic write = service == null ? null : service.getCharacteristic(WRITE_UUID);
            if (write == null) {
                linkDown(gatt);
                return;
            }
            linkUp(gatt, write);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Read once into a local so a close between the check and the call cannot leave a null
            // listener.
            Listener listener = mListener;
            if (gatt == mGatt && NOTIFY_UUID.equals(characteristic.getUuid()) && listener != null) {
                byte[] value = characteristic.getValue();
                // Each notification must hold exactly one whole frame; a frame split across
                // notifications fails isFrame and is dropped.
                if (Protocol.isFrame(value)) {
                    // Copied because the characteristic's value buffer is reused by the next
                    // notification.
                    listener.onFrame(value.clone());
                } else {
                    LogUtil.w(TAG, "dropped bytes that are no frame");
                }
            }
        }
    };

    /** The link counts as up once notifications are on: from then on commands may be written. */
    private void linkUp(BluetoothGatt gatt, BluetoothGattCharacteristic write) {
        Listener listener;
        synchronized (this) {
            // A gatt that has since been replaced or closed no longer brings the link up.
            if (gatt != mGatt) return;
            mWrite = write;
            mUp = true;
            listener = mListener;
        }
        // The listener runs outside the lock, so it may call write or close without deadlock.
        listener.onLinkUp(mMac);
    }

    private void linkDown(BluetoothGatt gatt) {
        Listener listener;
        boolean wasUp;
        synchronized (this) {
            if (gatt != mGatt) return;
            wasUp = mUp;
            listener = mListener;
            mUp = false;
            mWrite = null;
            mGatt = null;
            mListener = null;
        }
        // The gatt is closed outside the lock; the fields were cleared first, so later callbacks
        // of this gatt fail isCurrent.
        gatt.close();
        if (listener != null) {
            listener.onLinkDown(mMac, wasUp);
        }
    }

    @Override
    public boolean write(byte[] frame) {
        BluetoothGatt gatt;
        BluetoothGattCharacteristic write;
        synchronized (this) {
            gatt = mGatt;
            write = mWrite;
        }
        // Writes are refused until linkUp, for example while the descriptor write is still
        // pending.
        if (!mUp || gatt == null || write == null) {
            return false;
        }
        // One characteristic carries every frame: a second writer must not change its value
        // between this one's set and write.
        synchronized (write) {
            write.setValue(frame);
            // Default type means a write with response.
            write.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            // False means the platform did not start the write, for instance while an earlier GATT
            // operation is still pending.
            return gatt.writeCharacteristic(write);
        }
    }

    @Override
    public boolean isUp() {
        return mUp;
    }

    @Override
    public String getMac() {
        return mMac;
    }

    @Override
    public void close() {
        BluetoothGatt gatt;
        Listener listener;
        boolean wasUp;
        synchronized (this) {
            gatt = mGatt;
            listener = mListener;
            wasUp = mUp;
            mGatt = null;
            mWrite = null;
            mListener = null;
            mUp = false;
        }
        // The listener hears onLinkDown only when a gatt was held; closing a link that never got
        // one stays silent.
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            if (listener != null) {
                listener.onLinkDown(mMac, wasUp);
            }
        }
    }
}
