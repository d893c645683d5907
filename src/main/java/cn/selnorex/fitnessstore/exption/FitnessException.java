package cn.selnorex.fitnessstore.exption;

/**
 * A write to Google Fit that could not be made: Fit isn't linked, or its permission is missing.
 */
public class FitnessException extends Exception {

    public FitnessException(String message) {
        super(message);
    }
}
