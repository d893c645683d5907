package cn.selnorex.commonmodel.exception;

/**
 * The local database can't be used (e.g. it has not been opened because nobody is signed in).
 * Callers that catch PresenterException catch it too.
 */
public class DataBaseException extends PresenterException {
    public DataBaseException(String message) {
        super(message);
    }
}
