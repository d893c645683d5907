/*
 * Attaches and detaches the single info text view of a SettingInfoS21UI instance, with no click
 * handling.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class SettingInfoS21UI_ViewBinding implements Unbinder {
  private SettingInfoS21UI target;

  public SettingInfoS21UI_ViewBinding(SettingInfoS21UI target, View source) {
    this.target = target;

    target.mInfoTextView = Utils.findRequiredViewAsType(source, R.id.tv_info_tips, "field 'mInfoTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingInfoS21UI target = this.target;
    // A second unbind call throws instead of clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInfoTextView = null;
  }
}
