/*
 * Shows a settings screen that lists weather cities and lets the user pick one to sync weather
 * for, add one, or delete one. Every sync request first passes through onWeatherSyncPrepare, which
 * registers this screen as the weather service's sync listener and shows a loading dialog. The
 * success and failure callbacks then unregister it, close the dialog and move the highlighted
 * city. The screen's own calls touch the shared WeatherStore and pvSPCall for city data, and
 * initData relies on onCreate having already built the store and the adapter.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.manager.listener.OnWeatherSyncListener;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.adapter.WeatherListAdapter;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.presenter.mode.CityMode;
import cn.selnorex.presenter.store.sp.WeatherStore;

import java.util.List;

public class SettingsWeatherUI extends BaseUI implements WeatherListAdapter.ItemTouchCallBack, OnWeatherSyncListener {
    /**
     * Bundle key for a city passed in from the add-city screen; checkAddCity reads the same
     * literal "add_city".
     */
    public static final String ADD_CITY = "add_city";
    @BindView(R.id.rv_settingWeather_list)
    RecyclerView rv_list;
    private WeatherListAdapter mAdapter;
    private WeatherStore mWeatherStore;

    public SettingsWeatherUI(Context context) {
        super(context, R.layout.ui_settings_weather, R.string.s_weather, 36, 8);
        initCallBack(3);
    }

    @Override
    protected void onCreate() {
        initWeatherTask();
        initView();
    }

    /**
     * Each call makes a fresh WeatherStore, so goSync also replaces the store. The listener is
     * registered before syncWeather so that the result reaches this screen.
     */
    private void initWeatherTask() {
        this.mWeatherStore = new WeatherStore();
        this.onWeatherSyncPrepare();
        this.getAppContext().getWeatherService().syncWeather();
    }

    private void initView() {
        this.rv_list.setLayoutManager(new LinearLayoutManager(this.context));//这里用线性显示 类似于listview
        this.mAdapter = new WeatherListAdapter();
        this.mAdapter.setItemTouchCallBack(this);
        this.rv_list.setAdapter(this.mAdapter);
    }

    /**
     * The added city is saved before the list is read, so it already appears in the list handed to
     * the adapter.
     */
    protected void initData() {
        this.checkAddCity();
        this.mAdapter.setData(this.getCityList());
    }

    public void onBack() {
        super.onBack();
        getAppContext().getWeatherService().setOnWeatherSyncListener((OnWeatherSyncListener) null);
        this.closeDialog();
    }

    /**
     * Does nothing when there is no bundle or the key is empty. Otherwise it stores the city and
     * then asks for its weather, and a RemoteException is only printed.
     */
    private void checkAddCity() {
        if (this.bundle != null) {
            String json = this.bundle.getString("add_city");
            if (!TextUtils.isEmpty(json)) {
                CityMode cityMode = CityMode.fromString(json);
                this.mWeatherStore.saveCity(this.pvSPCall, cityMode);

                try {
                    this.getWeatherDataAsync(cityMode);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Index 0 is always the current-location entry, so the list has one more item than the stored
     * cities: five stored cities give six rows.
     */
    private List<CityMode> getCityList() {
        //初始化默认城市列表
        this.mWeatherStore.initDefaultCity(context, pvSPCall);
        List<CityMode> cityList = this.mWeatherStore.getCityList(this.pvSPCall);
        //第一项添加currentLocationCityMode
        cityList.add(0, mWeatherStore.getCurrentLocationCityMode(pvSPCall));
        return cityList;
    }

    public void goSync() {
        this.initWeatherTask();
    }

    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingsUI.class);
    }

    @OnClick({R.id.tv_settingWeather_add})
    public void addWeatherCity() {
        // The count includes the current-location row, so 6 items means 5 saved cities, which is
        // the limit the message names.
        if (this.mAdapter.getItemCount() >= 6) {
            DialogToast.show(R.string.s_no_more_than_5_city);
        } else {
            UIManager.INSTANCE.changeUI(SettingsAddCityUI.class);
        }

    }

    /**
     * The selected row can never be removed. Other rows are deleted from the store first and then
     * from the adapter, keeping the two in step.
     */
    public void onItemDeleteClick(int position) {
        if (this.mAdapter.getSelectedPosition() == position) {
            DialogToast.show(R.string.s_can_not_delete_selected_city);
        } else {
            this.mWeatherStore.deleteCity(this.pvSPCall, this.mAdapter.getItem(position));
            this.mAdapter.deletePosition(position);
        }

    }

    public void onItemClick(int position) {
        try {
            this.getWeatherDataAsync(this.mAdapter.getItem(position));
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * When Bluetooth or the network is not connected, the request stops silently here. A sync
     * already in progress only shows a message, and a new sync never starts.
     */
    private void getWeatherDataAsync(CityMode cityMode) throws RemoteException {
        if (!AppUtil.checkBluetoothIsConnected(true)) {
        } else if (!AppUtil.checkNetWorkIsConnected(true)) {
        } else if (this.getAppContext().getWeatherService().isSyncing()) {
            DialogToast.show(R.string.s_weather_syncing);
        } else {
            this.onWeatherSyncPrepare();
            // The current-location entry syncs by location. Every other entry syncs by its stored
            // city.
            if (cityMode.isCurrentLocationType()) {
                this.getAppContext().getWeatherService().syncLocationWeather();
            } else {
                this.getAppContext().getWeatherService().syncCityWeather(cityMode);
            }

        }
    }

    private void onWeatherSyncPrepare() {
        getAppContext().getWeatherService().setOnWeatherSyncListener(this);
        showLoadingDialog(false);
    }

    /**
     * Unregisters first so that later service events no longer reach this screen, then highlights
     * the city that was synced.
     */
    public void onWeatherSyncSuccess(CityMode cityMode) {
        getAppContext().getWeatherService().setOnWeatherSyncListener(null);
        this.mAdapter.setSelectedCity(cityMode);
        this.closeDialog();
        DialogToast.show(R.string.s_saved);
    }

    /**
     * Falls back to the stored choice: the current-location entry if it is flagged as selected,
     * otherwise the store's selected city. The service's message is shown as the toast.
     */
    public void onWeatherSyncFailed(String msg) {
        getAppContext().getWeatherService().setOnWeatherSyncListener(null);
        CityMode locationCityMode = this.mWeatherStore.getCurrentLocationCityMode(this.pvSPCall);
        if (locationCityMode.isSelected()) {
            this.mAdapter.setSelectedCity(locationCityMode);
        } else {
            this.mAdapter.setSelectedCity(this.mWeatherStore.getSelectionCity(this.pvSPCall));
        }

        this.closeDialog();
        DialogToast.show(msg);
    }
}
