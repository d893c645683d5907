/*
 * Drives the workout calendar screen. Month data comes through a PageLoader backed by a history
 * cache and is stored per month in mWorkoutViewModelArray, which selectDay and deleteWorkoutNote
 * later read without reloading. syncWorkoutFromDevice pulls workouts from the bluetooth device,
 * reloads the current month and, on success, uploads all workouts. editWorkoutNote and
 * deleteWorkoutNote change notes through the repository and then patch the view, while
 * mIsSyncDataIng keeps only one sync running at a time.
 */
package cn.selnorex.p03a.mvp.workout;

import android.util.LongSparseArray;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.commonmodel.exception.NetworkError;
import cn.selnorex.commonmodel.exception.PresenterException;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.loader.PageLoader;
import cn.selnorex.p03a.loader.request.TimeStampRequest;
import cn.selnorex.p03a.mvp.AppContext;
import cn.selnorex.p03a.mvp.base.Presenter;
import cn.selnorex.p03a.mvp.workout.view.WorkoutView;
import cn.selnorex.presenter.mode.TimeStampQueryMode;
import cn.selnorex.presenter.repositoty.WorkoutRepositoryP03;
import cn.selnorex.presenter.repositoty.helper.WorkoutPresenterHelper;
import cn.selnorex.util.calendar.CalendarUtilHelper;
import cn.selnorex.workout.data.WorkoutDetailModel;
import cn.selnorex.workout.data.WorkoutViewModel;
import cn.selnorex.workout.model.WorkoutMapModel;
import cn.selnorex.workout.platform.WorkoutLocationManager;

/**
 * 运动界面
 */
public class WorkoutPresenter extends Presenter<WorkoutRepositoryP03, WorkoutView> {

    /**
     * 运动数据缓存 key
     */
    private static final String WORK_OUT_CACHE_KEY     = "work_out";
    /**
     * 是否正在同步运动数据
     */
    private              boolean mIsSyncDataIng        = false;
    private PageLoader<WorkoutRepositoryP03, TimeStampRequest, WorkoutViewModel> mPageLoader;
    /**
     * 按月份第一天时间戳存储的运动数据
     */
    private LongSparseArray<WorkoutViewModel> mWorkoutViewModelArray;


    public WorkoutPresenter(AppContext context, WorkoutView ui) {
        super(context, ui);
        // The loader gets the repository, the context's history cache and the cache key; each
        // request it issues is answered by loadData, which unwraps the TimeStampQueryMode and
        // passes the cache-query flag to the repository.
        mPageLoader = new PageLoader<>(getRepository(), getPresenterContext().getLoadHistoryCache(), WORK_OUT_CACHE_KEY, (repository, request, isCacheDataQuery, listener)
                -> loadData(repository, request, isCacheDataQuery, listener));

        mWorkoutViewModelArray = new LongSparseArray<>();
    }

    private void loadData(WorkoutRepositoryP03 repository, TimeStampRequest request, boolean isCacheDataQuery, BaseDataListener<WorkoutViewModel> listener) {
        TimeStampQueryMode timeStampQueryMode = request.getTimeStampQueryMode();
        repository.getWorkoutViewModel(timeStampQueryMode, isCacheDataQuery, listener);
    }

    /**
     * 同步蓝牙设备上的运动数据
     */
    public void syncWorkoutFromDevice() {
        // A second call while a sync is running reports an error instead of starting another sync.
        if (mIsSyncDataIng) {
            getUI().handleError(new PresenterException(getPresenterContext().getString(R.string.s_sync_in_progress_tip)));
            return;
        }
        WorkoutLocationManager workoutLocationManager = getPresenterContext().getWorkoutLocationManager();
        boolean isSupportBuldozer = DeviceConfig.INSTANCE.isL42APType();
        // The flag is set before the repository call and cleared in both onComplete and onError,
        // so a failed sync does not block later ones.
        mIsSyncDataIng = true;
        getUI().setRefreshing(true);
        // Each progress value reported during the sync is shown in the large progress dialog.
        getRepository().syncWorkoutFromDeviceNew(workoutLocationManager, isSupportBuldozer, (progress) -> {
            getUI().showLargeProgressDialog(progress);
        }, new BaseDataListener<WorkoutMapModel>() {
            @Override
            public void onComplete() {
                super.onComplete();
                mIsSyncDataIng = false;
                getUI().hideLargeProgressDialog();
                getUI().setRefreshing(false);
                // After a sync the current month is reloaded as a refresh so newly synced workouts
                // appear, and only this success path then uploads all workouts.
                loadCurrentWorkoutData();
                getRepository().uploadAllWorkout(workoutLocationManager);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                mIsSyncDataIng = false;

                getUI().handleError(throwable);
                getUI().hideLargeProgressDialog();
                getUI().setRefreshing(false);
                // On failure the current month is still reloaded, but no upload follows.
                loadCurrentWorkoutData();
            }
        });
    }

    /**
     * Reloads, as a refresh, the month containing the current time.
     */
    private void loadCurrentWorkoutData() {
        loadMonthData(System.currentTimeMillis(), true);
    }

    /**
     * 获取指定月份的数据
     *
     * @param timeStamp
     */
    public void loadMonthData(long timeStamp, boolean isRefresh) {
        // Any timestamp is first reduced with getFirstDayTimeStamp; that value alone builds the
        // month query and, through getFirstMonthTimeStamp, the map key.
        long firstDayTimeStamp = CalendarUtilHelper.getFirstDayTimeStamp(timeStamp);
        TimeStampQueryMode workoutQueryMode = WorkoutPresenterHelper.getMonthQueryMode(firstDayTimeStamp);
        mPageLoader.loadPageData(new TimeStampRequest(workoutQueryMode),false, (workoutViewModel) -> {
            long firstMonthTimeStamp = CalendarUtilHelper.getFirstMonthTimeStamp(firstDayTimeStamp);
            // selectDay and deleteWorkoutNote also key lookups by getFirstMonthTimeStamp, so a
            // month must be loaded here before either finds it.
            mWorkoutViewModelArray.put(firstMonthTimeStamp, workoutViewModel);
            // isRefresh is passed through untouched; loadCurrentWorkoutData and deleteWorkout both
            // pass true.
            getUI().refreshView(firstDayTimeStamp, workoutViewModel, isRefresh);
        });
    }

    /**
     * 编辑笔记
     *
     * @param selectedTime
     * @param workoutDetailModel
     * @param note
     */
    public void editWorkoutNote(long selectedTime, WorkoutDetailModel workoutDetailModel, String note) {
        // The workout is identified by its end time, in seconds as deleteWorkoutNote shows; on
        // success the local model gets the new note and the day list redraws, and completion shows
        // a toast.
        getRepository().editWorkoutNote(workoutDetailModel.getEndTime(), note, new BaseDataListener<>(getUI(), (data) -> {
            workoutDetailModel.setNote(note);
            getUI().updateSelectedDayList();
        }, () -> {
            getUI().showSuccessToast();
        }, (throwable) -> {
            // Only a NetworkError with error code 8079 leads to deleting the local record and
            // reloading the month of selectedTime; every other failure goes to handleError.
            boolean isNoFound = false;
            if (throwable instanceof NetworkError) {
                if (((NetworkError) throwable).getErrorCode() == 8079) {
                    isNoFound = true;
                }
            }
            if (isNoFound) {
                deleteWorkout(workoutDetailModel.getEndTime(), selectedTime);
            } else {
                getUI().handleError(throwable);
            }
        }));
    }

    /**
     * 运动请求失败需要进行删除操作
     *
     * @param workoutTime
     * @param selectTime  这个时间戳是用来刷新本地ui的
     */
    private void deleteWorkout(long workoutTime, long selectTime) {
        // The month is reloaded only once the database delete calls back.
        getRepository().deleteWorkoutFromDB(workoutTime, new BaseDataListener<>(() -> {
            //需要刷新月份列表
            loadMonthData(selectTime, true);
        }));
    }

    /**
     * 删除笔记
     *
     * @param workoutDetailModel
     */
    public void deleteWorkoutNote(WorkoutDetailModel workoutDetailModel) {
        getRepository().deleteWorkoutNote(workoutDetailModel.getEndTime(), new BaseDataListener<>(getUI(), data -> {
            getUI().showSuccessToast();
            //说明删除成功了
            long firstDayTimeStamp = CalendarUtilHelper.getFirstDayTimeStamp(CalendarUtilHelper.secondToMills(workoutDetailModel.getEndTime()));
            long firstMonthTimeStamp = CalendarUtilHelper.getFirstMonthTimeStamp(firstDayTimeStamp);
            WorkoutViewModel workoutViewModel = mWorkoutViewModelArray.get(firstMonthTimeStamp);
            // If that month was never loaded into the map, the note is still deleted remotely but
            // the calendar and list stay unchanged.
            if (workoutViewModel != null) {
                workoutViewModel.removeData(firstDayTimeStamp, workoutDetailModel);
                //刷新日历
                getUI().deleteWorkoutUpdateCalendar(workoutDetailModel, firstMonthTimeStamp, workoutViewModel.getDotList());
                //刷新列表信息
                getUI().updateSelectedDayList(workoutViewModel.getWorkoutList(firstDayTimeStamp));
            }
        }));
    }

    /**
     * 选中某天
     *
     * @param selectedTime
     */
    public void selectDay(long selectedTime) {
        // Only months already loaded by loadMonthData are found; for other months the day list is
        // not updated.
        long firstMonthTimeStamp = CalendarUtilHelper.getFirstMonthTimeStamp(selectedTime);
        WorkoutViewModel workoutViewModel = mWorkoutViewModelArray.get(firstMonthTimeStamp);
        if (workoutViewModel != null) {
            getUI().updateSelectedDayList(workoutViewModel.getWorkoutList(selectedTime));
        }
    }
}
