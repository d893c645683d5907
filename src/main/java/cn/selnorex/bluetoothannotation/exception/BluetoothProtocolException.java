package cn.selnorex.bluetoothannotation.exception;

/**
 * A command of a BluetoothFit service that did not get its answer: the error code is the watch's
 * status, or one of the codes below.
 */
public class BluetoothProtocolException extends Exception {

    public static final int ERROR_DISCONNECTED = -1;
    public static final int ERROR_TIMEOUT = -2;
    public static final int ERROR_BAD_ANSWER = -3;
    public static final int ERROR_NOT_BOUND = -4;

    private final int mErrorCode;

    public BluetoothProtocolException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
