/*
 * ButterKnife binding for the favorite-apps screen. The constructor finds the list view by id and
 * assigns it to rv_list, failing if the view is absent.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class SettingsFavoriteAppsUI_ViewBinding implements Unbinder {
  private SettingsFavoriteAppsUI target;

  public SettingsFavoriteAppsUI_ViewBinding(SettingsFavoriteAppsUI target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_settingsFavoriteApps_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingsFavoriteAppsUI target = this.target;
    // A second unbind throws, because target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
