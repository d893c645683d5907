package cn.selnorex.workout.model.remote;

/**
 * 运动模块的 Retrofit 接口，由 RemoteStore 用 ServerManager 的 Retrofit 创建。It declares no
 * calls yet: the workout records and achievements that the app asks for go through
 * server.UrlService (MServer).
 */
public interface WorkoutNetService {
}
