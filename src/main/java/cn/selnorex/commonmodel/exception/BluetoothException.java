package cn.selnorex.commonmodel.exception;

/**
 * A watch command that failed; the error code is the command id the watch refused, or 0 when
 * the command got no reply at all. A PresenterException, as the Bluetooth tasks hand on every
 * failure as one.
 */
public class BluetoothException extends PresenterException {
    private final int mErrorCode;

    public BluetoothException() {
        this(0);
    }

    public BluetoothException(int errorCode) {
        super("bluetooth command failed: " + errorCode);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
