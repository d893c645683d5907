package cn.selnorex.workout.model.db;

import cn.selnorex.db.mode.Exercise;

import java.io.Serializable;
import java.util.List;

/**
 * A workout as the workout module stores it through {@link WorkoutDBStore}. The store converts it
 * field by field (by name) to and from its database entity, so the fields keep the entity's names.
 */
public class IRealTimeSportDB implements Serializable {

    public Long id;
    public long startTimeStamp;
    public int step;
    public int calories;
    public float distance;
    public int sportTime;
    public int heartRateAvg;
    public long endTimeStamp;
    public String name;
    public int userId;
    /**
     * Upload state: -1 not uploaded, 0 uploading, 1 uploaded.
     */
    public int isUpdateIng;
    public int type;
    public int isHasGps;
    public float pace;
    public float speedShift;
    public int oneLapTimes;
    /**
     * 0 when the watch recorded the workout, 1 when it was entered by hand.
     */
    public int isInput;
    public String note;
    public List<Exercise> addExerciseList;
}
