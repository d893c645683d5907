package cn.selnorex.commonmodel.exception;

/**
 * Data that the user entered can't be taken; the error code tells why (1: the same reminder
 * exists already).
 */
public class DataException extends Exception {
    private final int mErrorCode;

    public DataException(int errorCode) {
        super("data error: " + errorCode);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
