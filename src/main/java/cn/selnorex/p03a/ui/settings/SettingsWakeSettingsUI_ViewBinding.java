/*
 * Fills the screen's RecyclerView field from the inflated layout and clears it again. The
 * constructor fails if recycler_view is missing or not a RecyclerView; unbind may run once, a
 * second call throwing IllegalStateException.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class SettingsWakeSettingsUI_ViewBinding implements Unbinder {
  private SettingsWakeSettingsUI target;

  public SettingsWakeSettingsUI_ViewBinding(SettingsWakeSettingsUI target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingsWakeSettingsUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
