/*
 * Stand-in for the camera-calibration SDK's result callback: code says what the int[] of
 * getResult holds (0 the hour and minute hands' readings, -1 no hands found in the frame).
 */
package cn.selnorex.dynamictime;

public abstract class CalibrationResult {
    public int code;

    public abstract void getResult(int[] result);
}
