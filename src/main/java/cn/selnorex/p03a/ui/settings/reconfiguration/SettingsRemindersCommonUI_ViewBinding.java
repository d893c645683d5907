/*
 * Binds the reminders page's two add views, the tip text and the list into the
 * SettingsRemindersCommonUI fields, and sends taps on both add views to its onClick. unbind clears
 * those fields and listeners exactly once; a second call throws IllegalStateException.
 */
package cn.selnorex.p03a.ui.settings.reconfiguration;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class SettingsRemindersCommonUI_ViewBinding implements Unbinder {
  private SettingsRemindersCommonUI target;

  private View middleAddView;

  private View bottomAddView;

  public SettingsRemindersCommonUI_ViewBinding(SettingsRemindersCommonUI target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_settingsReminders_middle_add, "field 'mTvMiddleAdd' and method 'onClick'");
    // This view is stored as a plain View without a cast, matching the field's type.
    target.mTvMiddleAdd = view;
    middleAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvMiddleAddTip = Utils.findRequiredViewAsType(source, R.id.tv_settingsReminders_middle_add_tip, "field 'mTvMiddleAddTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_settingsReminders_bottom_add, "field 'mTvBottomAdd' and method 'onClick'");
    target.mTvBottomAdd = view;
    bottomAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The list is bound as a field only; its adapter and layout manager are set by the screen's
    // onCreate.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_settingReminders_list, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingsRemindersCommonUI target = this.target;
    // A repeated unbind fails here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMiddleAdd = null;
    target.mTvMiddleAddTip = null;
    target.mTvBottomAdd = null;
    target.mRvList = null;

    // The listeners are detached so the released screen no longer receives clicks.
    middleAddView.setOnClickListener(null);
    middleAddView = null;
    bottomAddView.setOnClickListener(null);
    bottomAddView = null;
  }
}
