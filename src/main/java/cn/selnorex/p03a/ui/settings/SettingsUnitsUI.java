/*
 * Shows the unit settings screen as five pairs of radio-style rows (weight and distance,
 * temperature, time format, water, calories) and passes taps to SettingUnitPresenter. A tap
 * handler only tells the presenter which row of its pair was hit, as a boolean made by comparing
 * the tapped view's id. Rows are highlighted only through the SettingUnitView setters, which the
 * presenter or updatePageData calls. initData asks the presenter to fill the page, goBack returns
 * to SettingsUI, and the extra-unit and calories sections can be hidden separately.
 */
package cn.selnorex.p03a.ui.settings;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.mvp.base.MvpUI;
import cn.selnorex.p03a.mvp.setting.SettingUnitPresenter;
import cn.selnorex.p03a.mvp.setting.SettingUnitView;
import cn.selnorex.p03a.ui.custom.CustomListViewItem;
import cn.selnorex.presenter.mode.SettingUnitMode;

public class SettingsUnitsUI extends MvpUI<SettingUnitPresenter> implements SettingUnitView {
    @BindView(R.id.clv_settingsUnits_kilograms_kilometers)
    CustomListViewItem mKiloMetersItemView;
    @BindView(R.id.clv_settingsUnits_pounds_miles)
    CustomListViewItem mPoundsMilesView;
    @BindView(R.id.clv_settingsUnits_celsius)
    CustomListViewItem mCelsiusItemView;
    @BindView(R.id.clv_settingsUnits_fahrenheit)
    CustomListViewItem mFahrenheitItemView;
    @BindView(R.id.clv_settingsUnits_12_hour)
    CustomListViewItem m12HourItemView;
    @BindView(R.id.clv_settingsUnits_24_hour)
    CustomListViewItem m24HourItemView;

    @BindView(R.id.clv_settingsUnits_oz)
    CustomListViewItem mOzItemView;
    @BindView(R.id.clv_settingsUnits_ml)
    CustomListViewItem mMlItemView;

    @BindView(R.id.clv_settingsUnits_calories_active)
    CustomListViewItem mCaloriesActiveItemView;
    @BindView(R.id.clv_settingsUnits_calories_all)
    CustomListViewItem mCaloriesAllItemView;
    /**
     * These hold whole sections and are switched between VISIBLE and GONE as a block, not row by
     * row.
     */
    @BindView(R.id.extra_unit_layout)
    View mExtraUnitLayout;
    @BindView(R.id.calories_unit_layout)
    View mCaloriesUnitLayout;

    public SettingsUnitsUI(Context context) {
        super(context, R.layout.ui_settings_units, R.string.s_units, 4, 8);
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingsUI.class);
    }

    /**
     * Starts the first fill of the page; no row shows as selected until the presenter calls the
     * setters below.
     */
    @Override
    protected void initData() {
        getPresenter().initUnitUI();
    }

    /**
     * Both rows share this handler, and the flag is true only for the pounds/miles row, so tapping
     * kilograms/kilometers passes false.
     */
    @OnClick({R.id.clv_settingsUnits_kilograms_kilometers, R.id.clv_settingsUnits_pounds_miles})
    void getWeightAndDistanceUnit(View view) {
        getPresenter().setWeightDistanceUnit(isViewId(view, R.id.clv_settingsUnits_pounds_miles));
    }

    /**
     * Here true means the Celsius row, which is the reverse of the weight handler and matches
     * isCelsius in setTemperatureUnitView.
     */
    @OnClick({R.id.clv_settingsUnits_celsius, R.id.clv_settingsUnits_fahrenheit})
    void setTemperatureUnit(View view) {
        getPresenter().setTemperatureUnit(isViewId(view, R.id.clv_settingsUnits_celsius));
    }

    @OnClick({R.id.clv_settingsUnits_12_hour, R.id.clv_settingsUnits_24_hour})
    void setTimeFormat(View view) {
        getPresenter().setTimeFormat(isViewId(view, R.id.clv_settingsUnits_12_hour));
    }

    @OnClick({R.id.clv_settingsUnits_ml, R.id.clv_settingsUnits_oz})
    void setWaterUnit(View view) {
        getPresenter().setWaterUnit(isViewId(view, R.id.clv_settingsUnits_oz));
    }

    @OnClick({R.id.clv_settingsUnits_calories_active, R.id.clv_settingsUnits_calories_all})
    void setCalorieType(View view) {
        getPresenter().setCalorieType(isViewId(view, R.id.clv_settingsUnits_calories_all));
    }

    /**
     * Any view other than the one with the named id gives false.
     */
    private boolean isViewId(View view, int id) {
        return view.getId() == id;
    }

    @Override
    public void setExtraUnitVisible(boolean visible) {
        if (visible) {
            mExtraUnitLayout.setVisibility(View.VISIBLE);
        } else {
            mExtraUnitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden section takes no room in the layout.
     */
    @Override
    public void showCaloriesTypeVisible(boolean visible) {
        if (visible) {
            mCaloriesUnitLayout.setVisibility(View.VISIBLE);
        } else {
            mCaloriesUnitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each pair setter checks one row and clears its partner, so exactly one row per pair ends up
     * selected; for example, isInch true highlights pounds/miles and clears kilograms/kilometers.
     */
    @Override
    public void setWeightAnDistanceView(boolean isInch) {
        setViewBackground(mPoundsMilesView, isInch);
        setViewBackground(mKiloMetersItemView, !isInch);
    }

    @Override
    public void setTemperatureUnitView(boolean isCelsius) {
        setViewBackground(mCelsiusItemView, isCelsius);
        setViewBackground(mFahrenheitItemView, !isCelsius);
    }

    @Override
    public void setTimeFormatUnitView(boolean is12Hour) {
        setViewBackground(m12HourItemView, is12Hour);
        setViewBackground(m24HourItemView, !is12Hour);
    }

    @Override
    public void setWaterUnitView(boolean isOz) {
        setViewBackground(mOzItemView, isOz);
        setViewBackground(mMlItemView, !isOz);
    }

    @Override
    public void setCaloriesType(boolean isAll) {
        setViewBackground(mCaloriesActiveItemView, !isAll);
        setViewBackground(mCaloriesAllItemView, isAll);
    }

    /**
     * The selected row gets colorUnitSelect and a checked radio, and the other gets
     * colorBackgroundLight with the radio cleared; repeating a call with the same flag changes
     * nothing.
     */
    private void setViewBackground(CustomListViewItem view, boolean isCheck) {
        view.setLayoutBackgroundColor(isCheck ? R.color.colorUnitSelect : R.color.colorBackgroundLight);
        view.setRadioChecked(isCheck);
    }

    /**
     * Repaints all five pairs from one mode object but leaves the visibility of the extra and
     * calories sections unchanged.
     */
    @Override
    public void updatePageData(SettingUnitMode unitMode) {
        setWeightAnDistanceView(unitMode.isInchUnit());
        setTemperatureUnitView(unitMode.isCelsiusUnit());
        setTimeFormatUnitView(unitMode.isIs12HourUnit());
        setWaterUnitView(unitMode.isOzUnit());
        setCaloriesType(unitMode.isAllCalories());
    }
}
