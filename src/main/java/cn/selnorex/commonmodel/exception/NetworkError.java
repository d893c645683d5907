package cn.selnorex.commonmodel.exception;

/**
 * A failed request to the app server: the server's result code and message.
 */
public class NetworkError extends Exception {
    private final int mErrorCode;

    public NetworkError(String message) {
        this(-1, message);
    }

    public NetworkError(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
