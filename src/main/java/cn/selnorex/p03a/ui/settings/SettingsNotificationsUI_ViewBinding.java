/*
 * Binds SettingsNotificationsUI's row fields to views found in a source view and wires clicks on
 * three rows to its @OnClick methods. The constructor must run before the screen uses any row.
 * unbind clears those fields and detaches the listeners, and it may run only once per binding. The
 * toggle clicks themselves are not wired here; SettingsNotificationsUI sets them up in its
 * onCreate.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomListViewItem;

public class SettingsNotificationsUI_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it as the guard against a second unbind.
   */
  private SettingsNotificationsUI target;

  /**
   * Kept only so unbind can remove the listener that this constructor attached.
   */
  private View viewTextQuickReplies;

  private View viewSocialMedia;

  private View viewInactivityAlert;

  public SettingsNotificationsUI_ViewBinding(SettingsNotificationsUI target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the view is absent or of another
    // type, so a layout change cannot leave these fields silently null.
    target.clv_calendar = Utils.findRequiredViewAsType(source, R.id.clv_settingsNotifications_calendar, "field 'clv_calendar'", CustomListViewItem.class);
    target.clv_email = Utils.findRequiredViewAsType(source, R.id.clv_settingsNotifications_email, "field 'clv_email'", CustomListViewItem.class);
    target.clv_incoming_call = Utils.findRequiredViewAsType(source, R.id.clv_settingsNotifications_incoming_call, "field 'clv_incoming_call'", CustomListViewItem.class);
    target.clv_miss_call = Utils.findRequiredViewAsType(source, R.id.clv_settingsNotifications_miss_call, "field 'clv_miss_call'", CustomListViewItem.class);
    target.clv_text_message = Utils.findRequiredViewAsType(source, R.id.clv_settingsNotifications_text_message, "field 'clv_text_message'", CustomListViewItem.class);
    // The view is found once and then cast, because the same view fills the field and also gets
    // the click listener.
    view = Utils.findRequiredView(source, R.id.clv_settingsNotifications_text_quick_replies, "field 'clv_text_quick_replies' and method 'setTextQuickReplies'");
    target.clv_text_quick_replies = Utils.castView(view, R.id.clv_settingsNotifications_text_quick_replies, "field 'clv_text_quick_replies'", CustomListViewItem.class);
    viewTextQuickReplies = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap starts one navigation,
    // not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTextQuickReplies();
      }
    });
    view = Utils.findRequiredView(source, R.id.clv_settingsNotifications_social_media, "field 'clv_social' and method 'setSocialMedia'");
    target.clv_social = Utils.castView(view, R.id.clv_settingsNotifications_social_media, "field 'clv_social'", CustomListViewItem.class);
    viewSocialMedia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSocialMedia();
      }
    });
    view = Utils.findRequiredView(source, R.id.clv_settingsNotifications_inactivity_alert, "field 'clv_inactivity_alert' and method 'setInactivityAlert'");
    target.clv_inactivity_alert = Utils.castView(view, R.id.clv_settingsNotifications_inactivity_alert, "field 'clv_inactivity_alert'", CustomListViewItem.class);
    viewInactivityAlert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setInactivityAlert();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsNotificationsUI target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clv_calendar = null;
    target.clv_email = null;
    target.clv_incoming_call = null;
    target.clv_miss_call = null;
    target.clv_text_message = null;
    target.clv_text_quick_replies = null;
    target.clv_social = null;
    target.clv_inactivity_alert = null;

    // Detaching the listeners stops later clicks from calling into the screen after its fields
    // were cleared.
    viewTextQuickReplies.setOnClickListener(null);
    viewTextQuickReplies = null;
    viewSocialMedia.setOnClickListener(null);
    viewSocialMedia = null;
    viewInactivityAlert.setOnClickListener(null);
    viewInactivityAlert = null;
  }
}
