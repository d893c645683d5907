/*
 * Holds the one current BluetoothLink and routes traffic between it and the registered command
 * managers. connect replaces any earlier link, arms a CONNECT_TIMEOUT check on the library thread
 * and wraps the listener so that an onLinkDown from a replaced link is ignored. onLinkUp lets each
 * manager pump its queue and onLinkDown fails their commands. Incoming frames are posted to the
 * handler thread, where an answer goes to the first manager that claims it and a request of the
 * watch to the heart-rate listeners or to RemoteControlSend. sendIdCommand stores an answer's
 * payload in the per-mac BluetoothVar before telling the callback its mac.
 */
package cn.selnorex.bluetooth.implement;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import cn.selnorex.bluetooth.BluetoothCommandManager;
import cn.selnorex.bluetooth.BluetoothVar;
import cn.selnorex.bluetooth.core.BluetoothLink;
import cn.selnorex.bluetooth.core.CommandTask;
import cn.selnorex.bluetooth.core.GattLink;
import cn.selnorex.bluetooth.core.Protocol;
import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.interfaces.IBluetoothResultExtendCallback;
import cn.selnorex.bluetooth.interfaces.IRealTimeHeartRateCallback;
import cn.selnorex.bluetooth.util.LogUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The link to the watch: opens and closes it, sends the frames of every command manager, hands
 * each answer to the manager whose command it answers and each request of the watch to its
 * listener, and tells the app about the link by the EventBus actions "cn.selnorex.bluetooth.*".
 */
public enum MBluetooth implements BluetoothLink.Listener {
    INSTANCE;

    private static final String TAG = "MBluetooth";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static final String ACTION_CONNECTED = "cn.selnorex.bluetooth.connected";
    public static final String ACTION_DISCONNECTED = "cn.selnorex.bluetooth.disconnected";
    public static final String ACTION_TIMEOUT = "cn.selnorex.bluetooth.timeout";
    public static final String ACTION_CONNECT_EXCEPTION = "cn.selnorex.bluetooth.connected.exception";
    /** How long a connect may take before it is given up. */
    public static final long CONNECT_TIMEOUT = 30000;

    /**
     * Copy-on-write lists let the handler thread iterate while other threads register managers or
     * listeners.
     */
    private final List<BluetoothCommandManager> mManagers = new CopyOnWriteArrayList<>();
    private final Map<String, BluetoothVar> mVars = new ConcurrentHashMap<>();
    private final List<IRealTimeHeartRateCallback> mHeartRateCallbacks = new CopyOnWriteArrayList<>();
    private HandlerThread mThread;
    private Handler mHandler;
    private BluetoothLink mLink;
    private BluetoothCommandManager mCommandManager;
    private int mSeq;

    /**
     * Runs CONNECT_TIMEOUT after connect; a link still not up by then is dropped and closed, and
     * ACTION_TIMEOUT is posted.
     */
    private final Runnable mConnectTimeout = new Runnable() {
        @Override
        public void run() {
            BluetoothLink link = mLink;
            if (link != null && !link.isUp()) {
                LogUtil.w(TAG, "connect timed out");
                mLink = null;
                link.close();
                EventBus.getDefault().post(ACTION_TIMEOUT);
            }
        }
    };

    /** The thread on which answers, requests and timeouts of the library run. */
    public synchronized Handler getHandler() {
        // The thread is recreated when none exists or it has died, so posts always reach a running
        // looper.
        if (mHandler == null || !mThread.isAlive()) {
            mThread = new HandlerThread("bluetooth_link_thread");
            mThread.start();
            mHandler = new Handler(mThread.getLooper());
        }
        return mHandler;
    }

    /** The queue of PBluetooth's commands. */
    public synchronized BluetoothCommandManager getCommandManager() {
        if (mCommandManager == null) {
            mCommandManager = new BluetoothCommandManager();
        }
        return mCommandManager;
    }

    public void addCommandManager(BluetoothCommandManager manager) {
        mManagers.add(manager);
    }

    synchronized int nextSeqInternal() {
        // Sequence numbers cycle through 1 to 255 and never 0, fitting the one-byte seq field: 1
        // follows 255 because 255 % 255 + 1 = 1.
        mSeq = mSeq % 255 + 1;
        return mSeq;
    }

    public int nextSeq() {
        return nextSeqInternal();
    }

    /**
     * Opens the link to the watch at mac over Bluetooth LE; the end is told by ACTION_CONNECTED,
     * or by ACTION_CONNECT_EXCEPTION / ACTION_TIMEOUT.
     */
    public void connect(String mac) {
        connect(new GattLink(), mac);
    }

    public void connect(BluetoothLink link, String mac) {
        // Closing the old link first fails the commands that were waiting on it.
        disconnect();
        synchronized (this) {
            mLink = link;
        }
        // Armed before open, which may already report the link down while it runs.
        getHandler().postDelayed(mConnectTimeout, CONNECT_TIMEOUT);
        link.open(mac, new BluetoothLink.Listener() {
            @Override
            public void onLinkUp(String m) {
                MBluetooth.this.onLinkUp(m);
            }

            @Override
            public void onLinkDown(String m, boolean wasUp) {
                BluetoothLink current = mLink;
                // a link that has since been replaced no longer speaks for the connection
                if (current == null || current == link) {
                    MBluetooth.this.onLinkDown(m, wasUp);
                }
            }

            @Override
            public void onFrame(byte[] frame) {
                MBluetooth.this.onFrame(frame);
            }
        });
    }

    /** Closes the link; the commands on their way fail. */
    public void disconnect() {
        // The link is taken out under the lock so that only one caller closes it; managers are
        // told only when a link existed.
        BluetoothLink link;
        synchronized (this) {
            link = mLink;
            mLink = null;
        }
        getHandler().removeCallbacks(mConnectTimeout);
        if (link != null) {
            link.close();
            for (BluetoothCommandManager manager : mManagers) {
                manager.onLinkDown();
            }
        }
    }

    public boolean isConnect() {
        BluetoothLink link = mLink;
        return link != null && link.isUp();
    }

    public boolean isConnect(String mac) {
        BluetoothLink link = mLink;
        // A null mac matches any connected watch; addresses compare without regard to case.
        return link != null && link.isUp() && (mac == null || mac.equalsIgnoreCase(link.getMac()));
    }

    public String getConnectedMac() {
        BluetoothLink link = mLink;
        return link == null ? null : link.getMac();
    }

    /**
     * False when there is no link or the link did not accept the frame.
     */
    public boolean write(byte[] frame) {
        BluetoothLink link = mLink;
        return link != null && link.write(frame);
    }

    @Override
    public void onLinkUp(String mac) {
        // An up report for another address than the current link's is ignored.
        if (mLink == null || !mac.equalsIgnoreCase(mLink.getMac())) return;
        getHandler().removeCallbacks(mConnectTimeout);
        LogUtil.i(TAG, "connected " + mac);
        EventBus.getDefault().post(ACTION_CONNECTED);
        // Each manager can start sending the commands that waited for the connection.
        for (BluetoothCommandManager manager : mManagers) {
            manager.pump();
        }
    }

    @Override
    public void onLinkDown(String mac, boolean wasUp) {
        synchronized (this) {
            // mLink is cleared only when the report is for its address, but every manager still
            // fails its commands.
            if (mLink != null && mac != null && mac.equalsIgnoreCase(mLink.getMac())) {
                mLink = null;
            }
        }
        getHandler().removeCallbacks(mConnectTimeout);
        LogUtil.i(TAG, "link down " + mac);
        for (BluetoothCommandManager manager : mManagers) {
            manager.onLinkDown();
        }
        // A link that had been up reports a disconnect; one that never came up reports a connect
        // failure.
        EventBus.getDefault().post(wasUp ? ACTION_DISCONNECTED : ACTION_CONNECT_EXCEPTION);
    }

    @Override
    public void onFrame(final byte[] frame) {
        // handled after the write that caused it has returned
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                dispatch(frame);
            }
        });
    }

    /**
     * Answers are offered to the managers in registration order and the first whose onAnswer
     * returns true takes it; frames of the command kind are ignored.
     */
    private void dispatch(byte[] frame) {
        int kind = Protocol.kind(frame);
        if (kind == Protocol.KIND_ANSWER) {
            for (BluetoothCommandManager manager : mManagers) {
                if (manager.onAnswer(frame)) return;
            }
            LogUtil.w(TAG, "answer to no command: op " + Protocol.op(frame));
        } else if (kind == Protocol.KIND_REQUEST) {
            onRequest(Protocol.op(frame), new String(Protocol.payload(frame), UTF8));
        }
    }

    private void onRequest(int op, String payload) {
        // An empty payload means no arguments; any other payload must be a JSON array.
        JsonArray args = payload.isEmpty() ? new JsonArray() : new JsonParser().parse(payload).getAsJsonArray();
        if (op == Protocol.REQ_REAL_TIME_HEART_RATE) {
            // Example: the payload [72, time] gives a heart rate of 72 at that time.
            int heartRate = args.get(0).getAsInt();
            long time = args.get(1).getAsLong();
            // the listeners are pages: they take the reading on the main thread
            new Handler(Looper.getMainLooper()).post(() -> {
                for (IRealTimeHeartRateCallback callback : mHeartRateCallbacks) {
                    callback.getRealTimeHeartRate(heartRate, time);
                }
            });
            return;
        }
        // Every other request goes to RemoteControlSend with its parsed arguments.
        RemoteControlSend.INSTANCE.onRequest(op, args);
    }

    public void registerRealTimeHeartRate(IRealTimeHeartRateCallback callback) {
        // Null and a callback already registered are skipped, so each listener hears a reading
        // once.
        if (callback != null && !mHeartRateCallbacks.contains(callback)) {
            mHeartRateCallbacks.add(callback);
        }
    }

    public void unregisterRealTimeHeartRate(IRealTimeHeartRateCallback callback) {
        mHeartRateCallbacks.remove(callback);
    }

    /** The results of the id commands to the watch at mac. */
    public BluetoothVar getBluetoothVarByMAC(String mac) {
        // The lock makes the look-up and the put one step, so two threads asking for a new mac get
        // the same BluetoothVar.
        synchronized (mVars) {
            BluetoothVar var = mVars.get(mac);
            if (var == null) {
                var = new BluetoothVar(mac);
                mVars.put(mac, var);
            }
            return var;
        }
    }

    /**
     * An id command: the answer's payload is kept in the BluetoothVar of mac under the leaf id
     * "op:commandId", and callback.onSuccess hears mac, the key of that BluetoothVar.
     */
    public long sendIdCommand(BluetoothCommandManager manager, final String mac, final int op, byte[] payload,
                              final IBluetoothResultCallback callback) {
        // An array holds the id because the handler is built before manager.send returns it; the
        // handler reads id[0] when the answer comes.
        final long[] id = new long[1];
        id[0] = manager.send(new CommandTask(op, payload, true, new CommandTask.AnswerHandler() {
            @Override
            public void onAnswer(int status, byte[] answer) {
                if (status != Protocol.STATUS_OK) {
                    // A refusal by the watch takes the same path as a failure, with the id
                    // narrowed to int as the command id.
                    onFail("status " + status, (int) id[0]);
                    return;
                }
                // The key joins op and id in decimal: OP_GET (0x0011) with id 42 gives "17:42".
                getBluetoothVarByMAC(mac).put(op + ":" + id[0], answer);
                // "last" is overwritten by each answer, whatever its op.
                getBluetoothVarByMAC(mac).put("last", answer);
                callback.onSuccess(mac);
            }

            @Override
            public void onFail(String reason, int commandId) {
                // A callback of the extended kind hears the mac and command id instead of the
                // reason.
                if (callback instanceof IBluetoothResultExtendCallback) {
                    ((IBluetoothResultExtendCallback) callback).onFail(mac, commandId);
                } else {
                    callback.onFail(reason);
                }
            }
        }), mac);
        return id[0];
    }
}
