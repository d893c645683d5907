/*
 * Body temperature page for one calendar day, built on MvpUI with ActiveTemperaturePresenter.
 * updateView formats the router's current day into the date text and asks the presenter for that
 * day's model; setupView, the ActiveTemperatureView callback, fills the chart and list from it.
 * onCreate registers the sync listener, resets the router and loads once. initData sets the
 * chart's unit, resets the router and loads again. Arrow buttons, chart swipes and successful
 * syncs all lead to updateView.
 */
package cn.selnorex.p03a.ui.activity;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.p03a.Calendar.CalendarRouter;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.TitleManager;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.manager.listener.OnDeviceDataSyncListener;
import cn.selnorex.p03a.mvp.base.MvpUI;
import cn.selnorex.p03a.mvp.temperature.ActiveTemperaturePresenter;
import cn.selnorex.p03a.mvp.temperature.view.ActiveTemperatureView;
import cn.selnorex.p03a.ui.adapter.TemperatureDayAdapter;
import cn.selnorex.p03a.ui.custom.CustomTemperatureDayView;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.presenter.mode.TemperatureMainModel;
import cn.selnorex.presenter.mode.TimeStampQueryMode;
import cn.selnorex.presenter.repositoty.helper.HeartPresenterHelper;
import cn.selnorex.presenter.util.TimeFormatter;

public class ActivityTemperatureDayUI extends MvpUI<ActiveTemperaturePresenter> implements ActiveTemperatureView, OnDeviceDataSyncListener
{
    @BindView(R.id.csdc_activityBodyTemperatureDay_chart)
    CustomTemperatureDayView mBodyTemperatureChart;
    @BindView(R.id.tv_activityBodyTemperatureDay_date)
    TextView mDateText;
    @BindView(R.id.rv_activityBodyTemperatureDay_chart)
    RecyclerView mRecyclerView;

    private CalendarRouter mCalendarRouter;
    private TemperatureDayAdapter mAdapter;

    public ActivityTemperatureDayUI(Context context)
    {
        super(context, R.layout.ui_activity_body_temperature_day, R.string.s_body_temperature, 4, 2);
    }

    @Override
    public void goBack()
    {
        UIManager.INSTANCE.changeUI(ActivityUI.class);
    }

    @Override
    protected void onCreate()
    {
        super.onCreate();
        mCalendarRouter = new CalendarRouter(System.currentTimeMillis());
        mAdapter = new TemperatureDayAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setNestedScrollingEnabled(false);

        // Swipes on the chart reuse the arrow-button methods, so they show the same toast at the
        // end of the range.
        mBodyTemperatureChart.setCallBack(new CustomTemperatureDayView.SlideCallBack()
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

        //监听
        getAppContext().getDataSyncManager().setOnDeviceDataSyncListener(this);

        //默认
        mCalendarRouter.reset();

        updateView();
    }

    @OnClick({ R.id.iv_activityBodyTemperatureDay_last })
    public void goLastDay()
    {
        // A false result from lastDay keeps the current day; nothing is reloaded.
        if (mCalendarRouter.lastDay())
        {
            updateView();
        }
        else
        {
            DialogToast.show(R.string.s_no_more_data);
        }
    }

    @Override
    protected void initData()
    {
        super.initData();
        TitleManager.INSTANCE.setTitleTextAndIcon(null, R.mipmap.ic_activity_temperature_grey);
        //摄氏度/华氏度
        if (mBodyTemperatureChart != null)
        {
            // A false getTemperatureUnit maps to unit type 1 and true maps to 0.
            mBodyTemperatureChart.setUnitType(!pvSPCall.getTemperatureUnit() ? 1 : 0);
        }

        // The guard keeps initData from failing if it runs before onCreate has built the router;
        // otherwise the page returns to the default day each time initData runs.
        if(mCalendarRouter != null)
        {
            mCalendarRouter.reset();
        }

        updateView();
    }

    @OnClick({ R.id.iv_activityBodyTemperatureDay_next })
    public void goNextDay()
    {

        // nexDay returns false when the router cannot step forward; the page then only shows the
        // toast.
        if (mCalendarRouter.nexDay())
        {
            updateView();
        }
        else
        {
            DialogToast.show(R.string.s_no_more_data);
        }


    }

    /**
     * 显示体温界面
     */
    private void updateView()
    {
        //日期文本
        long currentDayStamp = mCalendarRouter.getCurrentDayTimeStamp();
        String currentDay = TimeFormatter.formatDayForYMD(context, currentDayStamp);
        mDateText.setText(currentDay);

        //加载列表的数据
        TimeStampQueryMode queryMode = HeartPresenterHelper.getQueryMode(currentDayStamp);
        // With no presenter the date text still changes but the chart and list keep the previous
        // day's data.
        if (getPresenter() != null)
        {
            getPresenter().getSomeDayViewMode(queryMode);
        }
    }

    @Override
    public void onDeviceDataSync(boolean isSuccess, boolean isAuto, String msg)
    {
        // Reloads only when a sync has succeeded. isAuto and msg are ignored.
        if (isSuccess)
        {
            updateView();
        }
    }

    @Override
    public void setupView(TemperatureMainModel viewModel)
    {
        // A null model leaves the chart and list as they were, even though the date text may
        // already show a new day.
        if (viewModel == null)
        {
            return;
        }
        // Unlike the heart rate page there is no value text; only the chart and list are filled.
        mBodyTemperatureChart.setData(viewModel.getArrayData(), viewModel.getMax(), viewModel.getMin());
        mAdapter.setData(viewModel.getDetailListItem());
    }
}
