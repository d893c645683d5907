/*
 * Binds SettingsUI's eight view fields by id and attaches click handlers for the app tab, the
 * watch tab and the reset card, each through ButterKnife's DebouncingOnClickListener, which drops
 * rapid repeat clicks. The three clicked views are kept in fields so unbind can remove their
 * listeners. unbind nulls every bound field and the target, and a second unbind throws
 * IllegalStateException.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomListViewItem;

public class SettingsUI_ViewBinding implements Unbinder {
  private SettingsUI target;

  private View appSettingsView;

  private View watchSettingsView;

  private View resetView;

  @UiThread
  public SettingsUI_ViewBinding(SettingsUI target, View source) {
    this.target = target;

    View view;
    // The same view serves as the field and as the click source, so the lookup is done once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.tv_settings_app_settings, "field 'tv_app_settings' and method 'showAppSettings'");
    target.tv_app_settings = Utils.castView(view, R.id.tv_settings_app_settings, "field 'tv_app_settings'", TextView.class);
    appSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showAppSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settings_watch_settings, "field 'tv_watch_settings' and method 'showWatchSettings'");
    target.tv_watch_settings = Utils.castView(view, R.id.tv_settings_watch_settings, "field 'tv_watch_settings'", TextView.class);
    watchSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showWatchSettings();
      }
    });
    // Views without click handlers are looked up and cast in one step.
    target.tv_select_line = Utils.findRequiredViewAsType(source, R.id.tv_settings_list_select_line, "field 'tv_select_line'", TextView.class);
    target.rcl_app_settings_list = Utils.findRequiredViewAsType(source, R.id.rcl_settings_app_settings_list, "field 'rcl_app_settings_list'", RecyclerView.class);
    target.sv_watch_settings = Utils.findRequiredViewAsType(source, R.id.sv_settings_watch_settings, "field 'sv_watch_settings'", NestedScrollView.class);
    target.clv_auto_sync = Utils.findRequiredViewAsType(source, R.id.clv_settings_auto_sync, "field 'clv_auto_sync'", CustomListViewItem.class);
    target.rcl_watch_settings_list = Utils.findRequiredViewAsType(source, R.id.rcl_settings_watch_settings_list, "field 'rcl_watch_settings_list'", RecyclerView.class);
    target.bt_reset = Utils.findRequiredViewAsType(source, R.id.tv_settings_reset, "field 'bt_reset'", TextView.class);
    // The reset click goes on card_settings_reset, a view kept only in resetView, while the
    // bt_reset field holds the TextView tv_settings_reset.
    view = Utils.findRequiredView(source, R.id.card_settings_reset, "method 'reset'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reset();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsUI target = this.target;
    // Clearing target first makes a repeated unbind fail here rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_app_settings = null;
    target.tv_watch_settings = null;
    target.tv_select_line = null;
    target.rcl_app_settings_list = null;
    target.sv_watch_settings = null;
    target.clv_auto_sync = null;
    target.rcl_watch_settings_list = null;
    target.bt_reset = null;

    // Removing the listeners drops their references to the target, so the views no longer call
    // SettingsUI after unbinding.
    appSettingsView.setOnClickListener(null);
    appSettingsView = null;
    watchSettingsView.setOnClickListener(null);
    watchSettingsView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
