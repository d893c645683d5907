/*
 * Shows workout history as a calendar header above a list of the selected day's workouts, and
 * serves as the view side of WorkoutPresenter. onCreate builds the list, the header holder and the
 * dialogs. initData gives the adapter its device flags and unit, then starts a device sync. Header
 * callbacks (day tap, month page load) and row callbacks (note edit, delete, map) are sent to the
 * presenter or open another screen. The presenter answers through refreshView,
 * updateSelectedDayList, deleteWorkoutUpdateCalendar and the progress and refresh methods. The
 * adapter and this screen share the same header holder, which also supplies the selected day when
 * a note is saved.
 */
package cn.selnorex.p03a.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.activity.WorkoutMapActivity;
import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.manager.TitleManager;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.mvp.base.MvpUI;
import cn.selnorex.p03a.mvp.workout.WorkoutPresenter;
import cn.selnorex.p03a.mvp.workout.view.WorkoutView;
import cn.selnorex.p03a.ui.adapter.CustomWorkoutsListAdapter;
import cn.selnorex.p03a.ui.adapter.viewHolder.WorkoutBaseViewHolder;
import cn.selnorex.p03a.ui.adapter.viewHolder.WorkoutHeadViewHolder;
import cn.selnorex.p03a.ui.dialog.LargeProgressDialog;
import cn.selnorex.p03a.ui.dialog.WorkoutsNoteDialog;
import cn.selnorex.util.calendar.CalendarUtilHelper;
import cn.selnorex.workout.data.WorkoutDetailModel;
import cn.selnorex.workout.data.WorkoutViewModel;

import java.util.List;

public class ActivityWorkoutsHistoryUI extends MvpUI<WorkoutPresenter> implements WorkoutView, WorkoutBaseViewHolder.OnWorkoutItemClickListener {

    /**
     * Filled by the binding class from the inflated layout. These are null before binding and
     * after unbind.
     */
    @BindView(R.id.rv_activityWorkouts_list)
    RecyclerView rv_list;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Created once and reused for every note edit. Its positive-button listener is replaced on
     * each edit.
     */
    private WorkoutsNoteDialog workoutsNoteDialog;
    private WorkoutHeadViewHolder mHeadViewHolder;
    private CustomWorkoutsListAdapter mAdapter;
    private LargeProgressDialog mProgressDialog;

    public ActivityWorkoutsHistoryUI(final Context context) {
        super(context, R.layout.ui_activity_workouts_history, R.string.s_workouts, 564, 2);
        initCallBack(3);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Pull-to-refresh is turned off for the user. The refresh spinner is only toggled from
        // code, through setRefreshing and showLargeProgressDialog.
        mRefreshLayout.setEnabled(false);
        initWorkoutListView();
        // The note dialog has to exist before initDialog, because initDialog sets its dismiss
        // listener.
        initWorkoutPageLoader();
        initDialog();
    }

    private void initWorkoutListView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(layoutManager);
        // The adapter receives this same holder, so calendar state set here (dots, selected day)
        // is what the list header shows.
        mHeadViewHolder = new WorkoutHeadViewHolder(rv_list);
        mHeadViewHolder.setOnCalendarItemClickListener(mills -> {
            getPresenter().selectDay(mills);
        });
        // Paging the calendar to another month asks the presenter for that month's data, with the
        // flag set to false.
        mHeadViewHolder.setOnCalendarPageLoadListener(mills -> {
            getPresenter().loadMonthData(mills, false);
        });
        mHeadViewHolder.setOnWorkoutHeadClickListener(() -> UIManager.INSTANCE.changeUI(ActivityWorkoutsAchievementsUI.class));

        mAdapter = new CustomWorkoutsListAdapter(mHeadViewHolder);
        mAdapter.setOnWorkoutItemClickListener(this);
        rv_list.setAdapter(mAdapter);
    }

    private void initWorkoutPageLoader() {
        workoutsNoteDialog = new WorkoutsNoteDialog();
    }

    private void initDialog() {
        workoutsNoteDialog.setOnDismissListener(() -> {
            // The keyboard is hidden 100 ms after the dialog dismisses. The call is posted on the
            // refresh layout and uses that layout's window token, so it runs on the UI thread
            // against the screen's window.
            mRefreshLayout.postDelayed(() -> {
                InputMethodManager imm = (InputMethodManager) mRefreshLayout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mRefreshLayout.getWindowToken(), 0);
            }, 100);
        });

        mProgressDialog = new LargeProgressDialog.Builder(context)
                .setTitle(context.getString(R.string.s_sync_in_progress))
                .setSubTitle(context.getString(R.string.s_sync_in_progress_tip))
                .build();
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(ActivityUI.class);
    }

    @Override
    public void goEdit() {
        UIManager.INSTANCE.changeUI(ActivityAddWorkoutsUI.class);
    }

    @Override
    public void goSync() {
        getPresenter().syncWorkoutFromDevice();
    }

    /**
     * When returning to the main view, the current month is reloaded with the flag set to true
     * only if the header reports a time-zone change. On that path refreshView also reselects the
     * day and resets the list.
     */
    @Override
    public void onMainResume() {
        super.onMainResume();
        // 判断时区是否有发生改变
        if (mHeadViewHolder.checkTimeZoneChanged())
            getPresenter().loadMonthData(System.currentTimeMillis(), true);
    }

    @Override
    public void onResume() {
        // 判断时区是否有发生改变
        mHeadViewHolder.checkTimeZoneChanged();
        // The time-zone check above runs before super.onResume, and its result is discarded here.
        super.onResume();
    }

    @Override
    protected void initData() {
        // The adapter's GPS flag, device-type flag and unit are set before goSync, so rows built
        // from the sync result use them.
        TitleManager.INSTANCE.setTitleTextAndIcon(null, R.mipmap.workouts_gray);
        boolean isL42AP = DeviceConfig.INSTANCE.isL42APType();
        mAdapter.setAllRunTypeHasGps(isL42AP);
        mAdapter.setIsL38IP(DeviceConfig.INSTANCE.isL38IPDeviceType());
        mAdapter.setUnit(getAppContext().getBlueToothDevice().getUnit());
        goSync();
    }

    @Override
    public void refreshView(long selectedDay, WorkoutViewModel viewModel, boolean isInitSyncRequest) {
        // Dots are always updated for the month that contains selectedDay, keyed by that month's
        // first-day timestamp.
        long firstDayTimestamp = CalendarUtilHelper.getFirstMonthTimeStamp(selectedDay);
        // 加载当月的有数据天，在日历上标记
        mHeadViewHolder.setDotListData(firstDayTimestamp, viewModel.getDotList());
        // When the flag is false, only the calendar dots change. The selected day and the list
        // stay as they were.
        if (!isInitSyncRequest)
            return;
        // 默认选中当天
        mHeadViewHolder.selectDay(selectedDay);
        List<WorkoutDetailModel> list = viewModel.getWorkoutList(selectedDay);
        mAdapter.setData(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onWorkoutNoteEditClick(int position) {
        WorkoutDetailModel model = mAdapter.getItem(position);
        String oldNote = model.getNote();
        // Captures this row's model and its old note. If the text is unchanged it returns without
        // calling the presenter; TextUtils.equals also treats two nulls as equal. An edit is saved
        // against the day currently selected in the header.
        workoutsNoteDialog.setPositiveButtonClickListener(() -> {
            String newNote = workoutsNoteDialog.getContent();
            if (TextUtils.equals(newNote, oldNote)) {
                return;
            }
            getPresenter().editWorkoutNote(mHeadViewHolder.getSelectDayMills(), model, newNote);
        });
        workoutsNoteDialog.show(UIManager.INSTANCE.getFragmentManager());
        // The content is set in a posted task because show on a FragmentManager commits
        // asynchronously, so the dialog's views may not exist yet right after show.
        mRefreshLayout.post(() -> workoutsNoteDialog.setContent(oldNote));
    }

    @Override
    public void onWorkoutDeleteClick(int position) {
        WorkoutDetailModel model = mAdapter.getItem(position);
        // This method leaves the adapter unchanged. The row is removed only when the presenter
        // calls deleteWorkoutUpdateCalendar.
        getPresenter().deleteWorkoutNote(model);
    }

    @Override
    public void deleteWorkoutUpdateCalendar(WorkoutDetailModel model, long dataTime, List<Long> dots) {
        mAdapter.delete(model);
        // A null dots list keeps the calendar marks as they are, and only the list row is removed.
        if (dots != null) {
            mHeadViewHolder.setDotListData(dataTime, dots);
        }
    }

    @Override
    public void onWorkoutMapClick(int position) {
        WorkoutDetailModel model = mAdapter.getItem(position);
        context.startActivity(WorkoutMapActivity.launch(context, model));
    }

    @Override
    public void updateSelectedDayList(List<WorkoutDetailModel> dataList) {
        mAdapter.setData(dataList);
        mAdapter.notifyDataSetChanged();
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv_list.getLayoutManager();
        // Puts the adapter item at position 1 at the top of the list with no offset.
        layoutManager.scrollToPositionWithOffset(1, 0);
    }

    @Override
    public void showLargeProgressDialog(int progress) {
        // The swipe spinner is stopped so it does not show alongside the progress dialog.
        if (mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
        // The dialog is shown only once, but every call updates its progress value.
        if (!mProgressDialog.isShowing())
            mProgressDialog.show();
        mProgressDialog.setProgress(progress);
    }

    @Override
    public void hideLargeProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void updateSelectedDayList() {
        // Unlike the overload that takes a list, this one only redraws the adapter's current data
        // and does not scroll.
        mAdapter.notifyDataSetChanged();

    }

}
