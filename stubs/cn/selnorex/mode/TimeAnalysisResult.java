/*
 * Part of the stand-in for the camera-calibration SDK: one frame's reading of the hands.
 */
package cn.selnorex.mode;

public class TimeAnalysisResult {
    public int hour;
    public int minute;
}
