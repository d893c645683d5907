package cn.selnorex.workout.model.bt;

/**
 * One workout as the watch stores it (times in seconds, distance in meters).
 */
public class IRealTimeSportBT {
    public int sportType;
    public long startTime;
    public long endTime;
    public int duration;
    public int distance;
    public int step;
    public int calories;
    public int averageHeartRate;
}
