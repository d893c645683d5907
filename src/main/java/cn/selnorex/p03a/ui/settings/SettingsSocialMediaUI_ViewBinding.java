/*
 * Finds the allow-notification item and the app RecyclerView in the inflated layout and assigns
 * them to SettingsSocialMediaUI's fields. A missing or wrongly typed view makes
 * findRequiredViewAsType fail. unbind clears the fields and throws on a second call.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomListViewItem;

public class SettingsSocialMediaUI_ViewBinding implements Unbinder {
  private SettingsSocialMediaUI target;

  public SettingsSocialMediaUI_ViewBinding(SettingsSocialMediaUI target, View source) {
    this.target = target;

    target.mCustomListViewItem = Utils.findRequiredViewAsType(source, R.id.allow_notification_item, "field 'mCustomListViewItem'", CustomListViewItem.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.social_media_item_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingsSocialMediaUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomListViewItem = null;
    target.mRecyclerView = null;
  }
}
