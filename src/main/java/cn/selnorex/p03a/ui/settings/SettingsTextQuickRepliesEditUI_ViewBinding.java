/*
 * Finds the quick-reply RecyclerView in the inflated layout and assigns it to
 * SettingsTextQuickRepliesEditUI. unbind clears the field and throws on a second call.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class SettingsTextQuickRepliesEditUI_ViewBinding implements Unbinder {
  private SettingsTextQuickRepliesEditUI target;

  public SettingsTextQuickRepliesEditUI_ViewBinding(SettingsTextQuickRepliesEditUI target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_settingTextQuickRepliesEdit_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingsTextQuickRepliesEditUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
