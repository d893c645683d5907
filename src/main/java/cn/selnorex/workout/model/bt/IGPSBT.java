package cn.selnorex.workout.model.bt;

/**
 * One point of a workout's GPS track as the watch stores it (degrees, time in seconds).
 */
public class IGPSBT {
    public double latitude;
    public double longitude;
    public long timeStamp;
}
