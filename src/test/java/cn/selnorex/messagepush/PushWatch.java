/*
 * Builds a push-module context for tests on top of a StandInWatch. The constructor must run in
 * this order: install the watch through StandInWatchBridge, connect MBluetooth to it, wait for the
 * link, then let BluetoothFit create the MessagePushBLEService on a HandlerThread of its own. The
 * class answers MPContext by returning itself as the device and returning that service from the
 * store. It keeps in fields the music, phone and connect listeners that the module registers, and
 * it keeps cached values in a HashMap. messages() and decode turn each raw command the watch took
 * into a map of fields.
 */
package cn.selnorex.messagepush;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import cn.selnorex.architecture.model.ILocalStore;
import cn.selnorex.architecture.model.cache.CacheInfo;
import cn.selnorex.architecture.model.cache.CacheResult;
import cn.selnorex.bluetooth.BluetoothCommandManager;
import cn.selnorex.bluetooth.core.BluetoothFit;
import cn.selnorex.bluetooth.core.task.BluetoothContext;
import cn.selnorex.bluetooth.implement.MBluetooth;
import cn.selnorex.bluetooth.util.ParseUtil;
import cn.selnorex.commonprotocol.bluetooth.service.MessagePushBLEService;
import cn.selnorex.messagepush.model.MPBluetoothDevice;
import cn.selnorex.messagepush.model.MPBluetoothStore;
import cn.selnorex.standin.StandInWatch;
import cn.selnorex.standin.StandInWatchBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Test rig: the stand-in watch behind Robolectric's Bluetooth, reached through the library's
 * MessagePushBLEService, and the push module's context over it; the watch's buttons are the
 * listeners the push module registers on its device.
 */
final class PushWatch implements MPContext, MPBluetoothDevice {
    /**
     * One MAC is used both to connect MBluetooth and for BluetoothContext.getMac, so the service
     * addresses the watch that was connected.
     */
    static final String MAC = "C0:11:22:33:44:55";

    /**
     * The type and id given here are the same values that getDeviceType and getDeviceId return
     * below.
     */
    final StandInWatch watch = new StandInWatch("Vibe 55", MAC, "L42A+_3PLUS", "W55", "1.0");
    final List<OnDeviceConnectedListener> connectListeners = new ArrayList<>();
    /**
     * Backs getLocalStore: account and plain cache share this map by cache key, so a value saved
     * through either is read back through both.
     */
    final Map<String, Object> cache = new HashMap<>();
    MessagePushConfig config = new MessagePushConfig(MessagePushType.ofPerfectSocial());
    /**
     * Both stay null until the push module registers them.
     */
    IRemoteMusicControl music;
    IRemotePhoneControl phone;
    final StandInWatchBridge bridge;
    private final MessagePushBLEService mService;

    PushWatch() {
        config.setSupportMusic(true);
        config.setSupportSocialDetail(true);
        config.setSupportCalendar(true);
        // The watch must be installed before connect, since MBluetooth reaches it only through the
        // bridge.
        bridge = StandInWatchBridge.install(watch);
        MBluetooth.INSTANCE.connect(MAC);
        // Blocks until the link is up, or fails after 10 s, so the service below is built on a
        // live connection.
        await(MBluetooth.INSTANCE::isConnect);
        HandlerThread thread = new HandlerThread("fit");
        thread.start();
        // The context always reports a bound watch, takes connection state and command manager
        // from MBluetooth, and drops parse results.
        mService = new BluetoothFit(new BluetoothContext() {
            @Override
            public String getMac() {
                return MAC;
            }

            @Override
            public boolean isBind() {
                return true;
            }

            @Override
            public boolean isConnect() {
                return MBluetooth.INSTANCE.isConnect();
            }

            @Override
            public BluetoothCommandManager getCommandManager() {
                return MBluetooth.INSTANCE.getCommandManager();
            }

            @Override
            public void showParseResult(Object object) {
            }
        }, new Handler(thread.getLooper())).create(MessagePushBLEService.class);
    }

    /**
     * Polls until done holds, idling the main looper each round so posted callbacks run, then
     * sleeping 5 ms. After 10000 ms it throws AssertionError, and an interrupt is also rethrown as
     * one.
     */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The messages the watch has taken, each as its MessageBT fields. */
    List<Map<Integer, Object>> messages() {
        List<Map<Integer, Object>> messages = new ArrayList<>();
        for (byte[] bytes : watch.getRawCommands()) {
            messages.add(decode(bytes));
        }
        return messages;
    }

    /** Waits until the watch has taken count messages and returns them. */
    List<Map<Integer, Object>> awaitMessages(int count) {
        // Returns every message once at least count have arrived, so the list can hold more than
        // count.
        await(() -> watch.getRawCommands().size() >= count);
        return messages();
    }

    /** Field keys: -1 id, -2 crud, -3 type; tagged fields under their tag (2 title, 3 content, 4 date, 5 phone). */
    static Map<Integer, Object> decode(byte[] bytes) {
        Map<Integer, Object> fields = new HashMap<>();
        fields.put(-1, ParseUtil.byteArrayToInt(bytes, 2, 4));
        fields.put(-2, (int) bytes[6]);
        int position = 7;
        // The length check guarantees that index 10 exists. When bytes 7 to 9 hold 2, 0, 1, byte
        // 10 is the type and tagged fields start at 11; otherwise they start at 7.
        if (bytes.length > 10 && bytes[7] == 2 && bytes[8] == 0 && bytes[9] == 1) {
            fields.put(-3, (int) bytes[10]);
            position = 11;
        }
        while (position < bytes.length) {
            // Each field is a 2-byte length, a tag byte and length-1 bytes of text. For example, a
            // length of 6 at 11 puts the tag at 13 and text at 14 to 18, and the next field starts
            // at 19.
            int length = ParseUtil.byteArrayToInt(bytes, position, 2);
            // The text is decoded with the platform's default charset, and a repeated tag
            // overwrites the earlier one.
            fields.put((int) bytes[position + 2], new String(bytes, position + 3, length - 1));
            position += 2 + length;
        }
        return fields;
    }

    @Override
    public Context getContext() {
        return RuntimeEnvironment.getApplication();
    }

    @Override
    public MPBluetoothDevice getBlueToothDevice() {
        return this;
    }

    @Override
    public MPBluetoothStore getBlueToothStore() {
        return () -> mService;
    }

    @Override
    public ILocalStore getLocalStore() {
        // A new store is made on each call, but all of them share the cache map.
        return new ILocalStore() {
            @Override
            public void saveAccountCacheData(CacheInfo data, Object value) {
                cache.put(data.getCacheKey(), value);
            }

            @Override
            public void saveCacheData(CacheInfo data, Object value) {
                cache.put(data.getCacheKey(), value);
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> CacheResult<T> getAccountCacheData(CacheInfo<T> data) {
                // A missing key gives a CacheResult that wraps null.
                return new CacheResult<>((T) cache.get(data.getCacheKey()));
            }

            @Override
            public <T> CacheResult<T> getCacheData(CacheInfo<T> data) {
                return getAccountCacheData(data);
            }

            @Override
            public void onAccountSwitch() {
            }
        };
    }

    @Override
    public void registerMusicControlListener(IRemoteMusicControl control) {
        music = control;
    }

    @Override
    public void registerPhoneListener(IRemotePhoneControl listener) {
        phone = listener;
    }

    @Override
    public MessagePushConfig getMessagePushConfig() {
        return config;
    }

    @Override
    public void addConnectListener(OnDeviceConnectedListener listener) {
        connectListeners.add(listener);
    }

    @Override
    public void removeConnectListener(OnDeviceConnectedListener listener) {
        // List.remove(Object) drops only the first equal entry.
        connectListeners.remove(listener);
    }

    @Override
    public boolean isBind() {
        return true;
    }

    @Override
    public String getDeviceId() {
        return "W55";
    }

    @Override
    public String getDeviceType() {
        return "L42A+_3PLUS";
    }

    @Override
    public int getUnit() {
        return 0;
    }
}
