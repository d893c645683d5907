package cn.selnorex.commonmodel.exception;

/**
 * The local database can't be used (e.g. it has not been opened because nobody is signed in).
 */
public class DataBaseException extends Exception {
    public DataBaseException(String message) {
        super(message);
    }
}
