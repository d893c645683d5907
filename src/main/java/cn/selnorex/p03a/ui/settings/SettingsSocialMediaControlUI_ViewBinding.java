/*
 * Finds the allow-notification item and the app RecyclerView in the inflated layout and assigns
 * them to SettingsSocialMediaControlUI's fields. Butter Knife's findRequiredViewAsType fails when
 * a view is missing or has the wrong type. unbind clears both fields and throws if called twice.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomListViewItem;

public class SettingsSocialMediaControlUI_ViewBinding implements Unbinder {
  private SettingsSocialMediaControlUI target;

  public SettingsSocialMediaControlUI_ViewBinding(SettingsSocialMediaControlUI target,
      View source) {
    this.target = target;

    target.mCustomListViewItem = Utils.findRequiredViewAsType(source, R.id.allow_notification_item, "field 'mCustomListViewItem'", CustomListViewItem.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.social_media_item_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingsSocialMediaControlUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomListViewItem = null;
    target.mRecyclerView = null;
  }
}
