/*
 * Per-account local storage for sport sessions with their exercises, sport cache, sleep,
 * reminders, heart rate, weight, water, custom watch faces, locations and body temperature, built
 * on greenDAO. The data methods obtain a DaoSession through getReadSession or getWriteSession,
 * which throw DataBaseException until init has opened a database for a logged-in account. init
 * runs from the constructor and again on each account switch; it closes the previous helper and
 * replaces both sessions. Queries mostly use QueryBuilder with inclusive time or date ranges. Sync
 * state lives in per-row flag columns: the getNoUpload methods select on them and the flag setters
 * rewrite them. Methods that take or return IRealTimeSportDB use ObjectConverter with Gson
 * TypeTokens to move between that interface and the RealTimeSportDB entity.
 */
package cn.selnorex.presenter.store.db;

import android.content.Context;

import cn.selnorex.architecture.model.IDBStore;
import cn.selnorex.commonmodel.exception.DataBaseException;
import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.commonmodel.model.LocationMode;
import cn.selnorex.db.implement.MySQLiteOpenHelper;
import cn.selnorex.db.mode.BodyTemperatureDB;
import cn.selnorex.db.mode.BodyTemperatureDBDao;
import cn.selnorex.db.mode.CustomizeWatchFaceDB;
import cn.selnorex.db.mode.CustomizeWatchFaceDBDao;
import cn.selnorex.db.mode.DaoMaster;
import cn.selnorex.db.mode.DaoSession;
import cn.selnorex.db.mode.Exercise;
import cn.selnorex.db.mode.ExerciseDao;
import cn.selnorex.db.mode.HeartRateCacheDB;
import cn.selnorex.db.mode.HeartRateCacheDBDao;
import cn.selnorex.db.mode.LocationDB;
import cn.selnorex.db.mode.LocationDBDao;
import cn.selnorex.db.mode.RealTimeSportDB;
import cn.selnorex.db.mode.RealTimeSportDBDao;
import cn.selnorex.db.mode.ReminderDB;
import cn.selnorex.db.mode.ReminderDBDao;
import cn.selnorex.db.mode.SleepDataBaseDB;
import cn.selnorex.db.mode.SleepDataBaseDBDao;
import cn.selnorex.db.mode.SportCacheDB;
import cn.selnorex.db.mode.SportCacheDBDao;
import cn.selnorex.db.mode.WaterDB;
import cn.selnorex.db.mode.WaterDBDao;
import cn.selnorex.db.mode.WeightDB;
import cn.selnorex.db.mode.WeightDBDao;
import cn.selnorex.presenter.account.Account;
import cn.selnorex.presenter.account.AccountManager;
import cn.selnorex.presenter.repositoty.helper.WorkoutPresenterHelper;
import cn.selnorex.presenter.store.Store;
import cn.selnorex.util.convert.ObjectConverter;
import cn.selnorex.workout.model.db.IRealTimeSportDB;
import cn.selnorex.workout.model.db.WorkoutDBStore;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Holds one pair of greenDAO sessions over the current account's database. Data access goes
 * through those sessions, so replacing them in init moves every later call to the new account's
 * file.
 */
public class DataBaseStore extends Store implements IDBStore, WorkoutDBStore {
    /**
     * Session on the readable database. It stays null until the first successful init, and both
     * session getters check it.
     */
    private DaoSession mReadSession;
    /**
     * Session on the writable database, replaced together with mReadSession in init.
     */
    private DaoSession mWriteSession;
    /**
     * Helper for the per-account database that is currently open, kept so init can close it before
     * opening another.
     */
    private MySQLiteOpenHelper mHelper;
    /**
     * Context kept from construction so onAccountSwitch can reopen the database without being
     * handed a new one.
     */
    private Context mContext;

    /**
     * If no account is logged in at construction, init leaves both sessions null. Calls that reach
     * a session getter then throw DataBaseException until onAccountSwitch reinitializes after
     * login.
     */
    public DataBaseStore(Context context, AccountManager accountManager) throws PresenterException {
        super(accountManager);
        mContext = context;
        init(context);
    }

    /**
     * Reopens the database for whichever account is now current. The old helper is closed inside
     * init, so sessions fetched before the switch refer to the closed helper's database.
     */
    @Override
    public void onAccountSwitch() {
        init(mContext);
    }

    /**
     * Synchronized with the session getters, so a caller never sees the helper and sessions
     * halfway through being swapped. When isLogin() is false, nothing changes, including any
     * sessions already open.
     */
    public synchronized void init(Context context) {
        Account account = getAccount();
        if (isLogin()) {
            // Closing first releases the previous account's database before another file is
            // opened. On the first call mHelper is null and this is skipped.
            if (mHelper != null) {
                mHelper.close();
            }
            // The database name is the fixed prefix plus the user id, so each account gets its own
            // file. For example, user id 42 opens "3plus42".
            MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context, "3plus" + account.getUserId());
            mHelper = helper;
            // IdentityScopeType.None turns off greenDAO's entity cache. Each query builds fresh
            // entity objects, so two loads of the same row give distinct instances.
            mReadSession = new DaoMaster(helper.getReadableDb()).newSession(IdentityScopeType.None);
            mWriteSession = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);
        }
    }

    /**
     * Clears only the write session and is not synchronized. When no session exists yet, it does
     * nothing.
     */
    public void clear() {
        if (null != mWriteSession) {
            mWriteSession.clear();
        }
    }

    /**
     * Throws instead of returning null, so callers get a DataBaseException rather than a
     * NullPointerException when no account database is open.
     */
    public synchronized DaoSession getReadSession() throws DataBaseException {
        if (mReadSession == null) {
            throw new DataBaseException("the DataBase has not init ! please login first!");
        }
        return mReadSession;
    }

    /**
     * Guarded by the mReadSession null check. init assigns both sessions in the same synchronized
     * block.
     */
    public synchronized DaoSession getWriteSession() throws DataBaseException {
        if (mReadSession == null) {
            throw new DataBaseException("the DataBase has not init ! please login first!");
        }
        return mWriteSession;
    }

    /**
     * Counts rows whose EndTimeStamp equals the argument exactly. Any count above zero means a
     * session ending at that instant is already stored.
     */
    public boolean hasRealTimeSport(long endTimeStamp) throws DataBaseException {
        return getReadSession().getRealTimeSportDBDao().queryBuilder().where(RealTimeSportDBDao.Properties.EndTimeStamp.eq(endTimeStamp)).count() > 0;
    }

    /**
     * insert must run first, because greenDAO writes the generated primary key back into sportDB.
     * The loop then copies that id into each exercise's SportId to link the children to the
     * parent.
     */
    public void addRealTimeSportDB(RealTimeSportDB sportDB) throws DataBaseException {
        getWriteSession().getRealTimeSportDBDao().insert(sportDB);

        // Reads the public field directly, so it must be non-null for the loop to run.
        List<Exercise> addExerciseList = sportDB.addExerciseList;
        for (Exercise exercise : addExerciseList) {
            exercise.setSportId(sportDB.getId());
        }
        // Exercises are written in one transaction. insertOrReplace overwrites an exercise whose
        // key already exists instead of rejecting it.
        getWriteSession().getExerciseDao().insertOrReplaceInTx(addExerciseList);
    }

    @Override
    public void addRealTimeSportList(List<IRealTimeSportDB> list) throws DataBaseException {
        // Converts the interface list to entities through ObjectConverter, using a Gson TypeToken
        // for List<RealTimeSportDB>.
        List<RealTimeSportDB> sportDBList = ObjectConverter.convertList(list, new TypeToken<List<RealTimeSportDB>>() {
        });
        // Parents are upserted by key, so a session whose id is already stored replaces that row.
        getWriteSession().getRealTimeSportDBDao().insertOrReplaceInTx(sportDBList);
        for (RealTimeSportDB sportDB : sportDBList) {
            // For each session, stored exercises with that SportId are bulk-deleted before the
            // incoming list is written. This keeps earlier children from staying alongside the new
            // ones.
            getWriteSession().getExerciseDao().queryBuilder().where(ExerciseDao.Properties.SportId.eq(sportDB.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
            getWriteSession().getExerciseDao().insertOrReplaceInTx(sportDB.getAddExerciseList());
        }
    }

	/***************************************SportDB*********************************************************************************/

    @Override
    public void delRealTimeSport(long id) throws DataBaseException {
        // Deletes only the session row, by primary key. Exercise rows linked through SportId are
        // not touched here.
        getWriteSession().getRealTimeSportDBDao().deleteByKey(id);
    }

    /**
     * All keys are deleted in one transaction. Ids with no matching row change nothing.
     */
    public void delRealTimeSportByIdList(List<Long> idList) throws DataBaseException {
        getWriteSession().getRealTimeSportDBDao().deleteByKeyInTx(idList);
    }

    /**
     * Removes every session row; exercise rows are left as they are.
     */
    public void delAllRealTimeSport() throws DataBaseException {
        getWriteSession().getRealTimeSportDBDao().deleteAll();
    }

    /**
     * The id must exist, because unique() returns null when nothing matches. The row is then
     * rewritten with WorkoutPresenterHelper.UPDATE_FLAG_UPLOAD_ING.
     */
    public void setRealTimeSportUpdateIng(long id) throws DataBaseException {
        RealTimeSportDB realTimeSportDB = getReadSession().getRealTimeSportDBDao().queryBuilder().where(RealTimeSportDBDao.Properties.Id.eq(id)).unique();
        realTimeSportDB.setIsUpdateIng(WorkoutPresenterHelper.UPDATE_FLAG_UPLOAD_ING);
        getWriteSession().getRealTimeSportDBDao().update(realTimeSportDB);
    }

    /**
     * updateInTx only rewrites rows whose keys already exist; entities without a stored row are
     * not inserted.
     */
    public void updateRealTimeSportList(List<RealTimeSportDB> list) throws DataBaseException {
        getWriteSession().getRealTimeSportDBDao().updateInTx(list);
    }

    public List<RealTimeSportDB> getRealTimeSportList() throws DataBaseException {
        return getReadSession().getRealTimeSportDBDao().queryBuilder().list();
    }

    /**
     * Both bounds are inclusive and apply to EndTimeStamp only, newest first. A session that
     * started before startTime but ended inside the window is included.
     */
    public List<RealTimeSportDB> getRealTimeSportList(long startTime, long endTime) throws DataBaseException {
        return getReadSession().getRealTimeSportDBDao().queryBuilder().where(RealTimeSportDBDao.Properties.EndTimeStamp.le(endTime), RealTimeSportDBDao.Properties.EndTimeStamp.ge(startTime)).orderDesc(RealTimeSportDBDao.Properties.EndTimeStamp).list();
    }

    /**
     * Selects rows flagged WorkoutPresenterHelper.UPDATE_FLAG_NO_UPLOAD, newest end time first.
     * The interface overload further down wraps this query.
     */
    public List<RealTimeSportDB> getNoUploadRealTimeSportList() throws DataBaseException {
        return getReadSession().getRealTimeSportDBDao().queryBuilder().where(RealTimeSportDBDao.Properties.IsUpdateIng.eq(WorkoutPresenterHelper.UPDATE_FLAG_NO_UPLOAD)).orderDesc(RealTimeSportDBDao.Properties.EndTimeStamp).list();
    }

    /**
     * Upserted in one transaction, so re-adding cached entries with existing keys replaces them.
     */
    public void addSportCacheList(List<SportCacheDB> list) throws DataBaseException {
        getWriteSession().getSportCacheDBDao().insertOrReplaceInTx(list);
    }

    public void delSportCache(long id) throws DataBaseException {
        getWriteSession().getSportCacheDBDao().deleteByKey(id);
    }

    public void delSportCachesByIdList(List<Long> idList) throws DataBaseException {
        getWriteSession().getSportCacheDBDao().deleteByKeyInTx(idList);
    }

    public void delAllSportCache() throws DataBaseException {
        getWriteSession().getSportCacheDBDao().deleteAll();
    }

    /**
     * unique() returns null when no row has this id.
     */
    public SportCacheDB getSportCache(long id) throws DataBaseException {
        return getReadSession().getSportCacheDBDao().queryBuilder().where(SportCacheDBDao.Properties.Id.eq(id)).unique();
    }

    public List<SportCacheDB> getSportCacheList() throws DataBaseException {
        return getReadSession().getSportCacheDBDao().queryBuilder().list();
    }

    /**
     * Takes the row strictly earlier than currentTime, newest first. For example, timestamps 100,
     * 200 and 300 with currentTime 300 give 200. limit(1) keeps unique() from seeing several rows,
     * and an empty result gives null.
     */
    public SportCacheDB getLastSportCacheDB(long currentTime) throws DataBaseException {
        return getReadSession().getSportCacheDBDao().queryBuilder().where(SportCacheDBDao.Properties.TimeStamp.lt(currentTime)).orderDesc(SportCacheDBDao.Properties.TimeStamp).limit(1).unique();
    }

    /**
     * Inclusive on both ends of TimeStamp, with no ordering applied, so rows come back in database
     * order.
     */
    public List<SportCacheDB> getSportCacheList(long startTime, long endTime) throws DataBaseException {
        return getReadSession().getSportCacheDBDao().queryBuilder().where(SportCacheDBDao.Properties.TimeStamp.le(endTime), SportCacheDBDao.Properties.TimeStamp.ge(startTime)).list();
    }

    /**
     * Selects rows whose IsUpdateIng is -1. The setSportCacheUpdateIng methods write the values
     * these queries compare against.
     */
    public List<SportCacheDB> getNoUploadSportCacheList() throws DataBaseException {
        return getReadSession().getSportCacheDBDao().queryBuilder().where(SportCacheDBDao.Properties.IsUpdateIng.eq(-1)).list();
    }

    /**
     * Same flag filter as above, narrowed to an inclusive TimeStamp window.
     */
    public List<SportCacheDB> getNoUploadSportCacheList(long startTime, long endTime) throws DataBaseException {
        return getReadSession().getSportCacheDBDao().queryBuilder().where(SportCacheDBDao.Properties.IsUpdateIng.eq(-1), SportCacheDBDao.Properties.TimeStamp.le(endTime), SportCacheDBDao.Properties.TimeStamp.ge(startTime)).list();
    }

    /**
     * Rows with IsUpdateIng 0, which is the value the single-argument setSportCacheUpdateIng
     * writes.
     */
    public List<SportCacheDB> getAlreadyUploadSportCacheList() throws DataBaseException {
        return getReadSession().getSportCacheDBDao().queryBuilder().where(SportCacheDBDao.Properties.IsUpdateIng.eq(0)).list();
    }

    /**
     * Reads through getSportCache, so the id must exist. Rewriting the row with IsUpdateIng 0
     * moves it out of the -1 list and into getAlreadyUploadSportCacheList.
     */
    public void setSportCacheUpdateIng(long id) throws DataBaseException {
        SportCacheDB sportCacheDB = getSportCache(id);
        sportCacheDB.setIsUpdateIng(0);
        getWriteSession().getSportCacheDBDao().update(sportCacheDB);
    }

    /**
     * General form of the method above that stores any flag value; writing -1 puts the row back
     * into getNoUploadSportCacheList.
     */
    public void setSportCacheUpdateIng(long id, int isUpdateIng) throws DataBaseException {
        SportCacheDB sportCacheDB = getSportCache(id);
        sportCacheDB.setIsUpdateIng(isUpdateIng);
        getWriteSession().getSportCacheDBDao().update(sportCacheDB);
    }

    /**
     * Plain insert of the record alone. Unlike addSleepList, it does not write the details and
     * does not replace an existing key.
     */
    public void addSleep(SleepDataBaseDB sleep) throws DataBaseException {
        getWriteSession().getSleepDataBaseDBDao().insert(sleep);
    }

    /**
     * Records are upserted in one transaction. Then each record's details are upserted in a
     * separate transaction per record, so a failure partway leaves earlier records' details
     * written.
     */
    public void addSleepList(List<SleepDataBaseDB> list) throws DataBaseException {
        getWriteSession().getSleepDataBaseDBDao().insertOrReplaceInTx(list);
        for (SleepDataBaseDB sleepDB : list) {
            getWriteSession().getSleepDetailDBDao().insertOrReplaceInTx(sleepDB.getDetails());
        }
    }

    /**
     * Deletes by primary key only; detail rows are not removed here.
     */
    public void delSleep(long id) throws DataBaseException {
        getWriteSession().getSleepDataBaseDBDao().deleteByKey(id);
    }

    public void delSleep(String date) throws DataBaseException {
        DaoSession daoSession = getWriteSession();
        // Bulk delete of every record whose Date string equals the argument. The bulk delete does
        // not detach entities, so the write session is cleared afterwards.
        daoSession.getSleepDataBaseDBDao().queryBuilder().where(SleepDataBaseDBDao.Properties.Date.eq(date)).buildDelete().executeDeleteWithoutDetachingEntities();
        daoSession.clear();
    }

    public void delSleepByIdList(List<Long> idList) throws DataBaseException {
        getWriteSession().getSleepDataBaseDBDao().deleteByKeyInTx(idList);
    }

    public void delAllSleep() throws DataBaseException {
        getWriteSession().getSleepDataBaseDBDao().deleteAll();
    }

    public List<SleepDataBaseDB> getNoUploadSleepList() throws DataBaseException {
        // Sleep is selected with a Flag of 0, not the -1 used by the weight, water, sport cache
        // and body temperature queries.
        return getReadSession().getSleepDataBaseDBDao().queryBuilder().where(SleepDataBaseDBDao.Properties.Flag.eq(0)).list();
    }

    /**
     * Matches records that start inside [startTime, endTime] or end inside it, both inclusive,
     * ordered by start time. For example, window 100..200 returns a record 50..150 and one
     * 150..250, but one spanning 50..250 meets neither branch.
     */
    public List<SleepDataBaseDB> getSleepList(long startTime, long endTime) throws DataBaseException {
        QueryBuilder<SleepDataBaseDB> qb = getReadSession().getSleepDataBaseDBDao().queryBuilder();
        // qb is used only to combine the conditions; the query itself runs on a fresh builder
        // below.
        WhereCondition whereCondition1 = qb.and(SleepDataBaseDBDao.Properties.StartTimeStamp.le(endTime), SleepDataBaseDBDao.Properties.StartTimeStamp.ge(startTime));
        WhereCondition whereCondition2 = qb.and(SleepDataBaseDBDao.Properties.EndTimeStamp.le(endTime), SleepDataBaseDBDao.Properties.EndTimeStamp.ge(startTime));
        WhereCondition whereCondition3 = qb.or(whereCondition2, whereCondition1);
        return getReadSession().getSleepDataBaseDBDao().queryBuilder().where(whereCondition3).orderAsc(SleepDataBaseDBDao.Properties.StartTimeStamp).list();
    }

    public void updateSleepList(List<SleepDataBaseDB> list) throws DataBaseException {
        // updateInTx rewrites existing rows by key in one transaction; records without a stored
        // row are not added.
        getReadSession().getSleepDataBaseDBDao().updateInTx(list);
    }

    public void updateReminder(ReminderDB oldReminder, ReminderDB newReminder) throws DataBaseException {
        // Both reminders get initIndex() first because the lookup relies on the Index value. If
        // the old reminder is stored, its id is copied onto newReminder so insertOrReplace
        // overwrites that row; otherwise a new row is added.
        oldReminder.initIndex();
        newReminder.initIndex();
        // Which getReminder overload runs depends on the declared type of getIndex(). A long
        // argument selects the Index lookup; an int one would select the DeviceReminderId lookup.
        ReminderDB reminderDB = getReminder(oldReminder.getIndex());
        if (reminderDB != null) {
            newReminder.setId(reminderDB.getId());
        }
        getWriteSession().getReminderDBDao().insertOrReplace(newReminder);
    }

	/***************************************Reminder********************************************************************************/
    public void updateReminder(ReminderDB reminderDB) throws DataBaseException {
        // Matches the stored row by DeviceReminderId rather than by Index. When a row is found,
        // reusing its id makes insertOrReplace overwrite it.
        reminderDB.initIndex();
        // An int argument selects getReminder(int); a long one would select the Index overload.
        ReminderDB reminderDB1 = getReminder(reminderDB.getDeviceReminderId());
        if (reminderDB1 != null) {
            reminderDB.setId(reminderDB1.getId());
        }
        getWriteSession().getReminderDBDao().insertOrReplace(reminderDB);
    }

    public void addReminder(ReminderDB reminder) throws DataBaseException {
        // The index is computed before the insert so the stored row can later be found by
        // getReminder(long).
        reminder.initIndex();
        getWriteSession().getReminderDBDao().insert(reminder);
    }

    public void addReminderList(List<ReminderDB> reminderList) throws DataBaseException {
        // Every reminder gets its index before the batch insert. The batch runs in one
        // transaction, so a key conflict leaves none of them inserted.
        for (ReminderDB reminder : reminderList)
            reminder.initIndex();
        getWriteSession().getReminderDBDao().insertInTx(reminderList);
    }

    public void delReminder(ReminderDB reminder) throws DataBaseException {
        // The stored entity with the same Index is deleted. A reminder that was never stored is
        // ignored.
        reminder.initIndex();
        ReminderDB reminderDB = getReminder(reminder.getIndex());
        if (reminderDB != null) {
            getWriteSession().getReminderDBDao().delete(reminderDB);
        }
    }

    public void delAllReminder() throws DataBaseException {
        getWriteSession().getReminderDBDao().deleteAll();
    }

    public int getReminderCount() throws DataBaseException {
        // The long count is narrowed to int.
        return (int) getReadSession().getReminderDBDao().queryBuilder().count();
    }

    /**
     * isAlarm true counts rows whose Type equals 4; false counts rows whose Type is anything other
     * than 4.
     */
    public int getReminderCount(boolean isAlarm) throws DataBaseException {
        QueryBuilder<ReminderDB> queryBuilder = getReadSession().getReminderDBDao().queryBuilder();
        if (isAlarm)
            return (int) queryBuilder.where(ReminderDBDao.Properties.Type.eq(4)).count();
        else
            return (int) queryBuilder.where(ReminderDBDao.Properties.Type.notEq(4)).count();
    }

    /**
     * unique() returns null when no row has this Index.
     */
    public ReminderDB getReminder(long index) throws DataBaseException {
        return getReadSession().getReminderDBDao().queryBuilder().where(ReminderDBDao.Properties.Index.eq(index)).unique();
    }

    public ReminderDB getReminder(int deviceReminderId) throws DataBaseException {
        return getReadSession().getReminderDBDao().queryBuilder().where(ReminderDBDao.Properties.DeviceReminderId.eq(deviceReminderId)).unique();
    }

    /**
     * Same Type filter as getReminderCount(boolean), but returns the rows instead of a count.
     */
    public List<ReminderDB> getReminderList(boolean isAlarm) throws DataBaseException {
        WhereCondition whereCondition;
        if (isAlarm) {
            whereCondition = ReminderDBDao.Properties.Type.eq(4);
        } else {
            whereCondition = ReminderDBDao.Properties.Type.notEq(4);
        }
        return getReadSession().getReminderDBDao().queryBuilder().where(whereCondition).list();
    }

    public List<ReminderDB> getReminderList() throws DataBaseException {
        return getReadSession().getReminderDBDao().queryBuilder().list();
    }

    public void addHeartRateCacheList(List<HeartRateCacheDB> heartRateCacheDBList) throws DataBaseException {
        // Returns before touching the session, so null or empty input never throws, even when no
        // database is open.
        if (heartRateCacheDBList == null || heartRateCacheDBList.size() == 0) {
            return;
        }
        DaoSession writeSession = getWriteSession();
        // Upserted in one transaction, so entries whose keys are already stored are replaced.
        writeSession.getHeartRateCacheDBDao().insertOrReplaceInTx(heartRateCacheDBList);
    }

    public List<HeartRateCacheDB> getHeartRateCacheDBList() throws DataBaseException {
        return getReadSession().getHeartRateCacheDBDao().queryBuilder().list();
    }

    public List<HeartRateCacheDB> getHeartRateCacheDBList(long startTime, long endTime) throws DataBaseException {
        return getReadSession().getHeartRateCacheDBDao().queryBuilder().where(HeartRateCacheDBDao.Properties.TimeStamp.ge(startTime), HeartRateCacheDBDao.Properties.TimeStamp.le(endTime)).list();
    }

    /**
     * Orders by TimeStamp descending, so this returns the most recent heart rate, or null when the
     * table is empty.
     */
    public HeartRateCacheDB getFirstHeartRate() throws DataBaseException {
        return getReadSession().getHeartRateCacheDBDao().queryBuilder().orderDesc(HeartRateCacheDBDao.Properties.TimeStamp).limit(1).unique();
    }

    /**
     * 获取小于某个时间点的上一条心率
     *
     * @param time
     * @return 心率
     * @throws DataBaseException
     */
    public HeartRateCacheDB getLastHeartRate(long time) throws DataBaseException {
        // Takes the row strictly before time. For example, rows at 900 and 1000 with time 1000
        // return the 900 row; limit(1) keeps unique() to at most one row.
        return getReadSession().getHeartRateCacheDBDao().queryBuilder().where(HeartRateCacheDBDao.Properties.TimeStamp.lt(time)).orderDesc(HeartRateCacheDBDao.Properties.TimeStamp).limit(1).unique();
    }

    public List<HeartRateCacheDB> getNoUploadHeartRateCacheList() throws DataBaseException {
        // Selects rows whose UpdateFlag equals HeartRateCacheDB.UPDATE_FLAG_NO_UPLOAD.
        return getReadSession().getHeartRateCacheDBDao().queryBuilder().where(HeartRateCacheDBDao.Properties.UpdateFlag.eq(HeartRateCacheDB.UPDATE_FLAG_NO_UPLOAD)).list();
    }

    public void delAllHeartRateCache() throws DataBaseException {
        getReadSession().getHeartRateCacheDBDao().deleteAll();
    }

    /**
     * Sets the flag on the given objects in memory, then persists them through
     * updateHeartRateList.
     */
    public void setHeartRateCacheUpdateIng(List<HeartRateCacheDB> heartRateCacheDBList, int isUpdateIng) throws DataBaseException {
        for (HeartRateCacheDB heartRateCacheDB : heartRateCacheDBList) {
            heartRateCacheDB.setUpdateFlag(isUpdateIng);
        }
        updateHeartRateList(heartRateCacheDBList);
    }

    public void updateHeartRateList(List<HeartRateCacheDB> heartRateCacheDBList) throws DataBaseException {
        // Uses insertOrReplace, so entries missing from the table are inserted rather than
        // skipped.
        getWriteSession().getHeartRateCacheDBDao().insertOrReplaceInTx(heartRateCacheDBList);
    }

    /**
     * 添加或更新体重
     *
     * @param weight
     * @throws DataBaseException
     */
    public void addOrUpdateWeight(WeightDB weight) throws DataBaseException {
        getWriteSession().getWeightDBDao().insertOrReplace(weight);
    }

    public void addWeightList(List<WeightDB> list) throws DataBaseException {
        // Batch upsert in one transaction.
        getWriteSession().getWeightDBDao().insertOrReplaceInTx(list);
    }

    /**
     * 删除体重数据
     *
     * @param date 日期
     * @throws DataBaseException
     */
    public void delWeight(String date) throws DataBaseException {
        // Bulk delete of every row with that exact Date string. Unlike delSleep(String), the write
        // session is not cleared afterwards.
        getWriteSession().getWeightDBDao().queryBuilder().where(WeightDBDao.Properties.Date.eq(date)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除所有体重数据
     */
    public void delAllWeight() throws DataBaseException {
        getWriteSession().getWeightDBDao().deleteAll();
    }

    /**
     * 获取 startDate - endDate 所有体重数据
     */
    public List<WeightDB> getWeightList(String startDate, String endDate) throws DataBaseException {
        // Date is a string column, so ge and le compare text. The range and the descending order
        // are chronological only when all dates share one fixed-width format.
        return getReadSession().getWeightDBDao().queryBuilder().where(WeightDBDao.Properties.Date.ge(startDate), WeightDBDao.Properties.Date.le(endDate)).orderDesc(WeightDBDao.Properties.Date).list();
    }

    public List<WeightDB> getWeight(String date) throws DataBaseException {
        // Returns every row with that exact Date; because all rows share the sort column, the
        // ordering leaves them in database order.
        return getReadSession().getWeightDBDao().queryBuilder().where(WeightDBDao.Properties.Date.eq(date)).orderDesc(WeightDBDao.Properties.Date).list();
    }

    public WeightDB getFirstWeight() throws DataBaseException {
        // Descending Date with limit 1 returns the latest-dated weight, or null when none is
        // stored.
        return getReadSession().getWeightDBDao().queryBuilder().orderDesc(WeightDBDao.Properties.Date).limit(1).unique();
    }

    /**
     * 获取所有未同步的体重数据
     */
    public List<WeightDB> getNoUploadWeightList() throws DataBaseException {
        // Unsynced rows carry Flag -1; results come newest TimeStamp first.
        return getReadSession().getWeightDBDao().queryBuilder().where(WeightDBDao.Properties.Flag.eq(-1)).orderDesc(WeightDBDao.Properties.TimeStamp).list();
    }

    /**
     * 修改体重数据上传状态
     *
     * @param list 需要修改的体重数据列表
     * @param flag 状态
     * @throws DataBaseException
     */
    public void updateWeightFlag(List<WeightDB> list, int flag) throws DataBaseException {
        // The flag is set on the passed objects themselves before updateWeight writes them, so the
        // caller's list holds the new flag too.
        for (WeightDB weightDB : list) {
            weightDB.setFlag(flag);
        }
        updateWeight(list);
    }

    /**
     * 修改体重数据列表（可用于同步）
     *
     * @param list 体重数据列表
     * @throws DataBaseException
     */
    public void updateWeight(List<WeightDB> list) throws DataBaseException {
        // updateInTx rewrites only rows whose keys already exist. The water and body temperature
        // flag updates upsert instead.
        getWriteSession().getWeightDBDao().updateInTx(list);
    }

    public void addWater(WaterDB water) throws DataBaseException {
        // Same upsert as addOrUpdateWater.
        getWriteSession().getWaterDBDao().insertOrReplace(water);
    }

    public void addWaterList(List<WaterDB> list) throws DataBaseException {
        getWriteSession().getWaterDBDao().insertOrReplaceInTx(list);
    }

    public void delWater(long timeStamp) throws DataBaseException {
        // The argument is passed as the primary key, so water rows are keyed by their timestamp.
        // getWater looks up the same value through the TimeStamp column.
        getWriteSession().getWaterDBDao().deleteByKey(timeStamp);
    }

    public void delAllWater() throws DataBaseException {
        getWriteSession().getWaterDBDao().deleteAll();
    }

    public WaterDB getWater(long timeStamp) throws DataBaseException {
        // unique() returns null when nothing is stored at that timestamp.
        return getReadSession().getWaterDBDao().queryBuilder().where(WaterDBDao.Properties.TimeStamp.eq(timeStamp)).unique();
    }

    public List<WaterDB> getWaterList() throws DataBaseException {
        return getReadSession().getWaterDBDao().queryBuilder().list();
    }

    public List<WaterDB> getWaterList(long startTime, long endTime) throws DataBaseException {
        // Inclusive TimeStamp window, newest first.
        return getReadSession().getWaterDBDao().queryBuilder().where(WaterDBDao.Properties.TimeStamp.ge(startTime), WaterDBDao.Properties.TimeStamp.le(endTime)).orderDesc(WaterDBDao.Properties.TimeStamp).list();
    }

	/***************************************Water***********************************************************************************/

    public List<WaterDB> getNoUploadWaterList() throws DataBaseException {
        // Rows with Flag -1, newest TimeStamp first.
        return getReadSession().getWaterDBDao().queryBuilder().where(WaterDBDao.Properties.Flag.eq(-1)).orderDesc(WaterDBDao.Properties.TimeStamp).list();
    }

    public void updateWaterFlag(List<WaterDB> list, int flag) throws DataBaseException {
        for (WaterDB waterDB : list) {
            waterDB.setFlag(flag);
        }
        // Persists with insertOrReplace, so an entry missing from the table is added with the new
        // flag.
        getWriteSession().getWaterDBDao().insertOrReplaceInTx(list);
    }

    public void updateWaterFlag(long timeStamp, int flag) throws DataBaseException {
        // The row must exist, because getWater returns null for an unknown timestamp. The later
        // update changes only an existing row.
        WaterDB waterDB = getWater(timeStamp);
        waterDB.setFlag(flag);
        getWriteSession().getWaterDBDao().update(waterDB);
    }

    public void addOrUpdateWater(WaterDB water) throws DataBaseException {
        getWriteSession().getWaterDBDao().insertOrReplace(water);
    }

    public void addOrUpdateWatchFace(CustomizeWatchFaceDB watchFaceDB) throws DataBaseException {
        // Upsert by primary key, so saving the same watch face again replaces its row.
        getWriteSession().getCustomizeWatchFaceDBDao().insertOrReplace(watchFaceDB);
    }

    public CustomizeWatchFaceDB getCustomizeWatchFace(String userId, String crcId) throws DataBaseException {
        // Matches on both user id and crc id. With limit(1), several matches give the first row
        // rather than an exception from unique(), and no match gives null.
        return getWriteSession().getCustomizeWatchFaceDBDao().queryBuilder().where(CustomizeWatchFaceDBDao.Properties.UserId.eq(userId), CustomizeWatchFaceDBDao.Properties.CrcId.eq(crcId)).limit(1).unique();
    }

    public List<CustomizeWatchFaceDB> getCustomizeWatchFaceList() throws DataBaseException {
        // Returns every stored watch face, whatever its user id.
        return getWriteSession().getCustomizeWatchFaceDBDao().queryBuilder().list();
    }

    @Override
    public List<LocationDB> getLocationDB(long startDate, long endDate) throws DataBaseException {
        // Inclusive TimeStamp window in database order. The result is copied into a new ArrayList
        // before it is returned.
        List<cn.selnorex.db.mode.LocationDB> list = getReadSession().getLocationDBDao().queryBuilder().where(LocationDBDao.Properties.TimeStamp.le(endDate), LocationDBDao.Properties.TimeStamp.ge(startDate)).list();
        List<LocationDB> locationDBs = new ArrayList<>(list);
        return locationDBs;
    }

    @Override
    public void addLocationDB(LocationMode locationMode) throws DataBaseException {
        // Builds the entity from the mode's fields in constructor order, then upserts it, so an
        // entity whose key is already stored replaces that row.
        cn.selnorex.db.mode.LocationDB locationDB = new cn.selnorex.db.mode.LocationDB(locationMode.getTimeStamp(), locationMode.getLatitude(), locationMode.getLongitude(), locationMode.getSpeed(), locationMode.getLocationType(), locationMode.getAccuracy());
        getWriteSession().getLocationDBDao().insertOrReplace(locationDB);
    }

    @Override
    public void deleteLocationDB(long startTime, long endTime) throws DataBaseException {
        // Bulk delete over an inclusive TimeStamp window.
        getWriteSession().getLocationDBDao().queryBuilder().where(LocationDBDao.Properties.TimeStamp.le(endTime), LocationDBDao.Properties.TimeStamp.ge(startTime)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public List<IRealTimeSportDB> getRealTimeSportDBList(String userId, String deviceId, long startTime, long endTime) throws DataBaseException {
        // Same query as getRealTimeSportList(long, long); userId and deviceId take no part in the
        // filter.
        List<RealTimeSportDB> list = getReadSession().getRealTimeSportDBDao().queryBuilder().where(RealTimeSportDBDao.Properties.EndTimeStamp.le(endTime), RealTimeSportDBDao.Properties.EndTimeStamp.ge(startTime)).orderDesc(RealTimeSportDBDao.Properties.EndTimeStamp).list();
        // Each getAddExerciseList() call runs before conversion and its return value is discarded,
        // so it matters only for its effect on the entity.
        for (RealTimeSportDB sportDB : list) {
            sportDB.getAddExerciseList();
        }
        return ObjectConverter.convertList(list, new TypeToken<List<IRealTimeSportDB>>() {
        });
    }

    @Override
    public List<IRealTimeSportDB> getNoUploadRealTimeSportList(String userId, String deviceId) throws DataBaseException {
        // Filters by the upload flag only; userId and deviceId are not used.
        return ObjectConverter.convertList(getNoUploadRealTimeSportList(), new TypeToken<List<IRealTimeSportDB>>() {
        });
    }

    @Override
    public cn.selnorex.db.mode.LocationDB getLastLocationDB() throws DataBaseException {
        // Newest location by TimeStamp, or null when the table is empty.
        return getWriteSession().getLocationDBDao().queryBuilder().orderDesc(LocationDBDao.Properties.TimeStamp).limit(1).unique();
    }

    @Override
    public IRealTimeSportDB getRealTimeSport(long id) throws DataBaseException {
        // The id must exist, since unique() returns null otherwise. As in getRealTimeSportDBList,
        // the exercise getter is invoked before conversion.
        RealTimeSportDB realTimeSportDB = getReadSession().getRealTimeSportDBDao().queryBuilder().where(RealTimeSportDBDao.Properties.Id.eq(id)).unique();
        realTimeSportDB.getAddExerciseList();
        return ObjectConverter.convert(realTimeSportDB, IRealTimeSportDB.class);
    }

    @Override
    public void addRealTimeSportDB(IRealTimeSportDB sportDB) throws DataBaseException {
        // Converts to the entity type and reuses the insert path above, so the exercises are
        // linked to the newly generated session id.
        addRealTimeSportDB(ObjectConverter.convert(sportDB, RealTimeSportDB.class));
    }

    @Override
    public void setRealTimeSportNote(long id, String note) throws DataBaseException {
        // Loads the row, changes only the note, and writes the whole row back with update; the id
        // must exist.
        RealTimeSportDB rtd = getReadSession().getRealTimeSportDBDao().queryBuilder().where(RealTimeSportDBDao.Properties.Id.eq(id)).unique();
        rtd.setNote(note);
        getWriteSession().getRealTimeSportDBDao().update(rtd);
    }

    @Override
    public void setRealTimeSportUpdateIng(List<IRealTimeSportDB> list, int isUpdateIng) throws DataBaseException {
        // Flags are set on the converted entities, then written with updateInTx, so only sessions
        // already stored change.
        List<RealTimeSportDB> sportDBList = ObjectConverter.convertList(list, new TypeToken<List<RealTimeSportDB>>() {
        });
        for (RealTimeSportDB sportDB : sportDBList) {
            sportDB.setIsUpdateIng(isUpdateIng);
        }
        updateRealTimeSportList(sportDBList);
    }

    public void addBodyTemperatureList(List<BodyTemperatureDB> bodyTemperatureDBList) throws DataBaseException {
        // Returns before touching the session, so null or empty input never throws, even without
        // an open database.
        if (bodyTemperatureDBList == null || bodyTemperatureDBList.size() == 0) {
            return;
        }
        DaoSession writeSession = getWriteSession();
        writeSession.getBodyTemperatureDBDao().insertOrReplaceInTx(bodyTemperatureDBList);
    }

	/***************************************BodyTemperature*************************************************************************/

    public List<BodyTemperatureDB> getBodyTemperatureList() throws DataBaseException {
        return getReadSession().getBodyTemperatureDBDao().queryBuilder().list();
    }

    public List<BodyTemperatureDB> getBodyTemperatureList(long startTime, long endTime) throws DataBaseException {
        // Inclusive TimeStamp window, newest first.
        return getReadSession().getBodyTemperatureDBDao().queryBuilder().where(BodyTemperatureDBDao.Properties.TimeStamp.ge(startTime), BodyTemperatureDBDao.Properties.TimeStamp.le(endTime)).orderDesc(BodyTemperatureDBDao.Properties.TimeStamp).list();
    }

    public BodyTemperatureDB getLatestBodyTemperature() throws DataBaseException {
        // Latest body temperature by TimeStamp, or null when none is stored.
        return getReadSession().getBodyTemperatureDBDao().queryBuilder().orderDesc(BodyTemperatureDBDao.Properties.TimeStamp).limit(1).unique();
    }

    /**
     * 获取小于某个时间点的上一条体温记录
     *
     * @param time
     * @throws DataBaseException
     */
    public BodyTemperatureDB getNearestBodyTemperature(long time) throws DataBaseException {
        // Takes the row strictly before time; for example, rows at 50 and 80 with time 80 return
        // the 50 row.
        return getReadSession().getBodyTemperatureDBDao().queryBuilder().where(BodyTemperatureDBDao.Properties.TimeStamp.lt(time)).orderDesc(BodyTemperatureDBDao.Properties.TimeStamp).limit(1).unique();
    }

    public List<BodyTemperatureDB> getNoUploadBodyTemperatureList() throws DataBaseException {
        // Rows with Flag -1, in database order.
        return getReadSession().getBodyTemperatureDBDao().queryBuilder().where(BodyTemperatureDBDao.Properties.Flag.eq(-1)).list();
    }

    public void delAllBodyTemperature() throws DataBaseException {
        getReadSession().getBodyTemperatureDBDao().deleteAll();
    }

    public void updateBodyTemperatureUploadFlag(List<BodyTemperatureDB> list, int flag) throws DataBaseException {
        // Sets Flag on each item, then upserts them all in one transaction, so items not yet
        // stored are inserted.
        for (BodyTemperatureDB bodyTemperatureDB : list) {
            bodyTemperatureDB.setFlag(flag);
        }
        getWriteSession().getBodyTemperatureDBDao().insertOrReplaceInTx(list);
    }

    public void updateBodyTemperatureList(List<BodyTemperatureDB> list) throws DataBaseException {
        // Upserts in one transaction; entries not yet stored are inserted.
        getWriteSession().getBodyTemperatureDBDao().insertOrReplaceInTx(list);
    }

    public void setBodyTemperatureCacheUpdateIng(List<BodyTemperatureDB> bodyTemperatureDBList, int isUpdateIng) throws DataBaseException {
        // Writes the given value into the Flag column, the same column
        // getNoUploadBodyTemperatureList checks for -1, then persists through
        // updateBodyTemperatureList.
        for (BodyTemperatureDB bodyTemperatureDB : bodyTemperatureDBList) {
            bodyTemperatureDB.setFlag(isUpdateIng);
        }
        updateBodyTemperatureList(bodyTemperatureDBList);
    }

}
