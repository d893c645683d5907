/*
 * Records app usage: the constructor opens the named database and stores one session row whose
 * start and end are both the current time. addEvent then stores each event row and moves that
 * session's end forward. The session object is kept for the manager's lifetime, so one instance
 * counts one session.
 */
package cn.selnorex.countly;

import android.content.Context;

import cn.selnorex.countly.exception.CountException;
import cn.selnorex.db.implement.MySQLiteOpenHelper;
import cn.selnorex.db.mode.CountEventMode;
import cn.selnorex.db.mode.CountEventModeDao;
import cn.selnorex.db.mode.CountSessionMode;
import cn.selnorex.db.mode.CountSessionModeDao;
import cn.selnorex.db.mode.DaoMaster;
import cn.selnorex.db.mode.DaoSession;

/**
 * 事件统计：每次启动记一个会话，界面事件记入事件表，会话结束时间随最后一个事件更新
 */
public class EventCountManager {
    private final CountEventModeDao mEventDao;
    private final CountSessionModeDao mSessionDao;
    private final CountSessionMode mSession;

    public EventCountManager(Context context, CountConfig config) throws CountException {
        try {
            // The upgrading helper of the account databases, so a newer schema keeps the rows.
            DaoSession session = new DaoMaster(new MySQLiteOpenHelper(context, config.getDataBaseName()).getWritableDb()).newSession();
            mEventDao = session.getCountEventModeDao();
            mSessionDao = session.getCountSessionModeDao();
            long now = System.currentTimeMillis();
            // A null id lets SQLite assign the key, and insert writes it back into mSession; the
            // later update needs that key to find the row.
            mSession = new CountSessionMode(null, now, now);
            mSessionDao.insert(mSession);
        } catch (RuntimeException e) {
            throw new CountException(e);
        }
    }

    public synchronized void addEvent(long timeStamp, String event) {
        mEventDao.insert(new CountEventMode(null, timeStamp, event));
        // The end only grows: with end 1500, an event at 1200 leaves it alone, while one at 1800
        // sets it to 1800 and rewrites the row.
        if (timeStamp > mSession.getEndTimeStamp()) {
            mSession.setEndTimeStamp(timeStamp);
            mSessionDao.update(mSession);
        }
    }
}
