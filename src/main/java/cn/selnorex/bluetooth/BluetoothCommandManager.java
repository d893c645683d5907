package cn.selnorex.bluetooth;

import cn.selnorex.bluetooth.core.CommandTask;
import cn.selnorex.bluetooth.core.Protocol;
import cn.selnorex.bluetooth.implement.MBluetooth;
import cn.selnorex.bluetooth.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The queue of commands to the watch: one command is on the air at a time, its answer is matched
 * by op and sequence number, and the next one goes when it is answered, failed or timed out. A
 * command that is not answered within {@link #ANSWER_TIMEOUT} fails.
 */
public class BluetoothCommandManager {

    private static final String TAG = "BluetoothCommandManager";
    public static final long ANSWER_TIMEOUT = 35000;

    private static final AtomicLong sNextId = new AtomicLong(1);

    private final LinkedList<CommandTask> mQueue = new LinkedList<>();
    private CommandTask mOnAir;
    private boolean mEnable = true;

    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            CommandTask task;
            synchronized (BluetoothCommandManager.this) {
                task = mOnAir;
                mOnAir = null;
            }
            if (task != null) {
                LogUtil.w(TAG, "no answer to op " + task.op + " id " + task.getId());
                task.handler.onFail("timeout", (int) task.getId());
            }
            pump();
        }
    };

    public BluetoothCommandManager() {
        MBluetooth.INSTANCE.addCommandManager(this);
    }

    /**
     * Queues the command for the watch at mac and returns its id.
     */
    public long send(CommandTask task, String mac) {
        synchronized (this) {
            task.id = sNextId.getAndIncrement();
            task.mac = mac;
            mQueue.add(task);
        }
        pump();
        return task.getId();
    }

    /** True while the command is on the air to the watch at mac, that is sent and not answered. */
    public synchronized boolean hasInSend(long commandId, String mac) {
        return mOnAir != null && mOnAir.getId() == commandId && mOnAir.mac != null && mOnAir.mac.equals(mac);
    }

    /** True while commands for mac are queued or on the air. */
    public synchronized boolean hasCommands(String mac) {
        if (mOnAir != null && mOnAir.mac.equals(mac)) return true;
        for (CommandTask task : mQueue) {
            if (task.mac.equals(mac)) return true;
        }
        return false;
    }

    /** True while a command with this op is queued or on the air. */
    public synchronized boolean containsOp(int op, String action) {
        List<CommandTask> all = new ArrayList<>(mQueue);
        if (mOnAir != null) all.add(mOnAir);
        for (CommandTask task : all) {
            if (task.op == op && (action == null || new String(task.payload).contains("\"" + action + "\""))) {
                return true;
            }
        }
        return false;
    }

    /** Commands wait while disabled; enabling sends what waits. */
    public void setEnable(boolean enable) {
        synchronized (this) {
            mEnable = enable;
        }
        if (enable) pump();
    }

    public synchronized boolean isEnable() {
        return mEnable;
    }

    /** Drops the waiting commands; their callers hear the failure. */
    public void clear() {
        List<CommandTask> dropped;
        synchronized (this) {
            dropped = new ArrayList<>(mQueue);
            mQueue.clear();
        }
        for (CommandTask task : dropped) {
            task.handler.onFail("cleared", (int) task.getId());
        }
    }

    /** The link is gone: the command on the air and every queued one fail. */
    public void onLinkDown() {
        List<CommandTask> failed = new ArrayList<>();
        synchronized (this) {
            if (mOnAir != null) failed.add(mOnAir);
            mOnAir = null;
            failed.addAll(mQueue);
            mQueue.clear();
        }
        MBluetooth.INSTANCE.getHandler().removeCallbacks(mTimeout);
        for (CommandTask task : failed) {
            task.handler.onFail("disconnected", (int) task.getId());
        }
    }

    /** Takes the answer when it belongs to the command on the air. */
    public boolean onAnswer(byte[] frame) {
        CommandTask task;
        synchronized (this) {
            task = mOnAir;
            if (task == null || task.op != Protocol.op(frame) || task.seq != Protocol.seq(frame)) {
                return false;
            }
            mOnAir = null;
        }
        MBluetooth.INSTANCE.getHandler().removeCallbacks(mTimeout);
        task.handler.onAnswer(Protocol.status(frame), Protocol.payload(frame));
        pump();
        return true;
    }

    /** Sends the next command when nothing is on the air. */
    public void pump() {
        while (true) {
            CommandTask task;
            boolean linkUp;
            synchronized (this) {
                if (mOnAir != null || mQueue.isEmpty() || !mEnable) return;
                task = mQueue.poll();
                linkUp = MBluetooth.INSTANCE.isConnect(task.mac);
                if (linkUp) {
                    task.seq = MBluetooth.INSTANCE.nextSeq();
                    if (task.expectsAnswer) {
                        mOnAir = task;
                    }
                }
            }
            if (!linkUp) {
                // the link for this command is not there: it fails at once
                task.handler.onFail("disconnected", (int) task.getId());
                continue;
            }
            if (task.expectsAnswer) {
                MBluetooth.INSTANCE.getHandler().postDelayed(mTimeout, ANSWER_TIMEOUT);
            }
            boolean written = MBluetooth.INSTANCE.write(Protocol.frame(Protocol.KIND_COMMAND, task.op, task.seq, 0, task.payload));
            if (!written) {
                synchronized (this) {
                    if (mOnAir == task) mOnAir = null;
                }
                MBluetooth.INSTANCE.getHandler().removeCallbacks(mTimeout);
                task.handler.onFail("write failed", (int) task.getId());
                continue;
            }
            if (task.expectsAnswer) {
                return;
            }
        }
    }
}
