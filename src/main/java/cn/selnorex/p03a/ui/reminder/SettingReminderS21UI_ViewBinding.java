/*
 * Connects the reminder settings screen's views to a SettingReminderS21UI instance and detaches
 * them again when unbind is called. The middle and bottom add views both forward clicks to the
 * same onReminderAdd handler. The tip text and the reminder list are only assigned, with no
 * listener.
 */
package cn.selnorex.p03a.ui.reminder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class SettingReminderS21UI_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SettingReminderS21UI target;

  private View viewMidAdd;

  private View viewBottomAdd;

  public SettingReminderS21UI_ViewBinding(final SettingReminderS21UI target, View source) {
    this.target = target;

    View view;
    // The description string is only shown in the exception raised when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.tv_settingsReminders_middle_add, "field 'mMidAddView' and method 'onReminderAdd'");
    target.mMidAddView = view;
    viewMidAdd = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap on either add view starts one add, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onReminderAdd();
      }
    });
    target.mMidAddTipView = Utils.findRequiredViewAsType(source, R.id.tv_settingsReminders_middle_add_tip, "field 'mMidAddTipView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_settingsReminders_bottom_add, "field 'mBottomAddView' and method 'onReminderAdd'");
    target.mBottomAddView = view;
    viewBottomAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onReminderAdd();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_settingReminders_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingReminderS21UI target = this.target;
    // A second unbind call fails at once instead of clearing the listeners a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMidAddView = null;
    target.mMidAddTipView = null;
    target.mBottomAddView = null;
    target.mRecyclerView = null;

    // Listeners are removed through the kept view references, because the target's fields were
    // already set to null above.
    viewMidAdd.setOnClickListener(null);
    viewMidAdd = null;
    viewBottomAdd.setOnClickListener(null);
    viewBottomAdd = null;
  }
}
