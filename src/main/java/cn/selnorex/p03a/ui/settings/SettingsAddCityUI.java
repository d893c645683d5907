/*
 * Lets the user search for a city by name and pick one result to send back to the weather settings
 * screen. A search can start from the search icon or from the Enter key, and it calls the server
 * with the typed name. onServerSuccess then fills two parallel lists: cityList for display, and
 * cityPlaceList holding each result's path and place id joined by "&". Tapping a row looks up the
 * matching entry and checks WeatherStore for a duplicate. A new city returns to SettingsWeatherUI
 * with the entry in a bundle under "add_city". onCreate must run before initData, because initData
 * hands its list to the adapter that onCreate creates.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.interfaces.OnListViewItemClickCallBack;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.model.ListViewItem;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.adapter.ListViewAdapter;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.AppUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.debug.Assert;
import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.store.sp.WeatherStore;
import cn.selnorex.server.mode.device.CitySER;
import cn.selnorex.server.mode.device.GetCityListNet;

import java.util.ArrayList;
import java.util.List;

public class SettingsAddCityUI extends BaseUI implements OnListViewItemClickCallBack {

    @BindView(R.id.et_settingsAddCity_name)
    EditText et_name;
    @BindView(R.id.rv_settingsAddCity_list)
    RecyclerView rv_list;

    private ListViewAdapter adapter;
    /**
     * cityList and cityPlaceList are filled together at the same length, so a row position from
     * the adapter indexes both. They stay null until the first initData.
     */
    private List<ListViewItem> cityList;
    private List<String> cityPlaceList;
    private WeatherStore weatherStore;

    public SettingsAddCityUI(Context context) {
        super(context, R.layout.ui_settings_add_city, R.string.s_add_city, 4, 8);
        initCallBack(2);
    }

    @Override
    protected void onCreate() {
        rv_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_list.setAdapter(adapter = new ListViewAdapter().setItemClickListener(this));
        weatherStore = new WeatherStore();
    }

    @Override
    public void goBack() {
        UIUtil.closeInputMethod(et_name);
        UIManager.INSTANCE.changeUI(SettingsWeatherUI.class);
    }

    public void goBackAndAddCity(int position) {
        UIUtil.closeInputMethod(et_name);
        Bundle mBundle = getBackBundle(position);
        UIManager.INSTANCE.changeUI(SettingsWeatherUI.class, mBundle);
    }

    /**
     * Returns null when no search has built the lists yet. Otherwise the stored value is the
     * chosen entry plus "&false". For example, a result with path "P" and place id "7" gives
     * "P&7&false".
     */
    private Bundle getBackBundle(int position) {
        if (cityList == null || cityPlaceList == null) {
            return null;
        } else {
            Bundle mBundle = new Bundle();
            String placeId = cityPlaceList.get(position);
            Assert.assertDebug(!TextUtils.isEmpty(placeId));
            mBundle.putString("add_city", placeId + "&" + false);
            return mBundle;
        }
    }

    @Override
    protected void initData() {
        et_name.setText("");
        et_name.setOnKeyListener(onKeyListener);
        // The lists are created once and then reused, and each visit clears the displayed rows so
        // an earlier search does not reappear.
        if (cityList == null) {
            cityList = new ArrayList<>();
            cityPlaceList = new ArrayList<>();
        }
        cityList.clear();
        adapter.setData(cityList);
    }

    @OnClick(R.id.iv_settingsAddCity_search)
    public void searchWeatherCity() {
        UIUtil.closeInputMethod(et_name);
        String cityName = et_name.getText().toString();
        // An empty name stops here with a toast and sends no request. A failed network check also
        // returns, before the loading dialog is shown.
        if (TextUtils.isEmpty(cityName)) {
            DialogToast.show(R.string.s_city_name_cannot_be_empty);
            return;
        }
        if (!AppUtil.checkNetWorkIsConnected(true)) {
            return;
        }
        showLoadingDialog();
        pvServerCall.getCityList(cityName, pvServerCallback);
    }

    /**
     * Starts a search when Enter is released. Matching only ACTION_UP gives one search per key
     * press, and returning false leaves the event to the EditText's own handling.
     */
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                searchWeatherCity();
            }
            return false;
        }
    };

    @Override
    protected void onServerSuccess(PVServerCallback.RequestType requestType, Object[] objects) {
        closeDialog();
        switch (requestType) {
            case GET_CITY_LIST:
                // If the reply holds no GetCityListNet, the lists keep their contents but the
                // adapter is still refreshed. A null or empty placeList leaves both lists empty.
                // Example: two places give rows 0 and 1 showing their paths, with cityPlaceList
                // entries "path&place_id" at the same positions.
                if (objects != null && objects.length > 0) {
                    if (objects[0] instanceof GetCityListNet) {
                        GetCityListNet net = (GetCityListNet) objects[0];
                        List<CitySER> placeList = net.placeList;
                        cityList.clear();
                        cityPlaceList.clear();
                        if (placeList != null && placeList.size() > 0) {
                            for (int index = 0; index < placeList.size(); index++) {
                                CitySER place = placeList.get(index);
                                ListViewItem item = new ListViewItem(index, place.path);
                                cityList.add(item);
                                cityPlaceList.add(place.path + "&" + place.place_id);
                            }
                        }
                    }
                }
                adapter.setData(cityList);
                break;
        }
    }

    @Override
    protected void onServerFail(PVServerCallback.RequestType requestType, int errorCode) {
        closeDialog();
        // Error code 9997 empties the results and asks for a correct city name. Any other code
        // only shows the generic failure toast and keeps the previous results.
        if (errorCode == 9997) {
            cityList.clear();
            cityPlaceList.clear();
            adapter.setData(cityList);
            DialogToast.show(R.string.s_please_input_a_correct_city_name);
        } else {
            DialogToast.showFailed();
        }
    }

    @Override
    public void onItemClick(View view, int id, int position) {
        // The bounds check on cityList also holds for cityPlaceList because both are filled
        // together. A city that WeatherStore already holds gets a toast instead of being sent
        // back.
        if (cityList != null && position >= 0 && position < cityList.size()) {
            String placeId = cityPlaceList.get(position);
            if (!weatherStore.hasCityStored(pvSPCall, placeId)) {
                goBackAndAddCity(position);
                goBack();
            } else {
                DialogToast.show(R.string.s_city_exist);
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int id, int position) {
    }
}
