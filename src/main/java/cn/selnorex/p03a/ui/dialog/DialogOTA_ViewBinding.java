/*
 * Binds the single progress view of a DialogOTA by id into its cspv_progress field and clears that
 * field on unbind. A second unbind throws IllegalStateException because the target reference is
 * already gone.
 */
package cn.selnorex.p03a.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomOTAProgressView;

public class DialogOTA_ViewBinding implements Unbinder {
  private DialogOTA target;

  public DialogOTA_ViewBinding(DialogOTA target, View source) {
    this.target = target;

    target.cspv_progress = Utils.findRequiredViewAsType(source, R.id.cspv_ota_progress, "field 'cspv_progress'", CustomOTAProgressView.class);
  }

  @Override
  public void unbind() {
    DialogOTA target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cspv_progress = null;
  }
}
