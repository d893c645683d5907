/*
 * Runs the activity dashboard: progress rings, a two-column grid of sport items, weight and
 * heart-rate cards, and pull-to-refresh that connects to and syncs the watch. onCreate builds the
 * repository, adapter and PageLoader and registers listeners. initData restarts a one-second
 * ticker, loads today's data through the PageLoader into updateView, and may start a forced A-GPS
 * upgrade. onRefresh checks Bluetooth, binding, GPS permission and connection in turn, then starts
 * a scan with a 30-tick timeout or syncs. EventBus connection strings, bind results and sync
 * callbacks stop the spinner, reload data or show the failure tip, sharing connectTimeOut with the
 * ticker.
 */
package cn.selnorex.p03a.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.architecture.listener.BaseDataListener;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.background.GlobalTaskLogic;
import cn.selnorex.p03a.device.DeviceConfig;
import cn.selnorex.p03a.interfaces.OnItemSafeClickListener;
import cn.selnorex.p03a.loader.PageLoader;
import cn.selnorex.p03a.loader.request.TimeStampRequest;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.manager.listener.OnDeviceDataSyncListener;
import cn.selnorex.p03a.manager.listener.OnDeviceOTAListener;
import cn.selnorex.p03a.manager.listener.OnRealtimeHeartRateListener;
import cn.selnorex.p03a.model.BindResultEvent;
import cn.selnorex.p03a.mvp.active.ActiveSleepDetailUI;
import cn.selnorex.p03a.permission.PermissionUtil;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.adapter.ActivitySportAdapter;
import cn.selnorex.p03a.ui.custom.CustomSportListProgressView;
import cn.selnorex.p03a.ui.dialog.AutoStartDialogFragment;
import cn.selnorex.p03a.ui.dialog.DialogOkCancel;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.ui.dialog.LargeProgressDialog;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.presenter.field.RangeType;
import cn.selnorex.presenter.mode.ActivityUIMode;
import cn.selnorex.presenter.mode.TimeStampQueryMode;
import cn.selnorex.presenter.mode.VersionCheckResult;
import cn.selnorex.presenter.repositoty.ActiveRepository;
import cn.selnorex.presenter.repositoty.helper.ActivePresenterHelper;
import cn.selnorex.presenter.repositoty.helper.SportPresenterHelper;
import cn.selnorex.presenter.util.LocationUtil;
import cn.selnorex.server.util.LogUtil;
import cn.selnorex.util.calendar.CalendarUtilHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityUI extends BaseUI implements OnItemSafeClickListener, SwipeRefreshLayout.OnRefreshListener,
        OnDeviceDataSyncListener, OnRealtimeHeartRateListener {

    /**
     * Seconds left in the scan-connect wait that onRefresh starts, counted down by
     * secondEventRunnable. Zero means no wait is pending, and the disconnect and timeout events
     * use that to ignore events no refresh asked for.
     */
    private int connectTimeOut = 0;

    private ActivitySportAdapter adapter;

    @BindView(R.id.srl_activity_sync)
    SwipeRefreshLayout srl_sync;

    @BindView(R.id.cslp_activity_progress)
    CustomSportListProgressView cspv_progress;

    @BindView(R.id.tv_activity_connect_fail_tip)
    View tv_connect_fail_tip;

    @BindView(R.id.tv_activity_heart_rate_value)
    TextView tv_heart_rate_value;

    @BindView(R.id.tv_activity_weight_value)
    TextView tv_weight_value;

    @BindView(R.id.tv_activity_weight_unit)
    TextView tv_weight_unit;

    @BindView(R.id.tv_activity_workouts_value)
    TextView tv_workouts_value;

    @BindView(R.id.card_activity_workout)
    View mWorkoutLayout;
    @BindView(R.id.card_activity_weight)
    View mWeightRateLayout;
    @BindView(R.id.card_activity_heart_rate)
    View mHearRateLayout;

    /**
     * Key under which the PageLoader stores this page's data in the load-history cache.
     */
    private final static String ACTIVITY_CACHE_KEY = "activity";

    @BindView(R.id.rv_activity_list)
    RecyclerView rv_list;

    private PageLoader<ActiveRepository, TimeStampRequest, ActivityUIMode> mPageLoader;

    private ActiveRepository mPresenter;

    /**
     * Holds the last model drawn by updateView.
     */
    ActivityUIMode mActivityUIModel;
    private LargeProgressDialog mLargeProgressDialog;
    /**
     * Set while a forced A-GPS check runs, so tryForceUpgradeAGPS never starts a second one. Both
     * OTA callbacks clear it.
     */
    private boolean isAGPSGoing;

    public ActivityUI(Context context) {
        super(context, R.layout.ui_activity, R.string.s_activity, 50, 2);
    }

    @Override
    protected void onCreate() {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it has already happened.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mPresenter = new ActiveRepository(getAppContext());
        // With nested scrolling off, the grid scrolls with its parent instead of on its own.
        rv_list.setNestedScrollingEnabled(false);
        adapter = new ActivitySportAdapter();
        adapter.setItemClickListener(this);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false));

        srl_sync.setOnRefreshListener(this);
        AppUtil.setEventBus(this, true);

        GlobalTaskLogic.INSTANCE.restartAutoConnect(getAppContext());

        DeviceConfig.INSTANCE.init(pvSPCall.getDeviceType());

        // The PageLoader calls loadData with the repository, the request, a force-refresh flag and
        // the listener that leads to updateView.
        mPageLoader = new PageLoader<>(mPresenter, getAppContext().getLoadHistoryCache(),
                ACTIVITY_CACHE_KEY,
                (presenter, request, option, listener) -> loadData(presenter, request, option, listener));

        getAppContext().getDataSyncManager().setOnDeviceDataSyncListener(this);

        showAutoStart();
        initAGpsOtaDialog();
    }

    private void showAutoStart() {
        // The flag is stored as a Boolean. Null (never set) and false both show the dialog.
        // Dismissing it stores true, so the dialog appears until it has been dismissed once.
        Boolean open = (Boolean) pvSPCall.getSPValue("key_have_open_auto_start_server", 4);
        if (null == open || !open) {
            AutoStartDialogFragment dialogFragment = new AutoStartDialogFragment();
            dialogFragment.show(UIManager.INSTANCE.getFragmentManager(), "AutoStart");
            dialogFragment.setOnDismissListener(() -> pvSPCall.setSPValue("key_have_open_auto_start_server", true));
        }
    }

    private void initAGpsOtaDialog() {
        // Built once here and reused by onAGpsOTAProgress and both OTA callbacks, so it must exist
        // before initData or onRefresh can call tryForceUpgradeAGPS.
        mLargeProgressDialog = new LargeProgressDialog.Builder(context)
                .setTitle(context.getString(R.string.s_update_in_progress))
                .setSubTitle(context.getString(R.string.s_update_tip)).build();
    }


    private void loadData(ActiveRepository mPresenter, TimeStampRequest timeStampRequest, boolean isForceRefresh, BaseDataListener<ActivityUIMode> listener) {
        // Sleep support is read again on every load, so a change of device shows up on the next
        // load.
        boolean isSupportActivitySleep = getDisplayManager().isSupportActivitySleep();
        mPresenter.getActivityViewModel(timeStampRequest.getTimeStampQueryMode(), isForceRefresh, isSupportActivitySleep, listener);
    }

    @Override
    public void goBack() {
        // Back does not leave this page; the call is handed to showDoubleExitSystem.
        AppUtil.showDoubleExitSystem(context);
    }

    @Override
    public void onDestroy() {
        // Clears the listeners that initData and onCreate set, so the sync manager and the watch
        // observable keep no reference to this page.
        AppUtil.setEventBus(this, false);
        getAppContext().getDataSyncManager().setOnDeviceDataSyncListener(null);
        getAppContext().getDeviceWatchObservable().setOnRealtimeHeartRateListener(null);
    }

    @Override
    protected void initData() {
        // Drops any pending connect wait so an old countdown can't raise the failure tip later.
        connectTimeOut = 0;
        AppUtil.checkBluetoothStatusAndGPS(context, connectCallBack);
        // When the previous page's name starts with "sign" in any case, for example "SignIn",
        // auto-connect restarts and the failure tip is hidden.
        if (!TextUtils.isEmpty(UIManager.INSTANCE.lastUI) && UIManager.INSTANCE.lastUI.toLowerCase().startsWith("sign")) {
            GlobalTaskLogic.INSTANCE.restartAutoConnect(getAppContext());
            tv_connect_fail_tip.setVisibility(View.GONE);
        }

        if (AppUtil.checkBind(false)) {
            tv_connect_fail_tip.setVisibility(View.GONE);
        }

        // Created here because goEdit, goWeightWeek and onItemClick all use this bundle, and
        // onItemClick writes into it.
        if (null == bundle) {
            bundle = new Bundle();
        }

        // Bound to the current thread's looper, and used by the ticker and checkDeviceVersion.
        if (null == handler) {
            handler = new Handler(Looper.myLooper());
        }
        srl_sync.setRefreshing(false);

        // Removing the callback before posting keeps exactly one ticker chain. Two chains would
        // count connectTimeOut down twice per second.
        handler.removeCallbacks(secondEventRunnable);
        handler.post(secondEventRunnable);
        loadActivityData();

        // These re-register the listeners that onDestroy cleared.
        getAppContext().getDeviceWatchObservable().setOnRealtimeHeartRateListener(this);
        getAppContext().getDataSyncManager().setOnDeviceDataSyncListener(this);
        setViewVisible(mHearRateLayout, getDisplayManager().isSupportHeartRate());
        setViewVisible(mWorkoutLayout, getDisplayManager().isSupportWorkout());
        mPresenter.uploadUnSyncDataToServer();

        if (getAppContext().getVersionCheckManager().isNeedCheckAGPS()) {
            tryForceUpgradeAGPS();
        }

        getAppContext().getWeatherService().syncWeather();
    }

    private void tryForceUpgradeAGPS() {
        // Returns if a check is already running; the flag is cleared only in the OTA callbacks.
        if (isAGPSGoing) {
            return;
        }
        isAGPSGoing = true;
        // The first progress value opens the progress dialog.
        getAppContext().getVersionCheckManager().checkForceUpgradeAGPS(progress -> onAGpsOTAProgress(progress), new OnDeviceOTAListener.OTACallBack() {
            @Override
            public void onOTASuccess(int i, VersionCheckResult result) {
                isAGPSGoing = false;
                Log.e(TAG, "AGPS======onOTASuccess");
                mLargeProgressDialog.dismiss();

                // The success toast shows only when the result says the A-GPS data needed
                // updating.
                if (result.isNeedUpdateAGps()) {
                    DialogToast.showSuccessful();
                }

                tryCheckDailyAGPS();

                // Cleared only on success. On failure the flag stays set, so the next initData or
                // refresh tries the forced upgrade again.
                getAppContext().getVersionCheckManager().setNeedCheckAGPS(false);
            }

            @Override
            public void onOTAFailed(int i, Throwable throwable) {
                Log.e(TAG, "AGPS======onOTAFailed====" + Log.getStackTraceString(throwable));
                isAGPSGoing = false;
                mLargeProgressDialog.dismiss();
                tryCheckDailyAGPS();
            }
        });
    }

    /**
     * 每天检测一次A-GPS版本，用于版本更新
     */
    private void tryCheckDailyAGPS() {
        // A null callback is passed, so no result comes back to this page.
        getAppContext().getVersionCheckManager().checkDailyUpgradeAGPSVersion(null);
    }

    private void onAGpsOTAProgress(int progress) {
        if (!mLargeProgressDialog.isShowing()) {
            mLargeProgressDialog.show();
        }
        mLargeProgressDialog.setProgress(progress);
    }

    @Override
    public void onPause() {
        // Stops the ticker so no countdown runs while paused; initData posts it again.
        if (null != handler) {
            handler.removeCallbacks(secondEventRunnable);
        }
    }

    /**
     * Result of the Bluetooth and GPS check in initData. Auto-connect restarts only if the
     * permissions are granted.
     */
    private PermissionUtil.IRequestResultCallBack connectCallBack = (requestCode, isGranted, permissions) -> {
        if (isGranted) {
            GlobalTaskLogic.INSTANCE.restartAutoConnect(getAppContext());
        }
    };

    /**
     * Counts connectTimeOut down once per tick. Example: onRefresh sets 30; after 30 ticks it
     * reaches 0. If the watch is still not connected, the spinner stops and the failure tip
     * appears. If it is connected, the count simply ends at 0.
     */
    private Runnable secondEventRunnable = new Runnable() {
        @Override
        public void run() {
            if (connectTimeOut > 0) {
                connectTimeOut--;
                if (connectTimeOut <= 0 && !pvBluetoothCall.isConnect()) {
                    LogUtil.i(TAG, "超过30秒下拉同步，还没有连接成功，弹出警告");
                    connectTimeOut = 0;
                    srl_sync.setRefreshing(false);
                    tv_connect_fail_tip.setVisibility(View.VISIBLE);
                }
            }
            // Reschedules itself every time, so it runs until onPause or initData removes it.
            handler.postDelayed(this, 1000);
        }
    };

    private void showOpenLocationDialog() {
        DialogOkCancel mDialog = new DialogOkCancel();
        mDialog.setContentLine1(R.string.open_location_tip);
        // The OK button opens the system location settings.
        mDialog.setOkListener(v -> LocationUtil.launchToLocationServiceSetting(context));
        mDialog.show();
    }

    @Override
    public void onRefresh() {
        LogUtil.i(TAG, "绑定的状态");
        // SwipeRefreshLayout is already refreshing when it calls onRefresh, so each gate that
        // fails turns the spinner off before returning.
        if (!AppUtil.checkBluetoothStatus(context)) {
            srl_sync.setRefreshing(false);
            return;
        }

        if (!AppUtil.checkBind(true)) {
            srl_sync.setRefreshing(false);
            return;
        }

        if (!PermissionUtil.INSTANCE.checkRequestGPS(context, null)) {
            srl_sync.setRefreshing(false);
            return;
        }
        LogUtil.i(TAG, "有GPS权限");

        // When the watch isn't connected, the pull either asks the user to turn on location or
        // starts a scan. It never syncs in this case; the connected event starts the sync.
        if (!AppUtil.checkBluetoothIsConnected(false)) {
            // With location off, the pull stops and a dialog asks the user to turn location on.
            if (!LocationUtil.isLocationEnabled(context)) {
                srl_sync.setRefreshing(false);
                showOpenLocationDialog();
            } else {
                LogUtil.i(TAG, "蓝牙没连接，开启扫描连接");
                pvBluetoothCall.connectByScan();
                // Sets 30 only when no wait is pending, so repeated pulls don't extend a running
                // countdown. The spinner keeps running until a connection event or the timeout
                // stops it.
                if (connectTimeOut <= 0) {
                    connectTimeOut = 30;
                }
            }

            return;
        }

        // A pending forced A-GPS upgrade takes priority, and this pull does not sync.
        if (getAppContext().getVersionCheckManager().isNeedCheckAGPS()) {
            tryForceUpgradeAGPS();
            srl_sync.setRefreshing(false);
            return;
        }

        goSyncDeviceData();
        getAppContext().getWeatherService().syncWeather();
    }

    @Override
    public void goSync() {
        // If a refresh is already running, nothing is started, so no second sync is stacked on it.
        if (!srl_sync.isRefreshing()) {
            srl_sync.setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void goEdit() {
        if (AppUtil.checkBind(true)) {
            UIManager.INSTANCE.changeUI(ActivityGoalUI.class, bundle);
        }
    }


    @OnClick(R.id.tv_activity_connect_fail_tip)
    public void goConnectHelp() {
        UIManager.INSTANCE.changeUI(ActivityConnectHelpUI.class);
    }

    @OnClick(R.id.card_activity_heart_rate)
    public void goHeartRateDay() {
        UIManager.INSTANCE.changeUI(ActivityHeartRateDayUI.class);
    }

    @OnClick(R.id.card_activity_weight)
    public void goWeightWeek() {
        UIManager.INSTANCE.changeUI(ActivityWeightUI.class, bundle);
    }

    @OnClick(R.id.card_activity_workout)
    public void goWorkouts() {
        if (!AppUtil.checkBind(true)) {
            return;
        }
        UIManager.INSTANCE.changeUI(ActivityWorkoutsHistoryUI.class);
    }

    @Override
    public void onItemClick(View view, int position) {

        // The grid position is mapped to an item type. Temperature opens its day page. Sleep opens
        // the sleep detail only on the L38IP device type. Every other type goes to the generic
        // detail page with the type in the bundle.
        int type = ActivePresenterHelper.getItemType(position);
        if (type == ActiveRepository.TEMPERATURE) {
            UIManager.INSTANCE.changeUI(ActivityTemperatureDayUI.class);
            return;
        }
        if (type == ActiveRepository.SLEEP && DeviceConfig.INSTANCE.isL38IPDeviceType()) {
            UIManager.INSTANCE.changeUI(ActiveSleepDetailUI.class);
            return;
        }
        // The bundle is shared, so this key is still present when goEdit or goWeightWeek later
        // pass the same bundle on.
        bundle.putInt("BUNDLE_KEY_SPORT_TYPE", type);
        UIManager.INSTANCE.changeUI(ActivityActiveDetailUI.class, bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallBackHandle(String eventType) {

        // Each known connection string maps to a code. Any other string leaves -1, which matches
        // no case and is ignored.
        int type = -1;
        switch (eventType) {
            case "cn.selnorex.bluetooth.connected":
                type = 0;
                break;
            case "cn.selnorex.bluetooth.disconnected":
                type = 1;
                break;
            case "cn.selnorex.bluetooth.timeout":
                type = 2;
                break;
            case "cn.selnorex.bluetooth.connected.exception":
                type = 3;
                break;
        }
        switch (type) {
            case 0:
                LogUtil.i(TAG, "设备已连接..." + connectTimeOut);
                tv_connect_fail_tip.setVisibility(View.GONE);
                // A sync and a version check start only when a device is bound. The spinner and
                // the countdown are reset either way.
                if (getAppContext().getBlueToothDevice().isBind()) {
                    goSyncDeviceData();
                    checkDeviceVersion();
                }
                srl_sync.setRefreshing(false);
                connectTimeOut = 0;
                break;

            case 1:
            case 2:
                // A disconnect or timeout is reported only while a refresh wait is pending.
                // Otherwise the case returns, and with a wait pending it falls through into case
                // 3.
                if (connectTimeOut == 0) {
                    return;
                }
                LogUtil.i(TAG, "下拉同步，但断开连接了，提示连接失败!!!");
            case 3:
                LogUtil.i(TAG, "连接异常，提示连接失败!!!");

                srl_sync.setRefreshing(false);
                // Without a bound device the spinner stops but the failure tip is not shown.
                if (!AppUtil.checkBind(false)) {
                    return;
                }
                tv_connect_fail_tip.setVisibility(View.VISIBLE);

                if (null != BluetoothAdapter.getDefaultAdapter()
                        && TextUtils.equals(eventType, "cn.selnorex.bluetooth.connected.exception")) {
                    LogUtil.i(TAG, "蓝牙连接，出现连接马上断开，关闭蓝牙中...");
                }
                break;
        }
    }

    private void goSyncDeviceData() {
        getAppContext().getDataSyncManager().syncData();
    }

    private void checkDeviceVersion() {
        // The version check runs 100 ms after the sync starts, on the handler that initData
        // creates.
        handler.postDelayed(() -> {
            getAppContext().getVersionCheckManager().checkVersion();
        }, 100);
    }


    private void loadActivityData() {
        // Queries the range around the current time's day. Passing false lets the PageLoader
        // answer from its cache.
        TimeStampQueryMode model = SportPresenterHelper.getQueryMode(CalendarUtilHelper.getCurrentTimeStamp(), 4, RangeType.DAY);
        mPageLoader.loadPageData(new TimeStampRequest(model), false, this::updateView);
    }

    private void updateView(ActivityUIMode model) {
        // Stores the model and copies its progress values, grid items, weight and last heart rate
        // into the views.
        mActivityUIModel = model;
        cspv_progress.setValue(model.getStepProgress(), model.getCaloriesProgress(), model.getDistanceProgress(), model.getActiveProgress());
        adapter.setData(model.getItemViewModelList());
        tv_weight_value.setText(model.getWeightText());
        tv_weight_unit.setText(model.getWeightUnitText());
        tv_heart_rate_value.setText(model.getLastHeartRate());
    }

    @Override
    public void onRealtimeHeartRateUpdate(int heartRate) {
        // A live reading replaces the heart-rate text that updateView set from the loaded model.
        String heartRateText = ActivePresenterHelper.getHearRateText(heartRate);
        tv_heart_rate_value.setText(heartRateText);
    }

    @Override
    public void onDeviceDataSync(boolean isSuccessful, boolean isAuto, String errorMessage) {
        // The spinner stops on any result. A successful sync reloads today's data and uploads
        // records not yet on the server.
        srl_sync.setRefreshing(false);
        if (isSuccessful) {
            loadActivityData();
            mPresenter.uploadUnSyncDataToServer();
        } else {
            if (!isAuto) {
                srl_sync.setRefreshing(false);
            }
        }
    }

    @Override
    public void onRealTimeHeartRateFailed() {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(BindResultEvent bindResult) {
        LogUtil.e("Info", "绑定结果==========" + bindResult.success);
        LogUtil.i(TAG, "设备已连接..." + connectTimeOut);
        try {
            tv_connect_fail_tip.setVisibility(View.GONE);
            if (getAppContext().getBlueToothDevice().isBind()) {
                goSyncDeviceData();
                checkDeviceVersion();
            }
            srl_sync.setRefreshing(false);
            connectTimeOut = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
