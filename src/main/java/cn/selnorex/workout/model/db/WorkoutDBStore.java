package cn.selnorex.workout.model.db;

import cn.selnorex.commonmodel.exception.DataBaseException;
import cn.selnorex.commonmodel.model.LocationMode;
import cn.selnorex.db.mode.LocationDB;

import java.util.List;

/**
 * The local store of the workout module: workouts (with their strength exercises) and the GPS
 * points of their tracks. Times are in seconds.
 */
public interface WorkoutDBStore {

    /**
     * Stores the workouts, replacing those stored under the same id together with their
     * exercises.
     */
    void addRealTimeSportList(List<IRealTimeSportDB> list) throws DataBaseException;

    void addRealTimeSportDB(IRealTimeSportDB sportDB) throws DataBaseException;

    void delRealTimeSport(long id) throws DataBaseException;

    /**
     * The workout stored under id, with its exercises.
     */
    IRealTimeSportDB getRealTimeSport(long id) throws DataBaseException;

    /**
     * The workouts that end within [startTime, endTime], newest first, with their exercises.
     */
    List<IRealTimeSportDB> getRealTimeSportDBList(String userId, String deviceId, long startTime, long endTime) throws DataBaseException;

    List<IRealTimeSportDB> getNoUploadRealTimeSportList(String userId, String deviceId) throws DataBaseException;

    void setRealTimeSportNote(long id, String note) throws DataBaseException;

    void setRealTimeSportUpdateIng(List<IRealTimeSportDB> list, int isUpdateIng) throws DataBaseException;

    void addLocationDB(LocationMode locationMode) throws DataBaseException;

    /**
     * The GPS points taken within [startDate, endDate].
     */
    List<LocationDB> getLocationDB(long startDate, long endDate) throws DataBaseException;

    /**
     * The newest GPS point, or null when none is stored.
     */
    LocationDB getLastLocationDB() throws DataBaseException;

    void deleteLocationDB(long startTime, long endTime) throws DataBaseException;
}
