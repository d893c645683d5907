/*
 * Shows weight history one week or one month at a time, as a chart, a difference text, an average
 * text and a list of entries. mCalendarRouter holds the current day. loadWeightList turns that day
 * and mType into a WeightRequest. mPageLoader fetches it through loadData on the WeightRepository
 * and hands the result to refreshView. mType chooses weekly or monthly paging, the chart type, the
 * date text and the label styling. onCreate builds the router, repository, adapter and loader that
 * every later method dereferences, so it must run before initData or any click.
 */
package cn.selnorex.p03a.ui.activity;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.Calendar.CalendarRouter;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.loader.PageLoader;
import cn.selnorex.p03a.loader.request.WeightRequest;
import cn.selnorex.p03a.manager.TitleManager;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.adapter.CustomWeightDayAdapter;
import cn.selnorex.p03a.ui.custom.CustomWeightDetailChart;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.mode.ActivityDetailListItem;
import cn.selnorex.presenter.mode.TimeStampQueryMode;
import cn.selnorex.presenter.mode.WeightViewModel;
import cn.selnorex.presenter.repositoty.WeightRepository;
import cn.selnorex.presenter.repositoty.helper.WeightPresenterHelper;
import cn.selnorex.presenter.util.TimeFormatter;

import java.util.Calendar;

public class ActivityWeightUI extends BaseUI implements CustomWeightDayAdapter.OnItemClickListener {

    @BindView(R.id.cwdc_activityWeightWeek_chart)
    CustomWeightDetailChart mWeightChart;
    @BindView(R.id.tv_activityWeightWeek_date)
    TextView mDateView;
    @BindView(R.id.tv_activityWeightWeek_sport_value)
    TextView mWeightDiffView;
    @BindView(R.id.tv_activityWeightWeek_average_value)
    TextView mWeightAverageView;
    @BindView(R.id.tv_activityWeightWeek_shadow)
    TextView mShadowView;
    @BindView(R.id.rv_activityWeightWeek_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_activityWeightWeek_this_week)
    TextView mTimeView;
    private CustomWeightDayAdapter mAdapter;
    @BindView(R.id.tv_activityWeightWeek_monthly)
    TextView mWeightMonthLabel;
    @BindView(R.id.tv_activityWeightWeek_weekly)
    TextView mWeightWeekLabel;
    private CalendarRouter mCalendarRouter;
    /**
     * Pairs the repository with the request-to-fetch function loadData, so paging code only builds
     * requests.
     */
    private PageLoader<WeightRepository, WeightRequest, WeightViewModel> mPageLoader;
    /**
     * Key under which weight pages go into the app's load-history cache.
     */
    private static final String WEIGHT_CACHE_KEY = "weight";
    private WeightRepository mPresenter;

    public ActivityWeightUI(Context context) {
        super(context, R.layout.ui_activity_weight_weekly, R.string.s_weight, 516, 2);

        initCallBack(1);
    }

    @Override
    protected void onCreate() {
        // Starts at the current time; initData resets it again each time the screen is shown.
        mCalendarRouter = new CalendarRouter(System.currentTimeMillis());

        mPresenter = new WeightRepository(getAppContext());

        mAdapter = new CustomWeightDayAdapter(context);
        mAdapter.setItemClickListener(this);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setNestedScrollingEnabled(false);

        // Swipes on the chart page the same way as the arrow buttons, including the no-more-data
        // toast at the newest period.
        mWeightChart.setCallBack(new CustomWeightDetailChart.SlideCallBack() {
            @Override
            public void lastPage() {
                goLastPage();
            }

            @Override
            public void nextPage() {
                goNextPage();
            }
        });

        // this::loadData is the fetch step the loader runs for each WeightRequest.
        mPageLoader = new PageLoader<>(mPresenter, getAppContext()
                .getLoadHistoryCache(), WEIGHT_CACHE_KEY, this::loadData);
    }

    /**
     * Unpacks the request into the repository's query arguments; the listener receives the
     * WeightViewModel that refreshView later draws.
     */
    private void loadData(WeightRepository weightPresenter, final WeightRequest request
            , boolean showLoadingDialog, BaseDataListener<WeightViewModel> cnSelnoRexClockDataListener) {
        weightPresenter.getWeightList(request.getTimeStampQueryMode(), request.getType(), showLoadingDialog, cnSelnoRexClockDataListener);
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(ActivityUI.class);
    }

    @Override
    protected void initData() {
        // Brings the view back to the current period whenever the screen is initialised, whatever
        // the user paged to before.
        mCalendarRouter.reset();

        TitleManager.INSTANCE.setTitleTextAndIcon(null, R.mipmap.weight_gray);

        mPresenter.syncWeight();

        loadWeightList();
    }

    @OnClick(R.id.tv_activityWeightWeek_weekly)
    public void switchToWeekMode() {
        // 1 is the week mode value; getDateText, getChartType and the paging methods read it back
        // through getViewType.
        mType = 1;
        updateView();
        loadWeightList();
    }

    @OnClick(R.id.tv_activityWeightWeek_monthly)
    public void switchToMonthMode() {
        mType = 2;
        updateView();
        loadWeightList();
    }

    private int getViewType() {
        return mType;
    }

    /**
     * Week mode gives 7 and month mode gives 31; the value goes to the chart as its last argument.
     */
    private int getChartType() {
        return WeightPresenterHelper.isWeekType(getViewType()) ? 7 : 31;
    }

    /**
     * Week mode formats the router's first and last week timestamps as a range; month mode formats
     * only the current day's month.
     */
    private String getDateText(int type) {
        if (WeightPresenterHelper.isWeekType(type)) {
            final long firstWeekTimeStamp = mCalendarRouter.getFirstWeekTimeStamp();
            final long lastWeekTimeStamp = mCalendarRouter.getLastWeekTimeStamp();
            return TimeFormatter.formatWeek(context, firstWeekTimeStamp, lastWeekTimeStamp);
        } else {
            return TimeFormatter.formatMonth(context, mCalendarRouter.getCurrentDayTimeStamp());
        }
    }

    @OnClick(R.id.iv_activityWeightWeek_last)
    public void goLastPage() {

        // Going back is never refused, unlike goNextPage.
        if (WeightPresenterHelper.isWeekType(getViewType())) {
            mCalendarRouter.lastWeek();
        } else {
            mCalendarRouter.lastMonth();
        }
        loadWeightList();
    }

    @OnClick(R.id.iv_activityWeightWeek_next)
    public void goNextPage() {
        boolean hasNext;
        if (WeightPresenterHelper.isWeekType(getViewType())) {
            hasNext = mCalendarRouter.nextWeek();
        } else {
            hasNext = mCalendarRouter.nextMonth();
        }

        // A false result from the router means there is no later period, so the user sees a toast
        // and nothing is loaded.
        if (hasNext) {
            loadWeightList();
        } else {
            DialogToast.show(R.string.s_no_more_data);
        }
    }

    @OnClick(R.id.tv_activityWeightWeek_add)
    public void addWeight() {
        UIManager.INSTANCE.changeUI(ActivityAddWeightUI.class);
    }

    private void updateView() {
        boolean isWeekType = WeightPresenterHelper.isWeekType(getViewType());

        // The shadow background marks the chosen tab: left image for week, right image for month.
        int backgroundID = isWeekType ? R.mipmap.weight_detail_left_select : R.mipmap.weight_detail_right_select;
        mShadowView.setBackgroundResource(backgroundID);

        // The chosen label gets full text colour and the other the 50 variant.
        mWeightWeekLabel.setTextColor(ContextCompat.getColor(context, isWeekType ? R.color.colorText : R.color.colorText50));
        mWeightMonthLabel.setTextColor(ContextCompat.getColor(context, isWeekType ? R.color.colorText50 : R.color.colorText));

        int resID = WeightPresenterHelper.isWeekType(getViewType()) ? R.string.s_this_week : R.string.s_this_month;
        mTimeView.setText(resID);

        // Reloads the list, so callers that change the mode or delete an entry get fresh data.
        loadWeightList();
    }

    private void loadWeightList() {
        final int type = getViewType();
        // The query window comes from the router's current day plus the mode, e.g. week mode
        // around today or month mode for today's month.
        final TimeStampQueryMode timeStampQueryMode = WeightPresenterHelper.getQueryMode(mCalendarRouter.getCurrentDayTimeStamp(), type);
        WeightRequest weightRequest = new WeightRequest(timeStampQueryMode, getViewType());
        // Passes false, so no loading dialog is shown for page loads.
        mPageLoader.loadPageData(weightRequest, false, weightViewModel -> refreshView(weightViewModel));

    }

    /**
     * Draws one loaded page; the date text is read from the router at draw time, not from the
     * request.
     */
    private void refreshView(WeightViewModel weightViewModel) {
        Calendar calendar = Calendar.getInstance();
        // The chart gets a Calendar set to the router's current day as its reference point.
        calendar.setTimeInMillis(mCalendarRouter.getCurrentDayTimeStamp());
        mWeightChart.setData(calendar, weightViewModel.getDataArray(), weightViewModel.getMax(), weightViewModel.getMaxText(), weightViewModel.getMin(), weightViewModel.getMinText(), getChartType());
        mAdapter.setData(weightViewModel.getDetailListItem());
        mDateView.setText(getDateText(getViewType()));
        mWeightDiffView.setText(weightViewModel.getWeightDiffText());
        mWeightAverageView.setText(weightViewModel.getWeightAverageText());
    }

    /**
     * Starts in week mode; only the two mode switches change it.
     */
    private int mType = 1;

    @Override
    public void onClick(int position, ActivityDetailListItem activityDetailListItem) {
        // Tapping an entry deletes it at once by its date and time, with no confirmation step.
        mPresenter.deleteWeight(activityDetailListItem.date, activityDetailListItem.time, new BaseDataListener<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // On success the dialog closes and updateView reloads the current page; on error
                // the dialog closes and the message is shown instead.
                closeDialog(true);
                updateView();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                closeDialog();
                DialogToast.show(msg);
            }
        });
    }

    @Override
    protected void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType type, Object[] params) {
        proSyncSuccess(type);
    }

    @Override
    protected void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType type) {
        proSyncFail(type);
    }
}
