/*
 * Connects SettingsUnitsUI to its inflated layout. The constructor looks up each required view by
 * id, stores it in the target's fields, and wires the ten selectable rows to the matching click
 * handler on the target. The clicked rows are also kept here so unbind can detach their listeners
 * later. The constructor needs a layout that has every listed id, and unbind may run only once
 * after it; the two section layouts are bound without listeners.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomListViewItem;

/**
 * unbind sets this to null, which is how a second unbind call is detected.
 */
public class SettingsUnitsUI_ViewBinding implements Unbinder {
  private SettingsUnitsUI target;

  /**
   * Each of these ten fields keeps a row that got a click listener, only so that unbind can remove
   * that listener; the two section layouts need no such field.
   */
  private View viewKiloMeters;

  private View viewPoundsMiles;

  private View viewCelsius;

  private View viewFahrenheit;

  private View view12Hour;

  private View view24Hour;

  private View viewOz;

  private View viewMl;

  private View viewCaloriesActive;

  private View viewCaloriesAll;

  public SettingsUnitsUI_ViewBinding(final SettingsUnitsUI target, View source) {
    this.target = target;

    View view;
    // Each block repeats four steps: find the view by id, failing with an error that names the
    // field and method if it is missing; cast it to CustomListViewItem, failing with the field
    // name if the type is wrong; remember it for unbind; and attach the listener.
    view = Utils.findRequiredView(source, R.id.clv_settingsUnits_kilograms_kilometers, "field 'mKiloMetersItemView' and method 'getWeightAndDistanceUnit'");
    target.mKiloMetersItemView = Utils.castView(view, R.id.clv_settingsUnits_kilograms_kilometers, "field 'mKiloMetersItemView'", CustomListViewItem.class);
    viewKiloMeters = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has finished
    // on the main thread, so a fast double tap does not send the presenter two changes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view itself is passed on, because getWeightAndDistanceUnit tells the two rows
        // apart by its id.
        target.getWeightAndDistanceUnit(v);
      }
    });
    // This row uses the same handler as the kilograms row; in every pair, both rows call one
    // target method.
    view = Utils.findRequiredView(source, R.id.clv_settingsUnits_pounds_miles, "field 'mPoundsMilesView' and method 'getWeightAndDistanceUnit'");
    target.mPoundsMilesView = Utils.castView(view, R.id.clv_settingsUnits_pounds_miles, "field 'mPoundsMilesView'", CustomListViewItem.class);
    viewPoundsMiles = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getWeightAndDistanceUnit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clv_settingsUnits_celsius, "field 'mCelsiusItemView' and method 'setTemperatureUnit'");
    target.mCelsiusItemView = Utils.castView(view, R.id.clv_settingsUnits_celsius, "field 'mCelsiusItemView'", CustomListViewItem.class);
    viewCelsius = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTemperatureUnit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clv_settingsUnits_fahrenheit, "field 'mFahrenheitItemView' and method 'setTemperatureUnit'");
    target.mFahrenheitItemView = Utils.castView(view, R.id.clv_settingsUnits_fahrenheit, "field 'mFahrenheitItemView'", CustomListViewItem.class);
    viewFahrenheit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTemperatureUnit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clv_settingsUnits_12_hour, "field 'm12HourItemView' and method 'setTimeFormat'");
    target.m12HourItemView = Utils.castView(view, R.id.clv_settingsUnits_12_hour, "field 'm12HourItemView'", CustomListViewItem.class);
    view12Hour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTimeFormat(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clv_settingsUnits_24_hour, "field 'm24HourItemView' and method 'setTimeFormat'");
    target.m24HourItemView = Utils.castView(view, R.id.clv_settingsUnits_24_hour, "field 'm24HourItemView'", CustomListViewItem.class);
    view24Hour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTimeFormat(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clv_settingsUnits_oz, "field 'mOzItemView' and method 'setWaterUnit'");
    target.mOzItemView = Utils.castView(view, R.id.clv_settingsUnits_oz, "field 'mOzItemView'", CustomListViewItem.class);
    viewOz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setWaterUnit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clv_settingsUnits_ml, "field 'mMlItemView' and method 'setWaterUnit'");
    target.mMlItemView = Utils.castView(view, R.id.clv_settingsUnits_ml, "field 'mMlItemView'", CustomListViewItem.class);
    viewMl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setWaterUnit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clv_settingsUnits_calories_active, "field 'mCaloriesActiveItemView' and method 'setCalorieType'");
    target.mCaloriesActiveItemView = Utils.castView(view, R.id.clv_settingsUnits_calories_active, "field 'mCaloriesActiveItemView'", CustomListViewItem.class);
    viewCaloriesActive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setCalorieType(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clv_settingsUnits_calories_all, "field 'mCaloriesAllItemView' and method 'setCalorieType'");
    target.mCaloriesAllItemView = Utils.castView(view, R.id.clv_settingsUnits_calories_all, "field 'mCaloriesAllItemView'", CustomListViewItem.class);
    viewCaloriesAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setCalorieType(v);
      }
    });
    // These two sections are only shown or hidden, so they are assigned as plain views with no
    // cast and no listener.
    target.mExtraUnitLayout = Utils.findRequiredView(source, R.id.extra_unit_layout, "field 'mExtraUnitLayout'");
    target.mCaloriesUnitLayout = Utils.findRequiredView(source, R.id.calories_unit_layout, "field 'mCaloriesUnitLayout'");
  }

  @Override
  public void unbind() {
    SettingsUnitsUI target = this.target;
    // Without this guard, a second call would reassign fields that are already null and then call
    // methods on the null remembered rows below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before anything else, so any later call trips the guard above.
    this.target = null;

    // Nulling the target's fields lets the UI drop its view references; any use of them after
    // unbind meets null.
    target.mKiloMetersItemView = null;
    target.mPoundsMilesView = null;
    target.mCelsiusItemView = null;
    target.mFahrenheitItemView = null;
    target.m12HourItemView = null;
    target.m24HourItemView = null;
    target.mOzItemView = null;
    target.mMlItemView = null;
    target.mCaloriesActiveItemView = null;
    target.mCaloriesAllItemView = null;
    target.mExtraUnitLayout = null;
    target.mCaloriesUnitLayout = null;

    // Removing each listener breaks the link from the view back to the target, so a view that
    // outlives the UI no longer holds it or sends taps to it.
    viewKiloMeters.setOnClickListener(null);
    viewKiloMeters = null;
    viewPoundsMiles.setOnClickListener(null);
    viewPoundsMiles = null;
    viewCelsius.setOnClickListener(null);
    viewCelsius = null;
    viewFahrenheit.setOnClickListener(null);
    viewFahrenheit = null;
    view12Hour.setOnClickListener(null);
    view12Hour = null;
    view24Hour.setOnClickListener(null);
    view24Hour = null;
    viewOz.setOnClickListener(null);
    viewOz = null;
    viewMl.setOnClickListener(null);
    viewMl = null;
    viewCaloriesActive.setOnClickListener(null);
    viewCaloriesActive = null;
    viewCaloriesAll.setOnClickListener(null);
    viewCaloriesAll = null;
  }
}
