/*
 * Generated Butterknife binding that looks up the edit screen's custom face view and page-dot
 * TextView by id and assigns them to its fields; findRequiredViewAsType fails if either view is
 * missing or of the wrong type. unbind nulls both fields and drops the target.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomWatchFaceView;

public class SettingsWatchFaceP03EditUI_ViewBinding implements Unbinder {
  private SettingsWatchFaceP03EditUI target;

  public SettingsWatchFaceP03EditUI_ViewBinding(SettingsWatchFaceP03EditUI target, View source) {
    this.target = target;

    target.tv_img = Utils.findRequiredViewAsType(source, R.id.tv_settingsWatchFaceEdit_img, "field 'tv_img'", CustomWatchFaceView.class);
    target.tv_select_point_right = Utils.findRequiredViewAsType(source, R.id.tv_settingsWatchFaceEdit_select_point_right, "field 'tv_select_point_right'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingsWatchFaceP03EditUI target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_img = null;
    target.tv_select_point_right = null;
  }
}
