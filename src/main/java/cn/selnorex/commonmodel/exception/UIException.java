package cn.selnorex.commonmodel.exception;

/**
 * Wraps an exception thrown by the UI's own callback, so that it isn't taken for an error of the
 * data stream.
 */
public class UIException extends Exception {
    public UIException(Throwable cause) {
        super(cause);
    }
}
