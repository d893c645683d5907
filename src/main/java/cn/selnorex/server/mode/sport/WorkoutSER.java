package cn.selnorex.server.mode.sport;

import cn.selnorex.workout.data.WorkoutExerciseModel;

import java.util.List;

/**
 * One workout as uploaded: times in seconds, distance in metres, pace in seconds per km, calories in
 * cal; isInput 1 for a workout added by hand; the GPS track, if any.
 */
public class WorkoutSER {
    public long startTime;
    public long endTime;
    public int type;
    public String name;
    public int step;
    public int calories;
    public float distance;
    public int sportTime;
    public int heartRateAvg;
    public float pace;
    public float speed;
    public int oneLapTimes;
    public int isInput;
    public String notes;
    public List<WorkoutExerciseModel> exercises;
    public GpsLineSER gpsLine;
}
