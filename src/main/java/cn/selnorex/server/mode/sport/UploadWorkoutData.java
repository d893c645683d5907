package cn.selnorex.server.mode.sport;

import cn.selnorex.commonmodel.server.BaseRequest;

import java.util.List;

/**
 * Request uploading an account's workouts, each with its exercises and GPS track.
 */
public class UploadWorkoutData extends BaseRequest {
    public String accountId;
    public List<WorkoutSER> workouts;

    public UploadWorkoutData(String accountId, List<WorkoutSER> workouts) {
        this.accountId = accountId;
        this.workouts = workouts;
    }
}
