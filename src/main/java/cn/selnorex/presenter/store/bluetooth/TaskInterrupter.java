package cn.selnorex.presenter.store.bluetooth;

/**
 * The watchdog's runnable for one task: when it runs, the task times out; when Bluetooth closes,
 * the task is interrupted. After release it does nothing.
 */
public class TaskInterrupter implements Runnable {

    private volatile BluetoothTaskErrorHandle mHandle;
    private volatile long mCommandId;

    public TaskInterrupter(BluetoothTaskErrorHandle handle) {
        mHandle = handle;
    }

    public void setCommandId(long commandId) {
        mCommandId = commandId;
    }

    @Override
    public void run() {
        BluetoothTaskErrorHandle handle = mHandle;
        if (handle != null) {
            handle.onBluetoothTaskTimeout(mCommandId);
        }
    }

    public void interruptTask() {
        BluetoothTaskErrorHandle handle = mHandle;
        if (handle != null) {
            handle.onBluetoothClosed();
        }
    }

    public void release() {
        mHandle = null;
    }
}
