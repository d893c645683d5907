/*
 * Each add method first takes a client through a synchronized getter that throws FitnessException
 * when setup has not run or the Fit permission is gone, then turns the watch's records into Fit
 * data points grouped in DataSets. Data sources are built per call from a data type and a stream
 * name made of a base name and, where given, the account name. Every insert is handed to watch,
 * which only logs failures, so the methods return before Fit finishes and Fit's own errors never
 * reach the caller. The two clients are the only shared state: setup sets them, release clears
 * them, both under the object's lock.
 */
package cn.selnorex.fitnessstore;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessActivities;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.SessionsClient;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.tasks.Task;

import cn.selnorex.fitnessstore.exption.FitnessException;
import cn.selnorex.fitnessstore.mode.HeartRateMode;
import cn.selnorex.fitnessstore.mode.SleepItemMode;
import cn.selnorex.fitnessstore.mode.SleepMode;
import cn.selnorex.fitnessstore.mode.SportMode;
import cn.selnorex.fitnessstore.util.FitnessPermissionUtil;
import cn.selnorex.server.util.LogUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Writes the watch's records into Google Fit: sport periods as steps, distance, calories and move
 * minutes; heart-rate readings; each sleep as a sleep session with its stages. Writing needs
 * {@link #setup(Activity)} after Fit's permission was granted; {@link #release()} stops it.
 */
public class FitnessStore {
    /**
     * Tag for the failure log in watch.
     */
    private static final String TAG = "FitnessStore";
    /**
     * Base stream names; getDataSource appends "-" and the account name when one is given.
     */
    private static final String STREAM_SPORT = "sport";
    private static final String STREAM_HEART_RATE = "heart_rate";
    private static final String STREAM_SLEEP = "sleep";

    /**
     * The application context, so the store never keeps a given Activity alive.
     */
    private final Context mContext;
    private HistoryClient mHistoryClient;
    private SessionsClient mSessionsClient;

    public FitnessStore(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Must run before any add call; the account comes from the activity, but both clients are
     * built on the application context.
     */
    public synchronized void setup(Activity activity) {
        GoogleSignInAccount account = FitnessPermissionUtil.getAccount(activity);
        mHistoryClient = Fitness.getHistoryClient(mContext, account);
        mSessionsClient = Fitness.getSessionsClient(mContext, account);
    }

    /**
     * After this, every add method throws FitnessException until setup runs again.
     */
    public synchronized void release() {
        mHistoryClient = null;
        mSessionsClient = null;
    }

    /**
     * Each period runs from its start for its active minutes (at least one).
     *
     * @param accountName the signed-in account's name, which names the stream the data is written
     *                    under
     */
    public void addSportData(String accountName, List<SportMode> sportModeList) throws FitnessException {
        // The client is checked before the empty-list test, so an empty list still throws when Fit
        // is not ready.
        HistoryClient client = getHistoryClient();
        if (sportModeList.isEmpty()) {
            return;
        }
        // All four sources share the stream name, e.g. "sport-user1", and differ only by data
        // type.
        DataSource steps = getDataSource(DataType.TYPE_STEP_COUNT_DELTA, STREAM_SPORT, accountName);
        DataSource distance = getDataSource(DataType.TYPE_DISTANCE_DELTA, STREAM_SPORT, accountName);
        DataSource calories = getDataSource(DataType.TYPE_CALORIES_EXPENDED, STREAM_SPORT, accountName);
        DataSource moveMinutes = getDataSource(DataType.TYPE_MOVE_MINUTES, STREAM_SPORT, accountName);
        DataSet.Builder stepsSet = DataSet.builder(steps);
        DataSet.Builder distanceSet = DataSet.builder(distance);
        DataSet.Builder caloriesSet = DataSet.builder(calories);
        DataSet.Builder moveMinutesSet = DataSet.builder(moveMinutes);
        for (SportMode sport : sportModeList) {
            long start = sport.getTimeStamp();
            // End in seconds: start + max(minutes, 1) * 60, so start 1000 with 30 minutes ends at
            // 2800, and with 0 minutes at 1060, giving every point a non-empty interval.
            long end = start + Math.max(sport.getSportTime(), 1) * 60L;
            stepsSet.add(DataPoint.builder(steps).setTimeInterval(start, end, TimeUnit.SECONDS)
                    .setField(Field.FIELD_STEPS, sport.getSteps()).build());
            distanceSet.add(DataPoint.builder(distance).setTimeInterval(start, end, TimeUnit.SECONDS)
                    .setField(Field.FIELD_DISTANCE, sport.getDistance()).build());
            caloriesSet.add(DataPoint.builder(calories).setTimeInterval(start, end, TimeUnit.SECONDS)
                    .setField(Field.FIELD_CALORIES, sport.getCalories()).build());
            // Move minutes take the duration in milliseconds from the raw minutes, so 30 minutes
            // gives 1800000 and 0 gives 0 even though the interval spans one minute.
            moveMinutesSet.add(DataPoint.builder(moveMinutes).setTimeInterval(start, end, TimeUnit.SECONDS)
                    .setField(Field.FIELD_DURATION, (int) TimeUnit.MINUTES.toMillis(sport.getSportTime())).build());
        }
        // Four separate inserts: one may fail while the others succeed, and a failure is only
        // logged.
        watch(client.insertData(stepsSet.build()));
        watch(client.insertData(distanceSet.build()));
        watch(client.insertData(caloriesSet.build()));
        watch(client.insertData(moveMinutesSet.build()));
    }

    public void addHeartRateData(List<HeartRateMode> heartRateModeList) throws FitnessException {
        HistoryClient client = getHistoryClient();
        if (heartRateModeList.isEmpty()) {
            return;
        }
        // An empty name leaves the stream as plain "heart_rate", so heart rates are not split by
        // account.
        DataSource source = getDataSource(DataType.TYPE_HEART_RATE_BPM, STREAM_HEART_RATE, "");
        DataSet.Builder dataSet = DataSet.builder(source);
        for (HeartRateMode heartRate : heartRateModeList) {
            // Heart rates are single instants, not intervals; the int BPM is cast to float for
            // Fit's BPM field.
            dataSet.add(DataPoint.builder(source).setTimestamp(heartRate.getTimeStamp(), TimeUnit.SECONDS)
                    .setField(Field.FIELD_BPM, (float) heartRate.getHeartRate()).build());
        }
        watch(client.insertData(dataSet.build()));
    }

    /**
     * One session a sleep; each stage lasts until the next one, the last until the sleep's end.
     * Stages at or after the end are left out.
     *
     * @param accountName the signed-in account's name, which makes each session's identifier
     */
    public void addSleepData(String accountName, List<SleepMode> sleepModeList) throws FitnessException {
        // There is no empty-list shortcut here, but an empty list still needs a ready client and
        // then writes nothing.
        SessionsClient client = getSessionsClient();
        DataSource source = getDataSource(DataType.TYPE_SLEEP_SEGMENT, STREAM_SLEEP, accountName);
        for (SleepMode sleep : sleepModeList) {
            List<SleepItemMode> items = sleep.getItems();
            DataSet.Builder dataSet = DataSet.builder(source);
            for (int i = 0; i < items.size(); i++) {
                long start = items.get(i).getTimeStamp();
                // Items are taken to be in time order: items at 100 and 400 with end 700 give
                // stages 100–400 and 400–700.
                long end = i + 1 < items.size() ? items.get(i + 1).getTimeStamp() : sleep.getEndTimeStamp();
                // Clamping keeps a stage inside the sleep: an item at 800 past end 700 makes the
                // previous stage end at 700, and the item itself gets start 800 >= 700 and is
                // skipped.
                end = Math.min(end, sleep.getEndTimeStamp());
                if (start >= end) {
                    continue;
                }
                dataSet.add(DataPoint.builder(source).setTimeInterval(start, end, TimeUnit.SECONDS)
                        .setField(Field.FIELD_SLEEP_SEGMENT_TYPE, items.get(i).getState().getSegmentType()).build());
            }
            // The identifier is the account name, "-", and the start in seconds, so two sleeps
            // with the same start share one identifier.
            Session session = new Session.Builder()
                    .setName(STREAM_SLEEP)
                    .setIdentifier(accountName + "-" + sleep.getStartTimeStamp())
                    .setActivity(FitnessActivities.SLEEP)
                    .setStartTime(sleep.getStartTimeStamp(), TimeUnit.SECONDS)
                    .setEndTime(sleep.getEndTimeStamp(), TimeUnit.SECONDS)
                    .build();
            // Each sleep is a separate request, so one failing does not stop the rest; a sleep
            // with no usable stages is still sent with an empty data set.
            watch(client.insertSession(new SessionInsertRequest.Builder().setSession(session).addDataSet(dataSet.build()).build()));
        }
    }

    /**
     * Synchronized so that a client set or cleared by setup or release on another thread is seen
     * here.
     */
    private synchronized HistoryClient getHistoryClient() throws FitnessException {
        checkReady(mHistoryClient);
        return mHistoryClient;
    }

    private synchronized SessionsClient getSessionsClient() throws FitnessException {
        checkReady(mSessionsClient);
        return mSessionsClient;
    }

    /**
     * The null check runs first, so a store never set up reports that and not the permission; the
     * permission is looked up again on every add call.
     */
    private void checkReady(Object client) throws FitnessException {
        if (client == null) {
            throw new FitnessException("Google Fit is not set up");
        }
        if (!FitnessPermissionUtil.checkPermission(mContext)) {
            throw new FitnessException("Google Fit permission is not granted");
        }
    }

    /**
     * A null or empty name gives the bare stream, e.g. "heart_rate"; otherwise stream + "-" +
     * name, e.g. "sport-user1".
     */
    private DataSource getDataSource(DataType dataType, String stream, String name) {
        return new DataSource.Builder()
                .setAppPackageName(mContext)
                .setDataType(dataType)
                .setType(DataSource.TYPE_RAW)
                .setStreamName(name == null || name.isEmpty() ? stream : stream + "-" + name)
                .build();
    }

    /**
     * Only failures are observed; success is not reported, and no caller waits for the task.
     */
    private void watch(Task<Void> task) {
        task.addOnFailureListener(e -> LogUtil.e(TAG, "Google Fit write failed: " + e.getMessage()));
    }
}
