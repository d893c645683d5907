/*
 * Assigns the two required views of SettingsWatchFaceP03ColorCardUI from its root view, throwing
 * if either ID is missing, and clears them again in unbind.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomRoundView;
import cn.selnorex.p03a.ui.custom.CustomWatchFaceColorCardView;

public class SettingsWatchFaceP03ColorCardUI_ViewBinding implements Unbinder {
  private SettingsWatchFaceP03ColorCardUI target;

  public SettingsWatchFaceP03ColorCardUI_ViewBinding(SettingsWatchFaceP03ColorCardUI target,
      View source) {
    this.target = target;

    target.crv_img = Utils.findRequiredViewAsType(source, R.id.crv_settingsWatchFaceColorCard_img, "field 'crv_img'", CustomRoundView.class);
    target.cwfcc_c = Utils.findRequiredViewAsType(source, R.id.cwfccv_settingsWatchFaceColorCard_customize, "field 'cwfcc_c'", CustomWatchFaceColorCardView.class);
  }

  @Override
  public void unbind() {
    SettingsWatchFaceP03ColorCardUI target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.crv_img = null;
    target.cwfcc_c = null;
  }
}
