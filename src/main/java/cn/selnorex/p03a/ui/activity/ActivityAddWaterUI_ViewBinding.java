/*
 * Binds the three text views of ActivityAddWaterUI and routes debounced clicks on the date, time,
 * amount and save controls to setDate, setTime, setWater and addWater. unbind clears the fields
 * and all four listeners, and throws if it is called twice.
 */
package cn.selnorex.p03a.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class ActivityAddWaterUI_ViewBinding implements Unbinder {
  private ActivityAddWaterUI target;

  /**
   * These clickable views are not stored on the target; they are kept here only so that unbind can
   * remove their listeners.
   */
  private View dateView;

  private View timeView;

  private View waterView;

  private View addWaterView;

  public ActivityAddWaterUI_ViewBinding(final ActivityAddWaterUI target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout missing any of these ids fails here rather than leaving
    // a null field.
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_activityAddWater_date, "field 'tv_date'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_activityAddWater_time, "field 'tv_time'", TextView.class);
    target.tv_water = Utils.findRequiredViewAsType(source, R.id.tv_activityAddWater_water, "field 'tv_water'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyt_add_water_date, "method 'setDate'");
    dateView = view;
    // Debounced listeners drop rapid repeat taps, so a double tap does not open two dialogs or
    // save the same entry twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_add_water_time, "method 'setTime'");
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_add_water_value, "method 'setWater'");
    waterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setWater();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_activityAddWater_water_add, "method 'addWater'");
    addWaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addWater();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityAddWaterUI target = this.target;
    // A null target means unbind has already run; a second call throws instead of acting on
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date = null;
    target.tv_time = null;
    target.tv_water = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the released target.
    dateView.setOnClickListener(null);
    dateView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    waterView.setOnClickListener(null);
    waterView = null;
    addWaterView.setOnClickListener(null);
    addWaterView = null;
  }
}
