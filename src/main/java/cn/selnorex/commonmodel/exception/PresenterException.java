package cn.selnorex.commonmodel.exception;

/**
 * An error raised by the presenter layer; its message is shown to the user as it stands.
 */
public class PresenterException extends Exception {
    public PresenterException(String message) {
        super(message);
    }

    public PresenterException(Throwable cause) {
        super(cause);
    }

    public PresenterException(String message, Throwable cause) {
        super(message, cause);
    }
}
