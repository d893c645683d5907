/*
 * Body-temperature settings page that keeps two toggle states, auto-track and range alert, in
 * local flags and writes them into the loaded model on save. onCreate wires the toggle listeners
 * and draws defaults, initData asks the presenter to load, and updatePageData replaces the flags
 * with the model's values and redraws. Turning auto-track off also clears range alert. The low and
 * high alert rows show fixed limits, either as they are or converted and rounded, depending on the
 * stored temperature unit.
 */
package cn.selnorex.p03a.ui.settings.reconfiguration;

import android.content.Context;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.BindView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.mvp.base.BasePageView;
import cn.selnorex.p03a.mvp.base.MvpUI;
import cn.selnorex.p03a.mvp.setting.SettingBodyTemperaturePresenter;
import cn.selnorex.p03a.ui.custom.CustomListViewItem;
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.ui.settings.SettingsUI;
import cn.selnorex.presenter.mode.BodyTemperatureModel;
import cn.selnorex.presenter.util.UnitTextUtil;

public class SettingsBodyTemperatureUI extends MvpUI<SettingBodyTemperaturePresenter> implements BasePageView<BodyTemperatureModel> {
    @BindView(R.id.clv_temperature_auto_track) CustomListViewItem clv_auto_track;
    @BindView(R.id.clv_temperature_range_alert) CustomListViewItem clv_range_alert;
    @BindView(R.id.clv_temperature_frequency) CustomListViewItem clv_frequency;
    @BindView(R.id.clv_temperature_high_alert) CustomListViewItem clv_alert_high;
    @BindView(R.id.clv_temperature_low_alert) CustomListViewItem clv_alert_low;
    @BindView(R.id.tv_auto_track_tip) CustomTextView tvAutoTrackTip;
    @BindView(R.id.tv_range_alert_tip) CustomTextView tvRangeAlertTip;

    /**
     * Stays null until updatePageData runs, and goSave does nothing while it is null.
     */
    private BodyTemperatureModel model;
    private boolean isAutoTrack = false;
    private boolean isRangeAlert = false;

    private static final int FREQUENCY = 600;
    private static final int LOW_LIMIT = 35;
    private static final int HIGH_LIMIT = 38;
    private boolean isCelsiusUnit;

    public SettingsBodyTemperatureUI(Context context) {
        super(context, R.layout.ui_settings_body_temperature, R.string.s_body_temperature, 68, 8);
    }

    /**
     * The listeners are attached before updateView so the first draw reflects the default flags,
     * both false, until loaded data arrives.
     */
    @Override protected void onCreate() {
        super.onCreate();
        clv_auto_track.setToggleListener(this::OnAutoTrackClick);
        clv_range_alert.setToggleListener(this::OnRangeAlertClick);
        updateView();
        updateTemperatureScope();
    }

    private void OnRangeAlertClick(View view) {
        isRangeAlert = ((ToggleButton) view).isChecked();
        updateView();
    }

    /**
     * Range alert depends on auto-track, so switching auto-track off clears both the flag and the
     * toggle. Switching it on leaves range alert as it was.
     */
    private void OnAutoTrackClick(View view) {
        isAutoTrack = ((ToggleButton) view).isChecked();
        if (!isAutoTrack && isRangeAlert) {
            isRangeAlert = false;
            clv_range_alert.setToggleChecked(false);
        }
        updateView();
    }

    @Override protected void initData() {
        getPresenter().loadPageData();
    }

    /**
     * The early return stops a save before any page data has arrived. The flags are then copied
     * into the model along with fixed limit and frequency values, and the model goes to the
     * presenter.
     */
    @Override public void goSave() {
        if (model == null) { return; }

        model.setAutoTrack(isAutoTrack);
        model.setRangeAlert(isRangeAlert);
        model.setLowLimit(350.0F);
        model.setHighLimit(380.0F);
        model.setHighLimit(380.0F);
        model.setFrequency(FREQUENCY);

        getPresenter().setBodyTemperatureSetting(model);
    }

    @Override public void goBack() {
        UIManager.INSTANCE.changeUI(SettingsUI.class);
    }

    /**
     * Loaded values overwrite any toggle changes made before the data arrived, then updateView
     * pushes them to both toggles.
     */
    @Override public void updatePageData(BodyTemperatureModel model) {
        this.model = model;
        isAutoTrack = model.isAutoTrack();
        isRangeAlert = model.isRangeAlert();
        isCelsiusUnit = model.isCelsiusUnit();
        updateView();
    }

    private void updateView() {
        clv_auto_track.setToggleChecked(isAutoTrack);
        clv_range_alert.setToggleChecked(isRangeAlert);
    }

    /**
     * The rows may be unbound, so the method returns without changes in that case. Index 0, used
     * when getTemperatureUnit() is true, shows LOW_LIMIT and HIGH_LIMIT as they are. Index 1
     * passes each through temperatureC2F and Math.round, so a fractional result is shown as the
     * nearest whole number.
     */
    private void updateTemperatureScope() {
        if (clv_alert_high == null ||
                clv_alert_low == null) { return; }
        int index = pvSPCall.getTemperatureUnit() ? 0 : 1;
        clv_alert_low.setRightText1(context.getString(UnitTextUtil.getTemperatureUnitTextResId(index)));
        clv_alert_high.setRightText1(context.getString(UnitTextUtil.getTemperatureUnitTextResId(index)));
        if (index == 1) {
            clv_alert_low.setRightText2(String.valueOf(Math.round(UnitTextUtil.temperatureC2F(LOW_LIMIT))));
            clv_alert_high.setRightText2(String.valueOf(Math.round(UnitTextUtil.temperatureC2F(HIGH_LIMIT))));
        } else {
            clv_alert_low.setRightText2(String.valueOf(LOW_LIMIT));
            clv_alert_high.setRightText2(String.valueOf(HIGH_LIMIT));
        }
    }
}
