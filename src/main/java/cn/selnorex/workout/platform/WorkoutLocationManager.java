/*
 * Receives the watch's workout location commands and forwards each one unchanged to one of two
 * helpers. Start, pause, resume, stop, distance and prepare go to LocationManagerP03, and the
 * current-location request goes to LocationManager42AP. Both helpers share one WorkoutGpsCache and
 * one RideRepository built in the constructor, and each has its own location source.
 */
package cn.selnorex.workout.platform;

import cn.selnorex.presenter.PowerContext;
import cn.selnorex.workout.cache.WorkoutGpsCache;
import cn.selnorex.workout.location.LocationManager;
import cn.selnorex.workout.location.LocationManagerSystem;
import cn.selnorex.workout.model.bt.WorkoutBluetoothDevice;
import cn.selnorex.workout.repository.RideRepository;

/**
 * 手表运动时由手机定位：接收手表的运动指令（开始、暂停、继续、结束、询问距离、准备、当前位置），
 * 交给 LocationManagerP03（运动轨迹）与 LocationManager42AP（单次当前位置）。手表的运动时间戳
 * （taskStamp）即运动的开始时间（秒）
 */
public class WorkoutLocationManager implements WorkoutBluetoothDevice.IRemoteWorkoutLocationControl {
    private LocationManagerP03 mLocationManagerP03;
    private LocationManager42AP mLocationManager42AP;

    /**
     * 使用系统定位，并注册为手表运动定位指令的接收者
     */
    public static WorkoutLocationManager getSystemLocationInstance(PowerContext context) {
        // Two separate LocationManagerSystem instances let the track and current-location sources
        // hold different configs; registering only after construction means the watch reaches a
        // fully built manager.
        WorkoutLocationManager manager = new WorkoutLocationManager(context,
                new LocationManagerSystem(context.getContext()), new LocationManagerSystem(context.getContext()));
        context.getBlueToothDevice().registerWorkoutLocationControl(manager);
        return manager;
    }

    /**
     * 两个定位源各自设置参数，所以不能是同一个对象
     */
    WorkoutLocationManager(PowerContext context, LocationManager rideLocationManager, LocationManager currentLocationManager) {
        // The cache is handed to both the repository and the track helper, so they work on the
        // same stored per-workout records.
        WorkoutGpsCache workoutGpsCache = new WorkoutGpsCache(context.getContext());
        RideRepository rideRepository = new RideRepository(context, workoutGpsCache);
        mLocationManagerP03 = new LocationManagerP03(rideLocationManager, workoutGpsCache, rideRepository);
        mLocationManager42AP = new LocationManager42AP(currentLocationManager, rideRepository);
    }

    /**
     * 手表上已结束、手机还在记录的运动（手表断开时结束的），在同步到这条运动时结束记录
     *
     * @param taskStamp 运动开始时间（秒）
     * @param timeStamp 运动结束时间（秒）
     */
    public void checkUnStoppedRide(long taskStamp, long timeStamp) throws Exception {
        // Exceptions from the helper reach the caller unchanged.
        mLocationManagerP03.checkUnStoppedRide(taskStamp, timeStamp);
    }

    @Override
    public void start(long taskStamp) {
        mLocationManagerP03.startRide(taskStamp);
    }

    @Override
    public void pause(long taskStamp, long pauseTimeStamp) {
        mLocationManagerP03.pauseRide(taskStamp, pauseTimeStamp);
    }

    @Override
    public void resume(long taskStamp, long startTimeStamp, long resumeTimeStamp) {
        mLocationManagerP03.resumeRide(taskStamp, startTimeStamp, resumeTimeStamp);
    }

    @Override
    public void stop(long taskStamp, long finishTimeStamp) {
        mLocationManagerP03.stopRide(taskStamp, finishTimeStamp);
    }

    @Override
    public void getDistance(long taskStamp, long activityId, long distance) {
        mLocationManagerP03.setRideDistanceToDevice(taskStamp, activityId, distance);
    }

    @Override
    public void prepare() {
        mLocationManagerP03.setupGPSEnable();
    }

    @Override
    public void getCurrentLocation() {
        mLocationManager42AP.sendCurrentLocationToDevice();
    }
}
