/*
 * Connects a PairSelectDeviceUI instance to its layout by looking up the required RecyclerView and
 * storing it in the screen's rv_list field, then clears that field again in unbind.
 */
package cn.selnorex.p03a.ui.pair;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class PairSelectDeviceUI_ViewBinding implements Unbinder {
  private PairSelectDeviceUI target;

  public PairSelectDeviceUI_ViewBinding(PairSelectDeviceUI target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_pair_select_device_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PairSelectDeviceUI target = this.target;
    // unbind may run only once: the first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
