package cn.selnorex.commonmodel.exception;

/**
 * A watch command that failed; the error code is the command id the watch refused, or 0 when
 * the command got no reply at all.
 */
public class BluetoothException extends Exception {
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
