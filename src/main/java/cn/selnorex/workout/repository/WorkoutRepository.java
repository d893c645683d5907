/*
 * Moves workout records between the watch, the local database and the server. Reads and watch
 * syncs build RealTimeSportDB rows, convert them through ObjectConverter to and from the
 * IRealTimeSportDB database type, and turn them into WorkoutDetailModel or WorkoutSER. GPS points
 * are stored separately and tied to a workout only by time, fetched by its start and end seconds
 * converted to milliseconds. Each public method wraps its work in an Observable handed to
 * subscribe with a listener. Server edits and deletes touch the database only after the request
 * emits; uploads mark rows uploading, then uploaded or back to not uploaded.
 */
package cn.selnorex.workout.repository;

import android.util.LongSparseArray;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.architecture.listener.ProgressListener;
import cn.selnorex.commonmodel.model.LocationMode;
import cn.selnorex.db.mode.Exercise;
import cn.selnorex.db.mode.RealTimeSportDB;
import cn.selnorex.presenter.PowerContext;
import cn.selnorex.presenter.mode.TimeStampQueryMode;
import cn.selnorex.presenter.repositoty.RepositoryP03;
import cn.selnorex.presenter.repositoty.helper.WorkoutPresenterHelper;
import cn.selnorex.presenter.store.bluetooth.BluetoothStore;
import cn.selnorex.presenter.store.db.DataBaseStore;
import cn.selnorex.server.mode.sport.DeleteWorkout;
import cn.selnorex.server.mode.sport.EditWorkoutsNote;
import cn.selnorex.server.mode.sport.GpsLineSER;
import cn.selnorex.server.mode.sport.GpsLocationSER;
import cn.selnorex.server.mode.sport.UploadWorkoutData;
import cn.selnorex.server.mode.sport.WorkoutSER;
import cn.selnorex.util.calendar.CalendarUtilHelper;
import cn.selnorex.util.convert.ObjectConverter;
import cn.selnorex.util.unit.DistanceUtil;
import cn.selnorex.workout.data.RideDetailModel;
import cn.selnorex.workout.data.WorkoutDetailModel;
import cn.selnorex.workout.data.WorkoutExerciseModel;
import cn.selnorex.workout.data.WorkoutViewModel;
import cn.selnorex.workout.model.WorkoutMapModel;
import cn.selnorex.workout.model.bt.IGPSBT;
import cn.selnorex.workout.model.bt.IRealTimeSportBT;
import cn.selnorex.workout.location.LocationManagerSystem;
import cn.selnorex.workout.model.db.IRealTimeSportDB;
import cn.selnorex.workout.platform.WorkoutLocationManager;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动数据：按月读数据库、从手表同步运动与 GPS 轨迹、上传服务器、手动添加、编辑笔记、删除、运动详情与轨迹。
 * 运动以结束时间（秒）为主键；运动的时间以秒计，GPS 点的时间以毫秒计
 */
public class WorkoutRepository extends RepositoryP03 {
    /**
     * 相邻两个 GPS 点相隔超过这个时间（毫秒），轨迹在此断开（暂停或信号中断）
     */
    private static final long MAX_LOCATION_GAP_MILLS = 60 * 1000;
    /**
     * Passed into the RealTimeSportDB that addWorkoutData builds; rows read from the watch go
     * through a constructor without this argument.
     */
    private static final int INPUT_BY_HAND = 1;

    public WorkoutRepository(PowerContext powerContext) {
        super(powerContext);
    }

    private String getAccountId() {
        return getAccount().getAccountId();
    }

    private String getDeviceId() {
        return getBluetoothDevice().getDeviceId();
    }

    /**
     * 读数据库中一个月（按结束时间）的运动。每次都读数据库，isRefresh 只用于调用者的缓存
     */
    public Disposable getWorkoutViewModel(TimeStampQueryMode queryMode, boolean isRefresh, BaseDataListener<WorkoutViewModel> listener) {
        // Each row goes from the database type to RealTimeSportDB to WorkoutDetailModel, in query
        // order. A month with no rows gives an empty WorkoutViewModel.
        return subscribe(Observable.just(queryMode).map(mode -> {
            List<IRealTimeSportDB> list = getDataBaseStore().getRealTimeSportDBList(getAccountId(), getDeviceId(), mode.getStartSecondTimeStamp(), mode.getEndSecondTimeStamp());
            WorkoutViewModel viewModel = new WorkoutViewModel();
            for (IRealTimeSportDB sportDB : list) {
                viewModel.addData(toDetailModel(toEntity(sportDB)));
            }
            return viewModel;
        }), listener);
    }

    /**
     * 从手表读取运动记录（支持 GPS 的手表同时读取轨迹），写入数据库后删除手表上的记录。
     * 不带 GPS 的手表由手机记录轨迹：同步到的运动若手机还在记录，就结束记录
     *
     * @param isSupportBuldozer 手表自带 GPS
     */
    public Disposable syncWorkoutFromDeviceNew(WorkoutLocationManager workoutLocationManager, boolean isSupportBuldozer, ProgressListener progressListener, BaseDataListener<WorkoutMapModel> listener) {
        return subscribe(Observable.just(isSupportBuldozer).map(supportGps -> {
            BluetoothStore bluetoothStore = getBluetoothStore();
            DataBaseStore dataBaseStore = getDataBaseStore();
            int workoutCount = bluetoothStore.getWorkoutCount();
            // No records on the watch: nothing is read, written or deleted, and both result counts
            // are 0.
            if (workoutCount <= 0) {
                return new WorkoutMapModel(0, 0);
            }
            List<RealTimeSportDB> sportList = new ArrayList<>();
            for (IRealTimeSportBT sportBT : bluetoothStore.getRealTimeSportBTList(workoutCount)) {
                sportList.add(fromWatch(sportBT));
            }
            int locationCount = 0;
            if (supportGps) {
                int gpsCount = bluetoothStore.getWorkoutPolyLineCount();
                if (gpsCount > 0) {
                    // Progress goes through onResultThread's wrapper. Every point of every list in
                    // the array is stored: the watch's second timestamps are turned into
                    // milliseconds, each point is marked WGS84, and locationCount counts the
                    // points stored.
                    LongSparseArray<List<IGPSBT>> gpsData = bluetoothStore.getWorkoutPolyLineData(onResultThread(progressListener), gpsCount);
                    for (int i = 0; i < gpsData.size(); i++) {
                        for (IGPSBT gpsBT : gpsData.valueAt(i)) {
                            dataBaseStore.addLocationDB(new LocationMode(CalendarUtilHelper.secondToMills(gpsBT.timeStamp), gpsBT.latitude, gpsBT.longitude, 0, LocationManagerSystem.LOCATION_TYPE_WGS84, 0));
                            locationCount++;
                        }
                    }
                }
            } else {
                // Without watch GPS, the phone's own recording is checked against each synced
                // record's start and end seconds.
                for (RealTimeSportDB sportDB : sportList) {
                    workoutLocationManager.checkUnStoppedRide(sportDB.getStartTimeStamp(), sportDB.getEndTimeStamp());
                }
            }
            // Runs after the watch points are stored, so a record is flagged when any stored
            // point, from the watch or the phone, falls in its time range.
            for (RealTimeSportDB sportDB : sportList) {
                if (!getLocationList(sportDB.getStartTimeStamp(), sportDB.getEndTimeStamp()).isEmpty()) {
                    sportDB.setHasGps(true);
                }
            }
            // Records are written before the watch copy is deleted. Any exception earlier in the
            // chain skips the delete and leaves them on the watch for the next sync.
            dataBaseStore.addRealTimeSportList(toDBList(sportList));
            bluetoothStore.deleteRealTimeSportRecord();
            return new WorkoutMapModel(sportList.size(), locationCount);
        }), listener);
    }

    /**
     * 上传所有未上传的运动（带轨迹），成功后标记为已上传，失败则恢复为未上传
     */
    public Disposable uploadAllWorkout(WorkoutLocationManager workoutLocationManager) {
        return subscribe(Observable.just(new Object()).map(o -> {
            List<IRealTimeSportDB> list = getDataBaseStore().getNoUploadRealTimeSportList(getAccountId(), getDeviceId());
            // An empty list sends no request.
            if (!list.isEmpty()) {
                upload(list);
            }
            return o;
        }), new BaseDataListener<>());
    }

    /**
     * All rows go in one request. toWorkoutSER runs for every row before any flag changes, so a
     * failed point read leaves the flags as they were. After that the rows are flagged uploading
     * and the call blocks on blockingFirst. A failure resets the flags to not uploaded and
     * rethrows.
     */
    private void upload(List<IRealTimeSportDB> list) throws Exception {
        DataBaseStore dataBaseStore = getDataBaseStore();
        List<WorkoutSER> workoutSERList = new ArrayList<>();
        for (IRealTimeSportDB sportDB : list) {
            workoutSERList.add(toWorkoutSER(toEntity(sportDB)));
        }
        dataBaseStore.setRealTimeSportUpdateIng(list, WorkoutPresenterHelper.UPDATE_FLAG_UPLOAD_ING);
        try {
            getRemoteStore().getWorkoutNetService().uploadWorkoutData(new UploadWorkoutData(getAccountId(), workoutSERList)).blockingFirst();
        } catch (Exception e) {
            dataBaseStore.setRealTimeSportUpdateIng(list, WorkoutPresenterHelper.UPDATE_FLAG_NO_UPLOAD);
            throw e;
        }
        dataBaseStore.setRealTimeSportUpdateIng(list, WorkoutPresenterHelper.UPDATE_FLAG_UPLOADED);
    }

    /**
     * 手动添加运动：先存入数据库再上传；上传失败时报告错误，运动留在数据库里等下次上传
     *
     * @param name          运动名称
     * @param startTime     开始时间（毫秒）
     * @param totalDuration 时长（秒）
     * @param totalDistance 距离（用户的单位：公里或英里）
     */
    public Disposable addWorkoutData(String name, int type, long startTime, int totalDuration, String note, float totalDistance, List<WorkoutExerciseModel> exerciseModelList, BaseDataListener<Object> listener) {
        return subscribe(Observable.just(new Object()).map(o -> {
            // Integer division drops the milliseconds: startTime 5000900 ms with totalDuration
            // 1800 gives startSecond 5000 and endSecond 6800, which becomes the row's key.
            long startSecond = startTime / 1000;
            long endSecond = startSecond + totalDuration;
            // The entered distance is converted through DistanceUtil using the watch's unit
            // setting, and pace comes from the duration and that converted value.
            float distanceKm = DistanceUtil.getMeterDistance(totalDistance, getBluetoothDevice().getUnit());
            float distance = DistanceUtil.kilo(distanceKm);
            float pace = DistanceUtil.getPace(totalDuration, distanceKm);
            List<Exercise> exerciseList = new ArrayList<>();
            if (exerciseModelList != null) {
                for (WorkoutExerciseModel model : exerciseModelList) {
                    // Each exercise carries endSecond, the workout's key. A null exercise list
                    // adds no exercises.
                    exerciseList.add(new Exercise(null, endSecond, model.getName(), model.getWeight(), model.getReps()));
                }
            }
            RealTimeSportDB sportDB = new RealTimeSportDB(startSecond, 0, 0, distance, totalDuration, 0, INPUT_BY_HAND, endSecond, name, type, pace, 0, 0, exerciseList, note);
            IRealTimeSportDB realTimeSportDB = ObjectConverter.convert(sportDB, IRealTimeSportDB.class);
            // Stored before the upload, so upload works on this one row plus any stored points in
            // its time range.
            getDataBaseStore().addRealTimeSportDB(realTimeSportDB);
            List<IRealTimeSportDB> list = new ArrayList<>();
            list.add(realTimeSportDB);
            upload(list);
            return o;
        }), listener);
    }

    /**
     * 服务器修改成功后修改数据库
     */
    public Disposable editWorkoutNote(long endTime, String note, BaseDataListener<Object> listener) {
        // defer builds the request only on subscription. The note in the database changes only in
        // map, after the server response, so a failed request leaves it unchanged. The key endTime
        // is sent as a string.
        return subscribe(Observable.defer(() -> getRemoteStore().getWorkoutNetService().editWorkoutsNote(new EditWorkoutsNote(getAccountId(), String.valueOf(endTime), note)))
                .<Object>map(response -> {
                    getDataBaseStore().setRealTimeSportNote(endTime, note);
                    return response;
                }), listener);
    }

    /**
     * 删除运动：服务器删除成功后删除数据库中的运动和它的轨迹
     */
    public Disposable deleteWorkoutNote(long endTime, BaseDataListener<Object> listener) {
        // Same order as editWorkoutNote: the local row and its points are removed only after the
        // server call emits.
        return subscribe(Observable.defer(() -> getRemoteStore().getWorkoutNetService().deleteWorkout(new DeleteWorkout(getAccountId(), String.valueOf(endTime))))
                .<Object>map(response -> {
                    deleteLocal(endTime);
                    return response;
                }), listener);
    }

    /**
     * 只删除数据库中的运动和它的轨迹
     */
    public Disposable deleteWorkoutFromDB(long endTime, BaseDataListener<Object> listener) {
        return subscribe(Observable.just(endTime).<Object>map(time -> {
            deleteLocal(time);
            return time;
        }), listener);
    }

    private void deleteLocal(long endTime) throws Exception {
        DataBaseStore dataBaseStore = getDataBaseStore();
        // The row is read first because its start and end seconds bound the points to delete;
        // deleting the row first would lose that range.
        RealTimeSportDB sportDB = toEntity(dataBaseStore.getRealTimeSport(endTime));
        dataBaseStore.deleteLocationDB(CalendarUtilHelper.secondToMills(sportDB.getStartTimeStamp()), CalendarUtilHelper.secondToMills(sportDB.getEndTimeStamp()));
        dataBaseStore.delRealTimeSport(endTime);
    }

    /**
     * 运动的轨迹
     *
     * @param startTime 开始时间（秒）
     * @param endTime   结束时间（秒）
     */
    public Disposable getWorkoutDetailInfo(WorkoutLocationManager workoutLocationManager, long startTime, long endTime, BaseDataListener<RideDetailModel> listener) {
        // startTime only seeds the chain; the track is built from the points between the two
        // second values.
        return subscribe(Observable.just(startTime).map(time -> getRideDetailModel(time, endTime)), listener);
    }

    /**
     * 运动详情（带轨迹）
     *
     * @param endTime 结束时间（秒），即运动的主键
     */
    public Disposable getWorkoutDetailModel(WorkoutLocationManager workoutLocationManager, long endTime, BaseDataListener<WorkoutDetailModel> listener) {
        return subscribe(Observable.just(endTime).map(time -> {
            WorkoutDetailModel detailModel = toDetailModel(toEntity(getDataBaseStore().getRealTimeSport(time)));
            // The track uses the row's own start and end times, read back from the detail model.
            detailModel.setRideDetailModel(getRideDetailModel(detailModel.getStartTime(), detailModel.getEndTime()));
            return detailModel;
        }), listener);
    }

    /**
     * 运动期间存下的 GPS 点（数据库的位置与 LocationMode 字段同名）
     */
    private List<LocationMode> getLocationList(long startSecond, long endSecond) throws Exception {
        // Seconds are turned into milliseconds to match the point timestamps, and the stored
        // points are converted into LocationMode objects.
        return ObjectConverter.convertList(getDataBaseStore().getLocationDB(CalendarUtilHelper.secondToMills(startSecond), CalendarUtilHelper.secondToMills(endSecond)),
                new TypeToken<List<LocationMode>>() {
                });
    }

    /**
     * 按时间排好的点连成线：与上一个点相隔超过一分钟时另起一段；从上一个点过来的速度超过
     * MAX_WORKOUT_SPEED（公里/小时，与 DistanceUtil.getSpeed 同单位）的点是漂移，丢弃
     */
    private RideDetailModel getRideDetailModel(long startSecond, long endSecond) throws Exception {
        RideDetailModel rideDetailModel = new RideDetailModel();
        LocationMode previous = null;
        float[] distance = new float[1];
        for (LocationMode locationMode : getLocationList(startSecond, endSecond)) {
            if (previous != null) {
                // gap is in milliseconds, so metres × 3600 / gap is km/h: 50 m over 10000 ms gives
                // 18 km/h. A gap of 0 or less skips the speed check.
                long gap = locationMode.getTimeStamp() - previous.getTimeStamp();
                android.location.Location.distanceBetween(previous.getLatitude(), previous.getLongitude(), locationMode.getLatitude(), locationMode.getLongitude(), distance);
                // A dropped point never becomes previous, so the next point is measured against
                // the last kept one.
                if (gap > 0 && distance[0] * 3600f / gap > WorkoutPresenterHelper.MAX_WORKOUT_SPEED) {
                    continue;
                }
                // Checked after the drift test, so only kept points can break the line; a 90000 ms
                // gap starts a new segment.
                if (gap > MAX_LOCATION_GAP_MILLS) {
                    rideDetailModel.newLine();
                }
            }
            // The first point is always kept because it has nothing to compare against.
            rideDetailModel.addLocation(locationMode);
            previous = locationMode;
        }
        return rideDetailModel;
    }

    /**
     * 手表的运动：时间以秒计，距离以米计；配速和速度由时长和距离算出
     */
    private static RealTimeSportDB fromWatch(IRealTimeSportBT sportBT) {
        // Name and note are null and the exercise list is empty. Pace uses DistanceUtil.unitKilo
        // of the metres, speed uses the raw metres, and both use the duration.
        float pace = DistanceUtil.getPace(sportBT.duration, DistanceUtil.unitKilo(sportBT.distance));
        float speed = DistanceUtil.getSpeed(sportBT.distance, sportBT.duration);
        return new RealTimeSportDB(sportBT.startTime, sportBT.step, sportBT.calories, sportBT.distance, sportBT.duration,
                sportBT.averageHeartRate, sportBT.endTime, null, sportBT.sportType, pace, speed, 0, new ArrayList<>(), null);
    }

    private static RealTimeSportDB toEntity(IRealTimeSportDB sportDB) {
        return ObjectConverter.convert(sportDB, RealTimeSportDB.class);
    }

    private static List<IRealTimeSportDB> toDBList(List<RealTimeSportDB> list) {
        return ObjectConverter.convertList(list, new TypeToken<List<IRealTimeSportDB>>() {
        });
    }

    /**
     * Speed is taken from getSpeedShift. Exercises are copied into new models, giving an empty
     * list when the row has none.
     */
    private static WorkoutDetailModel toDetailModel(RealTimeSportDB sportDB) {
        WorkoutDetailModel model = new WorkoutDetailModel();
        model.setName(sportDB.getName());
        model.setType(sportDB.getType());
        model.setStartTime(sportDB.getStartTimeStamp());
        model.setEndTime(sportDB.getEndTimeStamp());
        model.setDuration(sportDB.getSportTime());
        model.setDistance(sportDB.getDistance());
        model.setPace(sportDB.getPace());
        model.setSpeed(sportDB.getSpeedShift());
        model.setHeartRate(sportDB.getHeartRateAvg());
        model.setCalories(sportDB.getCalories());
        model.setStep(sportDB.getStep());
        model.setNote(sportDB.getNote());
        model.setFromDevice(sportDB.isFromDevice());
        model.setHasGpsData(sportDB.isHasGps());
        model.setExerciseModelList(toExerciseModelList(sportDB.addExerciseList));
        return model;
    }

    private static List<WorkoutExerciseModel> toExerciseModelList(List<Exercise> exerciseList) {
        List<WorkoutExerciseModel> modelList = new ArrayList<>();
        // A null list gives an empty one, so callers never get null.
        if (exerciseList != null) {
            for (Exercise exercise : exerciseList) {
                modelList.add(new WorkoutExerciseModel(exercise.getName(), exercise.getReps(), exercise.getWeight()));
            }
        }
        return modelList;
    }

    /**
     * Every stored point in the workout's range is sent with its millisecond timestamp, while the
     * workout times stay in seconds. A failed point read throws out of upload before any flag is
     * set.
     */
    private WorkoutSER toWorkoutSER(RealTimeSportDB sportDB) throws Exception {
        WorkoutSER workoutSER = new WorkoutSER();
        workoutSER.startTime = sportDB.getStartTimeStamp();
        workoutSER.endTime = sportDB.getEndTimeStamp();
        workoutSER.type = sportDB.getType();
        workoutSER.name = sportDB.getName();
        workoutSER.step = sportDB.getStep();
        workoutSER.calories = sportDB.getCalories();
        workoutSER.distance = sportDB.getDistance();
        workoutSER.sportTime = sportDB.getSportTime();
        workoutSER.heartRateAvg = sportDB.getHeartRateAvg();
        workoutSER.pace = sportDB.getPace();
        workoutSER.speed = sportDB.getSpeedShift();
        workoutSER.oneLapTimes = sportDB.getOneLapTimes();
        workoutSER.isInput = sportDB.getIsInput();
        workoutSER.notes = sportDB.getNote();
        workoutSER.exercises = toExerciseModelList(sportDB.addExerciseList);
        List<GpsLocationSER> gpsList = new ArrayList<>();
        for (LocationMode locationMode : getLocationList(sportDB.getStartTimeStamp(), sportDB.getEndTimeStamp())) {
            gpsList.add(new GpsLocationSER(locationMode.getTimeStamp(), locationMode.getLatitude(), locationMode.getLongitude(), locationMode.getSpeed(), locationMode.getLocationType(), locationMode.getAccuracy()));
        }
        workoutSER.gpsLine = new GpsLineSER(gpsList);
        return workoutSER;
    }
}
