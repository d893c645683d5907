/*
 * Turns one asynchronous Bluetooth command into a blocking call that yields a typed result or a
 * PresenterException. run arms a 30-second watchdog before delegating to the inherited run, and
 * doAsyncTask sends the command only while a watch is bound and connected. The CallbackDelegate
 * gives the command callbacks that stop the watchdog and then call setResult or setError; progress
 * callbacks re-arm the watchdog instead. The two constructors choose between a plain command,
 * whose result is built from raw PV data, and an ID command, whose result is read from the
 * BluetoothVar kept for the device MAC.
 */
package cn.selnorex.presenter.store.bluetooth;

import cn.selnorex.architecture.listener.ProgressListener;
import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.interfaces.IBluetoothResultExtendCallback;
import cn.selnorex.bluetooth.interfaces.IGPSDataCallback;
import cn.selnorex.bluetooth.interfaces.IUpdateProgressCallBack;
import cn.selnorex.commonmodel.exception.BluetoothException;
import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.presenter.R;
import cn.selnorex.presenter.device.listener.BaseProgressListener;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.interfaces.PVBluetoothResultCallback;
import cn.selnorex.util.task.SyncConverter;

public class BlueToothSyncTask<T> extends SyncConverter<T> implements BluetoothTaskErrorHandle {

    private BluetoothContext         mContext;
    private BlueToothSyncTask<T>.CallbackDelegate      mCallbackDelegate;
    private BluetoothWatchDog        mWatchDog;
    /**
     * Built with this task, so it can report back to it; the same instance is passed to every
     * startWatch, resetWatch and stopWatch call.
     */
    private TaskInterrupter          mInterrupter;
    /**
     * Only one pair is ever set, depending on the constructor: mCommand with mResultGetter, or
     * mIDCommand with mResultVarGetter; the other pair stays null.
     */
    private BluetoothResultGetter<T> mResultGetter;
    private BluetoothVarResultGetter<T> mResultVarGetter;
    private BluetoothIDCommand mIDCommand;
    private BluetoothCommand mCommand;

    public BlueToothSyncTask(BluetoothContext bluetoothContext,
            BluetoothWatchDog bluetoothWatchDog, BluetoothCommand command,
            BluetoothResultGetter<T> resultGetter) {
        mContext = bluetoothContext;
        mWatchDog = bluetoothWatchDog;
        mCommand = command;
        mResultGetter = resultGetter;
        mInterrupter = new TaskInterrupter(this);
        mCallbackDelegate = new CallbackDelegate();
    }

    public BlueToothSyncTask(BluetoothContext bluetoothContext,
            BluetoothWatchDog bluetoothWatchDog, BluetoothIDCommand idCommand,
            BluetoothVarResultGetter<T> resultGetter) {
        mContext = bluetoothContext;
        mWatchDog = bluetoothWatchDog;
        mIDCommand = idCommand;
        mResultVarGetter = resultGetter;
        mInterrupter = new TaskInterrupter(this);
        mCallbackDelegate = new CallbackDelegate();
    }

    /**
     * The plain command wins if present. The ID command returns an id that is stored in the
     * interrupter so a later timeout can check whether it was sent. If neither is set, nothing is
     * sent and the task waits for the watchdog.
     */
    public void onBluetoothCall(BlueToothSyncTask<T>.CallbackDelegate mCallbackDelegate) {
        if (mCommand != null) {
            mCommand.onBluetoothCall(mCallbackDelegate);
        } else if (mIDCommand != null) {
            long commandID = mIDCommand.onBluetoothCall(mCallbackDelegate, mContext.getMac());
            mInterrupter.setCommandId(commandID);
        }
    }

    public T getResultData(Object[] pvData, int lastCmd, int nextCmd, String compositeLeafId,
            PVBluetoothCallback.BluetoothCommandType noReceiveCmd) {
        // Null for tasks built with an ID command, because only the other constructor sets a
        // result getter.
        if (mResultGetter != null) {
            return mResultGetter.getResultData(pvData, lastCmd, nextCmd, compositeLeafId, noReceiveCmd);
        }
        return null;
    }

    public T getResultDataFromVar(String mac) {
        if(mResultVarGetter != null) {
            // Uses the MAC reported by the success callback, which may differ from the MAC stored
            // when the command was sent.
            return mResultVarGetter.getResultData(mContext.getBluetoothVar(mac));
        }
        return null;
    }

    @Override
    public void doAsyncTask() {
        // Bound means a watch ID is stored; connected means the adapter is enabled and PBluetooth
        // reports a link. Otherwise the task fails at once with the disconnected message.
        if (mContext.isBind() && mContext.isConnect()) {
            onBluetoothCall(mCallbackDelegate);
        } else {
            onBluetoothDisable();
        }
    }

    @Override
    public T run() throws PresenterException {
        // Armed before waiting so the timeout covers the whole exchange; every success and failure
        // callback below stops it again.
        mWatchDog.startWatch(mInterrupter);
        try {
            return super.run();
        } catch (Exception e) {
            throw (PresenterException) e;
        }
    }

    @Override // 蓝牙断开
    public void onBluetoothClosed() {
        // Reports the generic failure text, unlike onBluetoothDisable, which reports the
        // disconnected text.
        String msg = mContext.getString(R.string.s_failed);
        PresenterException exception = new PresenterException(msg);
        setError(exception);
    }

    @Override // 蓝牙断开
    public void onBluetoothDisable() {
        String msg = mContext.getString(R.string.s_bluetooth_is_disconnected);
        setError(new PresenterException(msg));
    }

    @Override
    public void onBluetoothTaskTimeout(long cid) {
        // 未发送返回当前指令错误
        if (cid == 0 || !mContext.hasLeafIdOnSend(cid)) {
            String msg = mContext.getString(R.string.s_failed);
            setError(new PresenterException(msg));
        } else {
            // 已经发送，重新开狗
            mWatchDog.startWatch(mInterrupter);
        }
    }

    /**
     * An inner class, so each callback reaches the outer task's watchdog, interrupter, setResult
     * and setError; each getter builds a new callback object.
     */
    public class CallbackDelegate {

        IBluetoothResultCallback getPMBluetoothCallback() {
            return new IBluetoothResultExtendCallback() {

                @Override
                public void onSuccess(String mac) {
                    try {
                        // Stops the watch before handing over the result, so a pending timeout
                        // cannot run after success; any exception from parsing becomes a
                        // PresenterException.
                        mWatchDog.stopWatch(mInterrupter);
                        T resultData = getResultDataFromVar(mac);
                        setResult(resultData);
                    } catch (Exception e) {
                        setError(new PresenterException(e));
                    }
                }

                @Override
                public void onFail(String reason) {
                    mWatchDog.stopWatch(mInterrupter);
                    setError(new BluetoothException());
                }

                @Override
                public void onFail(String mac, int commandId) {
                    // Keeps the reported command id in the BluetoothException.
                    super.onFail(mac, commandId);
                    mWatchDog.stopWatch(mInterrupter);
                    setError(new BluetoothException(commandId));
                }

            };
        }

        String getMac() {
            return mContext.getMac();
        }

        public PVBluetoothResultCallback getPVBluetoothCallback() {
            return new PVBluetoothResultCallback() {
                @Override
                public void onSuccess(Object[] pvData, int lastCmd, int nextCmd, String leafId, PVBluetoothCallback.BluetoothCommandType noReceiveCmd) {
                    try {
                        mWatchDog.stopWatch(mInterrupter);
                        // Builds the result from the raw PV data through the result getter; in the
                        // ID-command form this gives null.
                        T resultData = getResultData(pvData, lastCmd, nextCmd, leafId,
                                noReceiveCmd);
                        setResult(resultData);
                    } catch (Exception e) {
                        setError(new PresenterException(e));
                    }
                }

                @Override
                public void onFail(String tick, PVBluetoothCallback.BluetoothCommandType noReceiveCmd) {
                    mWatchDog.stopWatch(mInterrupter);
                    setError(new BluetoothException());
                }

                @Override
                public void onFail(String leftId, PVBluetoothCallback.BluetoothCommandType type, int commandId) {
                    mWatchDog.stopWatch(mInterrupter);
                    setError(new BluetoothException(commandId));
                }
            };
        }

        int forPageCommand() {
            return 2;
        }

        public IUpdateProgressCallBack getUpdateProgressCallBack(ProgressListener listener) {
            // Final success or failure goes through the wrapped PV callback. Each progress tick
            // re-arms the watchdog, so a long transfer times out only after 30 seconds with no
            // progress.
            return new BaseProgressListener(listener, getPVBluetoothCallback()) {
                @Override
                public void curUpdateProgress(int percent) {
                    super.curUpdateProgress(percent);
                    mWatchDog.resetWatch(mInterrupter);
                }
            };
        }

        public IGPSDataCallback getGpsProgressCallBack(final ProgressListener progressListener) {
            return new IGPSDataCallback() {

                @Override
                public void onProgress(int total, int count) {
                    // Multiplies before dividing so integer division keeps the percentage; for
                    // example, count 3 of total 8 gives 300 / 8 = 37.
                    int progress = count * 100 / total;
                    progressListener.onDataProgress(progress);
                    mWatchDog.resetWatch(mInterrupter);
                }

                // Neither this nor onError stops the watchdog or sets a result.
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(int errorCode) {
                }
            };
        }

        public cn.selnorex.ota.interfaces.IUpdateProgressCallBack getOTAUpdateProgressCallBack(ProgressListener listener) {
            // Same re-arming behaviour as getUpdateProgressCallBack, but for the OTA callback
            // interface.
            return new BaseProgressListener(listener, getPVBluetoothCallback()) {
                @Override
                public void curUpdateProgress(int percent) {
                    super.curUpdateProgress(percent);
                    mWatchDog.resetWatch(mInterrupter);
                }
            };
        }
    }

}
