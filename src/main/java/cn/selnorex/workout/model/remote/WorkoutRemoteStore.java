/*
 * Single accessor through which callers obtain the WorkoutNetService Retrofit interface.
 */
package cn.selnorex.workout.model.remote;

/**
 * 运动模块对服务器仓库的要求：提供运动模块的网络接口。
 */
public interface WorkoutRemoteStore {
    WorkoutNetService getWorkoutNetService();
}
