/*
 * Shows sleep data for a chosen range in a list with a header and a totals section. The header
 * holder calls back into this screen on changes. The screen then builds a query from the header's
 * range, activity type and timestamp and asks SleepPresenter to load. The presenter answers
 * through updatePageData, which rebinds the header, list and totals. Bluetooth command results are
 * passed to the base class sync handlers.
 */
package cn.selnorex.p03a.mvp.active;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.BottomManager;
import cn.selnorex.p03a.manager.TitleManager;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.mvp.base.MvpUI;
import cn.selnorex.p03a.ui.activity.ActivityUI;
import cn.selnorex.p03a.ui.adapter.ActiveSleepDetailAdapter;
import cn.selnorex.p03a.ui.adapter.viewHolder.ActiveSleepHeadViewHolder;
import cn.selnorex.p03a.ui.adapter.viewHolder.ActiveSleepTotalViewHolder;
import cn.selnorex.presenter.field.RangeType;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.mode.SportViewModel;
import cn.selnorex.presenter.mode.TimeStampQueryMode;
import cn.selnorex.presenter.repositoty.ActiveRepository;
import cn.selnorex.presenter.repositoty.helper.SportPresenterHelper;

/**
 * description : 睡眠页面
 * <p>
 */
public class ActiveSleepDetailUI extends MvpUI<SleepPresenter> implements SleepView, ActiveSleepHeadViewHolder.OnActiveHeadListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_activity_active_add)
    View mAddView;

    private ActiveSleepHeadViewHolder mHeadHolder;

    private ActiveSleepDetailAdapter mAdapter;
    private ActiveSleepTotalViewHolder mTotalHolder;
    SportViewModel mSportViewModel;

    public ActiveSleepDetailUI(Context context) {
        super(context, R.layout.ui_activity_active, R.string.s_sleep, TitleManager.BACK | TitleManager.HIDE_SHADOW, BottomManager.ACTIVITY);
        initCallBack(CALL_BACK_BLUETOOTH);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The header and totals holders are kept as fields so later data can be bound to them
        // directly, and the adapter receives both alongside the list items.
        mHeadHolder = new ActiveSleepHeadViewHolder(mRecyclerView);
        mTotalHolder = new ActiveSleepTotalViewHolder(mRecyclerView);
        mAdapter = new ActiveSleepDetailAdapter(mHeadHolder, mTotalHolder);

        mRecyclerView.setAdapter(mAdapter);

        // Registering this as the header listener lets the header call back into this screen.
        mHeadHolder.setOnActiveHeadListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        String title = context.getString(R.string.s_sleep);
        TitleManager.INSTANCE.setTitleTextAndIcon(title, R.mipmap.sleep_grey);
        mRecyclerView.setPadding(0, 0, 0, 0);
        // Must run before onDateChanged below, which reads the activity type back from the header
        // to build the query.
        mHeadHolder.setActiveType(ActiveRepository.SLEEP);
        mAddView.setVisibility(View.GONE);
        // Triggers the first load with the header's current range and timestamp.
        onDateChanged();
    }

    @Override
    public void goBack() {
        super.goBack();
        // After the base class handles back, the screen switches to ActivityUI.
        UIManager.INSTANCE.changeUI(ActivityUI.class);
    }

    @Override
    protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType btType, Object[] btArgs) {
        proSyncSuccess(btType);
    }

    @Override
    protected void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType btType) {
        proSyncFail(btType);
    }

    @Override
    public void onDateChanged() {
        RangeType mRangeType = mHeadHolder.getRangeType();
        int mActiveType = mHeadHolder.getActiveType();
        long mTimeStamp = mHeadHolder.getTimeStamp();
        // The query mode is derived from the header's timestamp, activity type and range, and the
        // load passes false for needForceReload.
        TimeStampQueryMode mQueryMode = SportPresenterHelper.getQueryMode(mTimeStamp, mActiveType, mRangeType);
        getPresenter().loadSleepData(mTimeStamp, mQueryMode, mRangeType, false);
    }

    @Override
    public void updatePageData(long timeStamp, RangeType mRangeType, SportViewModel sportViewModel) {
        mSportViewModel = sportViewModel;
        mHeadHolder.bindData(mRangeType, sportViewModel);
        mAdapter.setData(sportViewModel.getSportListItem());
        // A day range binds totals with the timestamp; any other range binds week/month totals
        // keyed by the range type instead.
        if (mRangeType == RangeType.DAY) {
            mTotalHolder.bindRangeDayData(sportViewModel, timeStamp);
        } else {
            mTotalHolder.bindRangeWeekMonthData(sportViewModel, mRangeType);
        }

    }
}
