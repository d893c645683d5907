/*
 * Links SettingsSleepUI's two list items to views in the inflated layout and routes clicks on the
 * bed-time item to setBedTime. unbind clears them.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomListViewItem;

public class SettingsSleepUI_ViewBinding implements Unbinder {
  private SettingsSleepUI target;

  private View bedTimeView;

  public SettingsSleepUI_ViewBinding(SettingsSleepUI target, View source) {
    this.target = target;

    View view;
    target.clv_mode = Utils.findRequiredViewAsType(source, R.id.clv_settingsSleep_mode, "field 'clv_mode'", CustomListViewItem.class);
    // Kept in bedTimeView so unbind can detach the click listener. The item is looked up once and
    // then cast, because it serves both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.clv_settingsSleep_bed_time, "field 'bed_time_item' and method 'setBedTime'");
    target.bed_time_item = Utils.castView(view, R.id.clv_settingsSleep_bed_time, "field 'bed_time_item'", CustomListViewItem.class);
    bedTimeView = view;
    // Butter Knife's debouncing listener drops a click that comes too soon after another, so the
    // bed-time screen does not open twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBedTime();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsSleepUI target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clv_mode = null;
    target.bed_time_item = null;

    bedTimeView.setOnClickListener(null);
    bedTimeView = null;
  }
}
