package cn.selnorex.architecture.model;

import cn.selnorex.commonmodel.exception.DataBaseException;
import cn.selnorex.commonmodel.model.LocationMode;
import cn.selnorex.db.mode.LocationDB;

import java.util.List;

/**
 * The local database of the signed-in account, with the location fixes that the modules share.
 */
public interface IDBStore {
    /**
     * Another account signed in: open that account's database.
     */
    void onAccountSwitch();

    /**
     * The fixes from startDate to endDate (milliseconds, both included).
     */
    List<LocationDB> getLocationDB(long startDate, long endDate) throws DataBaseException;

    void addLocationDB(LocationMode locationMode) throws DataBaseException;

    void deleteLocationDB(long startTime, long endTime) throws DataBaseException;

    /**
     * The latest fix, or null.
     */
    LocationDB getLastLocationDB() throws DataBaseException;
}
