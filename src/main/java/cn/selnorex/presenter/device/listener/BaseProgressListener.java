/*
 * Adapts the upload callbacks to the app's listeners. Each percentage goes to the optional
 * progress listener. The final result becomes onSuccess or onFail on the result callback, tagged
 * DOWNLOAD_FIRMWARE.
 */
package cn.selnorex.presenter.device.listener;

import cn.selnorex.architecture.listener.ProgressListener;
import cn.selnorex.ota.interfaces.IUpdateProgressCallBack;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.interfaces.PVBluetoothResultCallback;

/**
 * Passes an upload's progress to a ProgressListener and its end to a PVBluetoothResultCallback,
 * as the answer of a DOWNLOAD_FIRMWARE command.
 */
public class BaseProgressListener implements IUpdateProgressCallBack {

    private final ProgressListener mListener;
    private final PVBluetoothResultCallback mCallback;

    public BaseProgressListener(ProgressListener listener, PVBluetoothResultCallback callback) {
        mListener = listener;
        mCallback = callback;
    }

    @Override
    public void curUpdateProgress(int percent) {
        // The progress listener may be null. The result callback is called without a null check,
        // so it must be given.
        if (mListener != null) {
            mListener.onDataProgress(percent);
        }
    }

    @Override
    public void curUpdateMax(int max) {
    }

    @Override
    public void updateResult(boolean success) {
        if (success) {
            // Success is shaped like other command answers: justReturn {true}, one value, progress
            // 100 and an empty message.
            mCallback.onSuccess(new Object[]{true}, 1, 100, "", PVBluetoothCallback.BluetoothCommandType.DOWNLOAD_FIRMWARE);
        } else {
            mCallback.onFail("upload failed", PVBluetoothCallback.BluetoothCommandType.DOWNLOAD_FIRMWARE);
        }
    }
}
