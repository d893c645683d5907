/*
 * Persists one RideInfo per workout in a private SharedPreferences file, keyed by the decimal
 * string of its taskStamp and stored as Gson JSON. Each read parses a fresh object from the JSON,
 * so changes to a RideInfo persist only after saveRideInfo is called. Every method locks the cache
 * object.
 */
package cn.selnorex.workout.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 手机为手表记录 GPS 的运动（按手表的运动时间戳 taskStamp 区分）的状态：是否暂停、是否结束、已走距离、
 * 上一个计入距离的位置。存在 SharedPreferences 里，App 被杀后仍能结束未结束的运动
 */
public class WorkoutGpsCache {
    private static final String SP_NAME = "workout_gps_cache";

    private SharedPreferences mSharedPreferences;
    private Gson mGson = new Gson();

    public WorkoutGpsCache(Context context) {
        mSharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public synchronized boolean hasRideInfo(long taskStamp) {
        return mSharedPreferences.contains(String.valueOf(taskStamp));
    }

    /**
     * 新建（或覆盖）运动记录，距离从 0 开始
     */
    public synchronized RideInfo createRideInfo(long taskStamp, boolean isPaused) {
        // The new record starts not stopped, with distance 0 and no last location, and replaces
        // any record already stored under the same stamp.
        RideInfo rideInfo = new RideInfo();
        rideInfo.taskStamp = taskStamp;
        rideInfo.isPaused = isPaused;
        saveRideInfo(rideInfo);
        return rideInfo;
    }

    /**
     * 存在且还没有结束
     */
    public synchronized boolean hasUnStopRideInfo(long taskStamp) {
        RideInfo rideInfo = getRideInfo(taskStamp);
        return rideInfo != null && !rideInfo.isStopped;
    }

    public synchronized RideInfo getRideInfo(long taskStamp) {
        String json = mSharedPreferences.getString(String.valueOf(taskStamp), null);
        return json == null ? null : mGson.fromJson(json, RideInfo.class);
    }

    public synchronized void saveRideInfo(RideInfo rideInfo) {
        // apply writes to disk asynchronously, but SharedPreferences updates its in-memory map
        // first, so a getRideInfo on this instance right after still sees the new value.
        mSharedPreferences.edit().putString(String.valueOf(rideInfo.taskStamp), mGson.toJson(rideInfo)).apply();
    }

    public static class RideInfo {
        public long taskStamp;
        public boolean isPaused;
        public boolean isStopped;
        /**
         * 米
         */
        public double distance;
        public boolean hasLastLocation;
        public double lastLatitude;
        public double lastLongitude;
    }
}
