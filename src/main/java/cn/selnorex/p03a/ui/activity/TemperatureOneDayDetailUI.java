/*
 * Lists one day's body-temperature readings. initData reads the day's start time from the bundle,
 * asks the presenter for that one-day range in seconds, and the presenter returns the rows through
 * setupTemperatureList. setupTemperatureList depends on onCreate having already created
 * mDetailAdapter.
 */
package cn.selnorex.p03a.ui.activity;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.TitleManager;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.mvp.base.MvpUI;
import cn.selnorex.p03a.mvp.temperature.TemperatureOneDayDetailPresenter;
import cn.selnorex.p03a.mvp.temperature.view.TemperatureOneDayDetailView;
import cn.selnorex.p03a.ui.adapter.TemperatureOneDayDetailAdapter;
import cn.selnorex.presenter.mode.TemperatureDetailListItem;

import java.util.List;

public class TemperatureOneDayDetailUI extends MvpUI<TemperatureOneDayDetailPresenter> implements TemperatureOneDayDetailView {

    public static final String KEY_TIMESTAMP = "key_timestamp";

    @BindView(R.id.rv_list)
    RecyclerView rlList;

    TemperatureOneDayDetailAdapter mDetailAdapter;

    public TemperatureOneDayDetailUI(Context context) {
        super(context, R.layout.ui_temperature_one_day_detail, R.string.s_body_temperature, 4,
                1);
    }

    @Override
    protected void initData() {
        super.initData();
        TitleManager.INSTANCE.setTitleTextAndIcon(context.getString(R.string.s_body_temperature), R.mipmap.ic_activity_temperature_grey);
        // Bundle.getLong returns 0 when the key is absent. Integer division by 1000 then turns
        // milliseconds into whole seconds.
        Long ts = bundle.getLong(KEY_TIMESTAMP);
        ts = ts / 1000;

        // The range is inclusive: for ts = 1000000, end is 1086399, which covers exactly 86400
        // seconds. This holds for a day of exactly 24 hours.
        Long end = ts + (24 * 3600) - 1;
        getPresenter().requestTemperatureOneDayList(ts, end);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mDetailAdapter = new TemperatureOneDayDetailAdapter(context);
        rlList.setAdapter(mDetailAdapter);
        rlList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off on the list.
        rlList.setNestedScrollingEnabled(false);
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(ActivityTemperatureDayUI.class);
    }

    @Override
    public void goSave() {

    }

    @Override
    public void setupTemperatureList(List<TemperatureDetailListItem> list) {
        mDetailAdapter.setData(list);
    }
}
