/*
 * Immutable pair of counts, one for workouts and one for locations, fixed by the constructor and
 * exposed through getters.
 */
package cn.selnorex.workout.model;

/**
 * 一次从手表同步的结果：写入的运动条数与 GPS 点数
 */
public class WorkoutMapModel {
    private int mWorkoutCount;
    private int mLocationCount;

    public WorkoutMapModel(int workoutCount, int locationCount) {
        mWorkoutCount = workoutCount;
        mLocationCount = locationCount;
    }

    public int getWorkoutCount() {
        return mWorkoutCount;
    }

    public int getLocationCount() {
        return mLocationCount;
    }
}
