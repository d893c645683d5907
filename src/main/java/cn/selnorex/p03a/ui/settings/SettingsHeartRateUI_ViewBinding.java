/*
 * Binds the page's two list items to their views, looked up by id, and clears them on unbind. The
 * target reference is dropped first, so a second unbind throws instead of clearing twice.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomListViewItem;

public class SettingsHeartRateUI_ViewBinding implements Unbinder {
  private SettingsHeartRateUI target;

  public SettingsHeartRateUI_ViewBinding(SettingsHeartRateUI target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, and names
    // the field in its message.
    target.clv_continuous = Utils.findRequiredViewAsType(source, R.id.clv_settingsHeartRate_continuous, "field 'clv_continuous'", CustomListViewItem.class);
    target.clv_last = Utils.findRequiredViewAsType(source, R.id.clv_settingsHeartRate_last, "field 'clv_last'", CustomListViewItem.class);
  }

  @Override
  public void unbind() {
    SettingsHeartRateUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clv_continuous = null;
    target.clv_last = null;
  }
}
