/*
 * Connects the workout lifecycle commands (start, pause, resume, stop, distance) to a
 * LocationManager and the RideRepository. Each command records the task stamp, refreshes the
 * timeout watcher and notifies the repository. It then starts location requests, or stops them.
 * The shared callback forwards each fix to the repository until the watcher reports a timeout, and
 * then it stops location. Location therefore keeps flowing only while commands keep refreshing the
 * watcher.
 */
package cn.selnorex.workout.platform;

import cn.selnorex.workout.TimeoutWatcher;
import cn.selnorex.workout.cache.WorkoutGpsCache;
import cn.selnorex.workout.location.LocationConfig;
import cn.selnorex.workout.location.LocationManager;
import cn.selnorex.workout.repository.RideRepository;

class LocationManagerP03 {
	private LocationManager.CallBack mCallBack;
	private WorkoutGpsCache mWorkoutGpsCache;
	private LocationManager mLocationManager;
	private RideRepository mRideRepository;
	private TimeoutWatcher mTimeoutWatcher;
	/**
	 * The task stamp from the latest lifecycle or distance call. checkUnStoppedRide compares
	 * against it to decide whether to stop location.
	 */
	private long mCurrentTaskStamp;

	private boolean isGpsEnable() {
		return mLocationManager.isEnable();
	}

	LocationManagerP03(LocationManager manager, WorkoutGpsCache workoutGpsCache, RideRepository repository) {
		this.mLocationManager = manager;
		this.mRideRepository = repository;
		this.mWorkoutGpsCache = workoutGpsCache;
		mLocationManager.setLocationConfig(new LocationConfig.Builder()
						.setHighAccuracy(true)
						.setMinDistance(10)
						.setMinTime(5)
						.setMinAccuracy(50f)
						.build()
		);
		mTimeoutWatcher = new TimeoutWatcher();
		initCallBack();
	}

	/**
	 * This constructor takes the watcher from the caller and does not change the location config.
	 */
	LocationManagerP03(LocationManager manager, WorkoutGpsCache workoutGpsCache, RideRepository repository, TimeoutWatcher timeoutWatcher) {
		this.mLocationManager = manager;
		this.mRideRepository = repository;
		this.mWorkoutGpsCache = workoutGpsCache;
		this.mTimeoutWatcher = timeoutWatcher;
		initCallBack();
	}

	LocationManager.CallBack getCallBack() {
		return mCallBack;
	}

	private void initCallBack() {
		// The same callback instance is passed in every startRequestLocation call in this class
		// and is returned by getCallBack.
		mCallBack = location -> {
			if (mTimeoutWatcher.isTimeOut()) {
				//停止从GPS获取数据
				mLocationManager.stop();
				return;
			}
			mRideRepository.onLocationModeGet(location);
		};
	}

	public void setupGPSEnable() {
		mRideRepository.onWorkoutPrepare(isGpsEnable());
	}

	private void refreshLastTimeStamp() {
		mTimeoutWatcher.update(System.currentTimeMillis());
	}

	public void startRide(long taskStamp) {
		mCurrentTaskStamp = taskStamp;
		refreshLastTimeStamp();
		mRideRepository.onWorkoutStart(isGpsEnable(), taskStamp, true);
		//如果已经开启了, 就不需要再start了
		if (!mLocationManager.isWorking()) {
			mLocationManager.startRequestLocation(mCallBack);
		}
	}

	public void pauseRide(long taskStamp, long pauseTimeStamp) {
		mCurrentTaskStamp = taskStamp;
		refreshLastTimeStamp();
		mRideRepository.onWorkoutPause(isGpsEnable(), taskStamp, pauseTimeStamp);
		//停止定位
		mLocationManager.stop();
	}

	public void resumeRide(long taskStamp, long startTimeStamp, long resumeTimeStamp) {
		mCurrentTaskStamp = taskStamp;
		refreshLastTimeStamp();
		mRideRepository.onWorkoutResume(isGpsEnable(), taskStamp, startTimeStamp, resumeTimeStamp);
		if (!mLocationManager.isWorking()) {
			mLocationManager.startRequestLocation(mCallBack);
		}
	}

	public void stopRide(long taskStamp, long finishTimeStamp) {
		mCurrentTaskStamp = taskStamp;
		refreshLastTimeStamp();
		mRideRepository.onWorkoutStop(isGpsEnable(), taskStamp, finishTimeStamp, true);
		//停止定位
		mLocationManager.stop();
	}

	public void setRideDistanceToDevice(long taskStamp, long activityId, long distance) {
		mCurrentTaskStamp = taskStamp;
		//检查ride信息
		checkRideDistanceState(taskStamp);
		//更新时间戳
		refreshLastTimeStamp();

		//发送数据给手表
		mRideRepository.onWorkoutGetDistance(isGpsEnable(), taskStamp, activityId, distance);

	}

	/**
	 * If ride info is missing, it is created with false before location starts. Exceptions from
	 * the cache or the manager are printed and swallowed, so the distance is still sent to the
	 * repository afterwards.
	 */
	private void checkRideDistanceState(long taskStamp) {
		try {
			if (!mWorkoutGpsCache.hasRideInfo(taskStamp)) {
				mWorkoutGpsCache.createRideInfo(taskStamp, false);
			}
			if (!mLocationManager.isWorking()) {
				mLocationManager.startRequestLocation(mCallBack);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike checkRideDistanceState, exceptions from the cache reach the caller here, and this
	 * method does not refresh the timeout watcher.
	 */
	public void checkUnStoppedRide(long taskStamp, long timeStamp) throws Exception {
		if (mWorkoutGpsCache.hasUnStopRideInfo(taskStamp)) {
			mRideRepository.onWorkoutStopSync(isGpsEnable(), taskStamp, timeStamp, false);
			//如果未终止的运动是最新保存的运动, 就终止GPS定位
			if (mCurrentTaskStamp == taskStamp) {
				mLocationManager.stop();
			}
		}
	}
}
