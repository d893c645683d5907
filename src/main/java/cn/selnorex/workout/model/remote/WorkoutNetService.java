package cn.selnorex.workout.model.remote;

import cn.selnorex.commonmodel.server.BaseResponse;
import cn.selnorex.server.mode.sport.DeleteWorkout;
import cn.selnorex.server.mode.sport.EditWorkoutsNote;
import cn.selnorex.server.mode.sport.UploadWorkoutData;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 运动模块的 Retrofit 接口，由 RemoteStore 用 ServerManager 的 Retrofit 创建：WorkoutRepository 的
 * 上传、笔记与删除。The workout records and achievements that the app asks for go through
 * server.UrlService (MServer).
 */
public interface WorkoutNetService {
    @POST("workout/upload")
    Observable<BaseResponse> uploadWorkoutData(@Body UploadWorkoutData request);

    @POST("workout/editNote")
    Observable<BaseResponse> editWorkoutsNote(@Body EditWorkoutsNote request);

    @POST("workout/delete")
    Observable<BaseResponse> deleteWorkout(@Body DeleteWorkout request);
}
