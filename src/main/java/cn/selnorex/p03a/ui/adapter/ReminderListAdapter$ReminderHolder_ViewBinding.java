/*
 * Finds the four ReminderHolder views by id in the constructor and assigns them to the holder's
 * fields, failing if a view is missing or of the wrong type. unbind clears those fields and can
 * succeed only once.
 */
package cn.selnorex.p03a.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class ReminderListAdapter$ReminderHolder_ViewBinding implements Unbinder {
  private ReminderListAdapter.ReminderHolder target;

  public ReminderListAdapter$ReminderHolder_ViewBinding(ReminderListAdapter.ReminderHolder target, View source) {
    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(source, R.id.ic_reminder_type, "field 'iconView'", ImageView.class);
    target.typeTextView = Utils.findRequiredViewAsType(source, R.id.tv_reminder_type, "field 'typeTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.tv_reminder_time, "field 'timeTextView'", TextView.class);
    target.repeatTextView = Utils.findRequiredViewAsType(source, R.id.tv_reminder_cycle, "field 'repeatTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ReminderListAdapter.ReminderHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.typeTextView = null;
    target.timeTextView = null;
    target.repeatTextView = null;
  }
}
