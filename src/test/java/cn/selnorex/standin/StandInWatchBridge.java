/*
 * Places a StandInWatch behind Android's Bluetooth API under Robolectric. install enables the
 * adapter, registers a scan result for the watch's MAC and name, and sets a connection
 * interceptor. When the app calls connectGatt, the interceptor builds the GATT service, swaps the
 * app's callback for a Relay and connects the watch's outgoing frames to notifications. After
 * that, a write from the app reaches the watch through Relay.onCharacteristicWrite, and the
 * watch's replies arrive through the app's onCharacteristicChanged. dropLink only works after a
 * connection, since it uses the gatt captured by the interceptor.
 */
package cn.selnorex.standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;

import cn.selnorex.bluetooth.core.GattLink;

import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Puts a StandInWatch behind Android's Bluetooth API as Robolectric shadows it: the adapter is on,
 * a scan finds the watch under its name, connectGatt reaches it, what the app writes to the write
 * characteristic goes to the watch and the watch's frames come back as notifications.
 */
public final class StandInWatchBridge {

    /**
     * Set inside the interceptor when the app connects, and null before that.
     */
    private BluetoothGatt mGatt;

    /**
     * Instances are created only through install.
     */
    private StandInWatchBridge() {
    }

    public static StandInWatchBridge install(final StandInWatch watch) {
        final StandInWatchBridge bridge = new StandInWatchBridge();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        final BluetoothDevice device = adapter.getRemoteDevice(watch.getMac());
        shadowOf(device).setName(watch.getName());
        // The scan result reports an RSSI of -50, so the watch appears as in range under its name.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0L));
        // The interceptor runs on each connectGatt to this device, and each run builds a new
        // service and replaces the watch's sink.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
            BluetoothGattService service = new BluetoothGattService(GattLink.SERVICE_UUID,
                    BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(GattLink.WRITE_UUID,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
            final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(GattLink.NOTIFY_UUID,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            // The notify characteristic gets a CCC descriptor, so the app can write it to switch
            // on notifications.
            notify.addDescriptor(new BluetoothGattDescriptor(GattLink.CCC_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(write);
            service.addCharacteristic(notify);
            shadowGatt.addDiscoverableService(service);
            final BluetoothGattCallback app = shadowGatt.getGattCallback();
            // The app's original callback is kept in the Relay and in the sink, so every event
            // still reaches the app.
            shadowGatt.setGattCallback(new Relay(app, watch));
            watch.setSink(frame -> {
                // The lock ties setting the value to delivering it, so two frames sent at once
                // cannot mix one frame's value with the other's delivery.
                synchronized (notify) {
                    notify.setValue(frame);
                    app.onCharacteristicChanged(gatt, notify, frame);
                }
            });
            bridge.mGatt = gatt;
            // Reports the link as up once everything is wired, so the app's connection callback
            // sees a ready gatt.
            shadowGatt.notifyConnection(device.getAddress());
        });
        return bridge;
    }

    /** The watch goes out of range: the link drops. */
    public void dropLink() {
        // Must be called only after the app has connected, because mGatt is null until then.
        shadowOf(mGatt).notifyDisconnection(mGatt.getDevice().getAddress());
    }

    /** Hands the app's writes to the watch and everything else to the app's callback. */
    private static final class Relay extends BluetoothGattCallback {
        private final BluetoothGattCallback mApp;
        private final StandInWatch mWatch;

        Relay(BluetoothGattCallback app, StandInWatch watch) {
            mApp = app;
            mWatch = watch;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mApp.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mApp.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The value is copied before the app's callback runs, since that callback could set a
            // new value on the same characteristic. The watch only sees the frame after the app
            // has seen its write complete.
            byte[] frame = characteristic.getValue().clone();
            mApp.onCharacteristicWrite(gatt, characteristic, status);
            mWatch.onWrite(frame);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mApp.onDescriptorWrite(gatt, descriptor, status);
        }
    }
}
