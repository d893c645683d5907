package cn.selnorex.workout.model.bt;

import android.util.LongSparseArray;

import cn.selnorex.architecture.listener.ProgressListener;
import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.commonprotocol.bluetooth.service.WorkoutService;

import java.util.List;

/**
 * What the workout module needs of the watch store: the workouts and their tracks, and the
 * phone's GPS for a workout that the watch runs.
 */
public interface WorkoutBluetoothStore {
    int getWorkoutCount() throws PresenterException;

    List<IRealTimeSportBT> getRealTimeSportBTList(int count) throws PresenterException;

    int getWorkoutPolyLineCount() throws PresenterException;

    LongSparseArray<List<IGPSBT>> getWorkoutPolyLineData(ProgressListener progressListener, int gpsCount) throws PresenterException;

    Object deleteRealTimeSportRecord() throws PresenterException;

    Object sendWorkoutGPSStatus(boolean isSupport);

    Object sendWorkoutGPSDistance(boolean isSupport, int distanceKM, int distanceMeter, boolean isMetric, boolean isWGS84,
                                  boolean isStart, boolean isRealTimeDisplay);

    Object sendWorkoutGPSLocation(long latitudeGD, long latitudePoint, long longitudeGD, long longitudePoint, long durationInSecond);

    WorkoutService getWorkoutService();
}
