/*
 * Shows heart rate for one calendar day as a chart, a list of detail rows and a value text.
 * onCreate builds the calendar router, the list adapter, the repository and a PageLoader whose
 * requests go through loadData. initData registers this page for realtime heart rate and device
 * sync callbacks, resets the day and loads it. Day changes from the arrow buttons or chart swipes,
 * and successful syncs, all go through updateView, which formats the date and asks the PageLoader
 * for the day's data, delivered to refreshView. goAdd asks the device for a realtime measurement
 * and opens ActivityRealHeartRateUI once that request completes.
 */
package cn.selnorex.p03a.ui.activity;

import android.content.Context;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.Calendar.CalendarRouter;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.loader.PageLoader;
import cn.selnorex.p03a.loader.request.TimeStampRequest;
import cn.selnorex.p03a.manager.TitleManager;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.manager.listener.OnDeviceDataSyncListener;
import cn.selnorex.p03a.manager.listener.OnRealtimeHeartRateListener;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.adapter.CustomHeartRateDayAdapter;
import cn.selnorex.p03a.ui.custom.CustomHeartRateDayView;
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.presenter.mode.HeartViewModel;
import cn.selnorex.presenter.mode.TimeStampQueryMode;
import cn.selnorex.presenter.repositoty.HeartRateRepository;
import cn.selnorex.presenter.repositoty.helper.ActivePresenterHelper;
import cn.selnorex.presenter.repositoty.helper.HeartPresenterHelper;
import cn.selnorex.presenter.util.TimeFormatter;

/**
 * Day page for heart rate. It shows one calendar day at a time and reloads the chart, list and
 * value text when the day changes or a device sync succeeds.
 */
public class ActivityHeartRateDayUI extends BaseUI implements OnRealtimeHeartRateListener, OnDeviceDataSyncListener
{
    @BindView(R.id.csdc_activityHeartRateDay_chart)
    CustomHeartRateDayView mHeartRateChart;
    @BindView(R.id.tv_activityHeartRateDay_date)
    TextView mDateText;
    @BindView(R.id.tv_activityHeartRateDay_heart_rate_value)
    TextView mValueText;
    @BindView(R.id.rv_activityHeartRateDay_chart)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_activityHeartRateDay_add)
    CustomTextView mAddView;
    @BindView(R.id.group)
    Group mLastHeartLayout;

    /**
     * Key passed to PageLoader together with the app's load history cache, so this page's results
     * are filed under one fixed name.
     */
    private static final String HEART_RATE_CACHE_KEY = "heart_rate";

    private CalendarRouter mCalendarRouter;
    private CustomHeartRateDayAdapter mAdapter;
    private PageLoader<HeartRateRepository, TimeStampRequest, HeartViewModel> mPageLoader;
    private HeartRateRepository mPresenter;

    public ActivityHeartRateDayUI(Context context)
    {
        super(context, R.layout.ui_activity_heart_rate_day, R.string.s_heart_rate, 4, 2);
    }

    @Override
    public void goBack()
    {
        UIManager.INSTANCE.changeUI(ActivityUI.class);
    }

    @Override
    protected void onCreate()
    {
        // The starting time only seeds the router; initData calls reset before the first load.
        mCalendarRouter = new CalendarRouter(System.currentTimeMillis());
        mAdapter = new CustomHeartRateDayAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The list does not take part in nested scrolling, so its scroll gestures are not shared
        // with a scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);

        // Swipes on the chart reuse the arrow-button methods, so they show the same "no more data"
        // toast at either end of the range.
        mHeartRateChart.setCallBack(new CustomHeartRateDayView.SlideCallBack()
        {
            @Override
            public void lastPage()
            {
                goLastDay();
            }

            @Override
            public void nextPage()
            {
                goNextDay();
            }
        });

        mPresenter = new HeartRateRepository(getAppContext());

        // The repository, cache and key are fixed here once; every later loadPageData call reaches
        // the repository through loadData below.
        mPageLoader = new PageLoader<>(mPresenter, getAppContext().getLoadHistoryCache(), HEART_RATE_CACHE_KEY,
                this::loadData);
    }

    /**
     * Adapts PageLoader's callback shape to the repository. isCacheDataQuery and the listener are
     * passed through unchanged.
     */
    private void loadData(HeartRateRepository repository, TimeStampRequest request, boolean isCacheDataQuery,
            BaseDataListener<HeartViewModel> listener)
    {
        repository.getHeartListData(request.getTimeStampQueryMode(), isCacheDataQuery, listener);
    }

    @Override
    protected void initData()
    {
        //监听
        getAppContext().getDeviceWatchObservable().setOnRealtimeHeartRateListener(this);

        getAppContext().getDataSyncManager().setOnDeviceDataSyncListener(this);
        //默认
        mCalendarRouter.reset();

        TitleManager.INSTANCE.setTitleTextAndIcon(null, R.mipmap.heart_rate_gray);

        //按钮可见性
        setViewVisible(mAddView, getDisplayManager().isSupportAddHeartRate());
        // The group holding the last-heart-rate views follows its own support flag, independent of
        // the add button.
        setViewVisible(mLastHeartLayout, getDisplayManager().isSupportLastHeartRate());
        updateView();
    }

    @OnClick({ R.id.iv_activityHeartRateDay_last })
    public void goLastDay()
    {
        // lastDay returns false when the router cannot step further back; the current day and its
        // data then stay as they are and only a toast is shown.
        if (mCalendarRouter.lastDay())
        {
            updateView();
        }
        else
        {
            DialogToast.show(R.string.s_no_more_data);
        }
    }

    @OnClick({ R.id.iv_activityHeartRateDay_next })
    public void goNextDay()
    {

        // Same rule as goLastDay in the other direction: a false result leaves the page unchanged
        // apart from the toast.
        if (mCalendarRouter.nexDay())
        {
            updateView();
        }
        else
        {
            DialogToast.show(R.string.s_no_more_data);
        }
    }

    @OnClick({ R.id.tv_activityHeartRateDay_add })
    public void goAdd()
    {
        // On completion the page switches to the realtime measurement page; on error the error
        // string is shown and this page stays open.
        mPresenter.requestRealtimeHeartRate(new BaseDataListener<Object>()
        {
            @Override
            public void onComplete()
            {
                super.onComplete();
                UIManager.INSTANCE.changeUI(ActivityRealHeartRateUI.class);
            }

            @Override
            public void onError(String error)
            {
                super.onError(error);
                DialogToast.show(error);
            }
        });
    }

    /**
     * 更新心率
     */
    private void updateView()
    {
        //日期文本
        long currentDayStamp = mCalendarRouter.getCurrentDayTimeStamp();
        String currentDay = TimeFormatter.formatDayForYMD(context, currentDayStamp);
        mDateText.setText(currentDay);

        //加载心率数据
        TimeStampQueryMode queryMode = HeartPresenterHelper.getQueryMode(currentDayStamp);

        // The request wraps the query mode built from the day's time stamp, and the loaded model
        // is handed to refreshView.
        mPageLoader.loadPageData(new TimeStampRequest(queryMode), false, this::refreshView);
    }

    private void refreshView(HeartViewModel viewModel)
    {
        // The value text, chart and list are all replaced from the same model, so they always
        // describe the same day when a load completes.
        mValueText.setText(viewModel.getValueText());
        mHeartRateChart.setData(viewModel.getArrayData(), viewModel.getMax(), viewModel.getMin());
        mAdapter.setData(viewModel.getDetailListItem());
    }

    @Override
    public void onRealtimeHeartRateUpdate(int rate)
    {
        // Only the value text changes; the chart and list keep showing the loaded day until the
        // next updateView.
        mValueText.setText(ActivePresenterHelper.getHearRateText(rate));
    }

    @Override
    public void onRealTimeHeartRateFailed()
    {

    }

    @Override
    public void onDeviceDataSync(boolean isSuccess, boolean isAuto, String msg)
    {
        // Reloads when a sync has succeeded. The automatic flag and the message are ignored.
        if (isSuccess)
        {
            updateView();
        }
    }
}
