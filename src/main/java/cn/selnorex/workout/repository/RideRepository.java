/*
 * Keeps the GPS side of a workout that the phone records for the watch. Lifecycle calls (prepare,
 * start, pause, resume, stop, distance query) update a per-task RideInfo in WorkoutGpsCache and
 * answer the watch through the Bluetooth store. Location fixes are stored and summed into the
 * current ride's distance. Every public call except onWorkoutStopSync is queued by runInOrder onto
 * one RxJava thread and runs under this object's lock, and stopRide takes the same lock, so no two
 * steps interleave. mCurrentTaskStamp is the shared state: start, pause, resume and distance
 * queries set it, a matching stop clears it, and fixes are dropped while it is 0.
 */
package cn.selnorex.workout.repository;

import android.location.Location;

import cn.selnorex.commonmodel.model.LocationMode;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.repositoty.RepositoryP03;
import cn.selnorex.util.unit.DistanceUtil;
import cn.selnorex.workout.cache.WorkoutGpsCache;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * 手机为手表记录 GPS：把运动状态与距离发给手表，运动中的位置存入数据库（即运动的轨迹）。
 * 手表指令与位置按到达顺序在一个后台线程上处理；onWorkoutStopSync 在调用者线程上执行
 */
public class RideRepository extends RepositoryP03 {
    /**
     * Splits the ride's whole metres into the kilometre part and the metre remainder that
     * sendDistance sends.
     */
    private static final int METER_PER_KM = 1000;
    /**
     * Scales the fractional part of a degree to whole millionths for onCurrentLocationGet.
     */
    private static final int COORDINATE_SCALE = 1000000;

    private WorkoutGpsCache mWorkoutGpsCache;
    /**
     * RxJava's shared single-thread scheduler runs queued runnables one at a time in submission
     * order, so a pause always lands before a fix queued after it.
     */
    private Scheduler mScheduler = Schedulers.single();
    /**
     * 正在记录的运动，0 表示没有
     */
    private long mCurrentTaskStamp;

    public RideRepository(PowerContext powerContext, WorkoutGpsCache workoutGpsCache) {
        super(powerContext);
        mWorkoutGpsCache = workoutGpsCache;
    }

    /**
     * Runs the step later on mScheduler while holding this object's lock, the same lock stopRide
     * takes, so a synchronous stop from another thread waits for the step in progress. Errors are
     * only printed and never reach the caller.
     */
    private void runInOrder(Runnable runnable) {
        Completable.fromRunnable(() -> {
            synchronized (this) {
                runnable.run();
            }
        }).subscribeOn(mScheduler).subscribe(() -> {
        }, Throwable::printStackTrace);
    }

    public void onWorkoutPrepare(boolean isGpsEnable) {
        runInOrder(() -> getBluetoothStore().sendWorkoutGPSStatus(isGpsEnable));
    }

    public void onWorkoutStart(boolean isGpsEnable, long taskStamp, boolean isSendToDevice) {
        runInOrder(() -> {
            mCurrentTaskStamp = taskStamp;
            // Start makes this stamp the ride that fixes count into and opens a RideInfo for it.
            // The watch hears the GPS status only when isSendToDevice is set.
            mWorkoutGpsCache.createRideInfo(taskStamp, false);
            if (isSendToDevice) {
                getBluetoothStore().sendWorkoutGPSStatus(isGpsEnable);
            }
        });
    }

    public void onWorkoutPause(boolean isGpsEnable, long taskStamp, long pauseTimeStamp) {
        runInOrder(() -> {
            mCurrentTaskStamp = taskStamp;
            // Get-or-create means a pause for a stamp with no record still leaves a paused
            // RideInfo behind.
            WorkoutGpsCache.RideInfo rideInfo = getOrCreateRideInfo(taskStamp);
            rideInfo.isPaused = true;
            // The distance does not bridge the pause: counting restarts from the first fix after
            // the resume.
            rideInfo.hasLastLocation = false;
            mWorkoutGpsCache.saveRideInfo(rideInfo);
            getBluetoothStore().sendWorkoutGPSStatus(isGpsEnable);
        });
    }

    public void onWorkoutResume(boolean isGpsEnable, long taskStamp, long startTimeStamp, long resumeTimeStamp) {
        runInOrder(() -> {
            mCurrentTaskStamp = taskStamp;
            // hasLastLocation stays false from the pause, so the first fix after resuming only
            // sets the new starting point.
            WorkoutGpsCache.RideInfo rideInfo = getOrCreateRideInfo(taskStamp);
            rideInfo.isPaused = false;
            mWorkoutGpsCache.saveRideInfo(rideInfo);
            getBluetoothStore().sendWorkoutGPSStatus(isGpsEnable);
        });
    }

    public void onWorkoutStop(boolean isGpsEnable, long taskStamp, long finishTimeStamp, boolean isSendToDevice) {
        runInOrder(() -> stopRide(isGpsEnable, taskStamp, isSendToDevice));
    }

    /**
     * Runs stopRide on the calling thread instead of the queue, so it can finish before steps
     * still waiting on mScheduler. The shared lock keeps it from overlapping the step that is
     * running.
     */
    public void onWorkoutStopSync(boolean isGpsEnable, long taskStamp, long timeStamp, boolean isSendToDevice) {
        stopRide(isGpsEnable, taskStamp, isSendToDevice);
    }

    private synchronized void stopRide(boolean isGpsEnable, long taskStamp, boolean isSendToDevice) {
        WorkoutGpsCache.RideInfo rideInfo = getOrCreateRideInfo(taskStamp);
        rideInfo.isStopped = true;
        mWorkoutGpsCache.saveRideInfo(rideInfo);
        // Only a stop for the ride being recorded ends recording; stopping an older stamp leaves
        // the current one untouched.
        if (mCurrentTaskStamp == taskStamp) {
            mCurrentTaskStamp = 0;
        }
        if (isSendToDevice) {
            // Sent after saving, so the watch gets the final distance with isStart false, because
            // isStopped is now true.
            sendDistance(isGpsEnable, rideInfo);
        }
    }

    /**
     * 手表询问距离：回复手机记录的距离
     */
    public void onWorkoutGetDistance(boolean isGpsEnable, long taskStamp, long activityId, long distance) {
        runInOrder(() -> {
            mCurrentTaskStamp = taskStamp;
            // A distance query also makes its stamp current, so later fixes count into that ride
            // unless its RideInfo is paused or stopped.
            sendDistance(isGpsEnable, getOrCreateRideInfo(taskStamp));
        });
    }

    private void sendDistance(boolean isGpsEnable, WorkoutGpsCache.RideInfo rideInfo) {
        // Truncated to whole metres: 12345.7 m becomes 12345, which is sent as 12 km and 345 m.
        int meter = (int) rideInfo.distance;
        boolean isMetric = !DistanceUtil.isUnitInch(getBluetoothDevice().getUnit());
        boolean isStart = !rideInfo.isPaused && !rideInfo.isStopped;
        getBluetoothStore().sendWorkoutGPSDistance(isGpsEnable, meter / METER_PER_KM, meter % METER_PER_KM, isMetric, true, isStart, true);
    }

    /**
     * 运动中（已开始、未暂停、未结束）的位置存入数据库并计入距离，其他时候的位置丢弃
     */
    public void onLocationModeGet(LocationMode locationMode) {
        runInOrder(() -> {
            // No ride is being recorded, so the fix is dropped, not stored.
            if (mCurrentTaskStamp == 0) {
                return;
            }
            WorkoutGpsCache.RideInfo rideInfo = mWorkoutGpsCache.getRideInfo(mCurrentTaskStamp);
            if (rideInfo == null || rideInfo.isPaused || rideInfo.isStopped) {
                return;
            }
            // The fix is stored first. If the write throws, the method returns before the distance
            // and last point change, so the next fix is measured from the last stored one.
            try {
                getDataBaseStore().addLocationDB(locationMode);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // The first fix after start or resume has nothing to measure from and only becomes the
            // starting point.
            if (rideInfo.hasLastLocation) {
                float[] results = new float[1];
                Location.distanceBetween(rideInfo.lastLatitude, rideInfo.lastLongitude, locationMode.getLatitude(), locationMode.getLongitude(), results);
                rideInfo.distance += results[0];
            }
            rideInfo.hasLastLocation = true;
            rideInfo.lastLatitude = locationMode.getLatitude();
            rideInfo.lastLongitude = locationMode.getLongitude();
            // Saved on every fix so the running distance and last point are there for the next fix
            // or a stop.
            mWorkoutGpsCache.saveRideInfo(rideInfo);
        });
    }

    /**
     * 把当前位置发给手表：经纬度拆成整数度与百万分之一度的小数部分
     * Both parts keep the coordinate's sign, so -0.5 is sent as 0 and -500000.
     */
    public void onCurrentLocationGet(LocationMode locationMode) {
        runInOrder(() -> {
            double latitude = locationMode.getLatitude();
            double longitude = locationMode.getLongitude();
            // Casting truncates toward zero: 31.2345678 gives 31 degrees and round(0.2345678 ×
            // 1000000) = 234568 millionths.
            long latitudeGD = (long) latitude;
            long longitudeGD = (long) longitude;
            long latitudePoint = Math.round((latitude - latitudeGD) * COORDINATE_SCALE);
            long longitudePoint = Math.round((longitude - longitudeGD) * COORDINATE_SCALE);
            getBluetoothStore().sendWorkoutGPSLocation(latitudeGD, latitudePoint, longitudeGD, longitudePoint, 0);
        });
    }

    /**
     * Returns the cached RideInfo for the stamp, or a newly created one, so callers never get
     * null.
     */
    private WorkoutGpsCache.RideInfo getOrCreateRideInfo(long taskStamp) {
        WorkoutGpsCache.RideInfo rideInfo = mWorkoutGpsCache.getRideInfo(taskStamp);
        if (rideInfo == null) {
            rideInfo = mWorkoutGpsCache.createRideInfo(taskStamp, false);
        }
        return rideInfo;
    }
}
