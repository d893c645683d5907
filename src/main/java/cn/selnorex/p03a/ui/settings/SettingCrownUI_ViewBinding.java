/*
 * Connects the crown settings screen's views to a SettingCrownUI instance and detaches them on
 * unbind. The time zone, date, step goal and stopwatch views are all bound to
 * selectTimeZoneFunction, which receives the tapped view. The set time zone view calls
 * onSecondTimezoneClicked, while the label and tips views are only assigned.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class SettingCrownUI_ViewBinding implements Unbinder {
  private SettingCrownUI target;

  /**
   * References to the clickable views are kept here because unbind clears the target's fields
   * before it removes the listeners.
   */
  private View viewTimeZone;

  private View viewDate;

  private View viewStepGoal;

  private View viewStopwatch;

  private View viewSetTimezone;

  public SettingCrownUI_ViewBinding(final SettingCrownUI target, View source) {
    this.target = target;

    View view;
    // The lookup fails with this description if the layout has no such id; castView then checks
    // the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_crown_setting_timezone, "field 'mTimeZoneTextView' and method 'selectTimeZoneFunction'");
    target.mTimeZoneTextView = Utils.castView(view, R.id.tv_crown_setting_timezone, "field 'mTimeZoneTextView'", TextView.class);
    viewTimeZone = view;
    // Debouncing drops a tap that arrives right after another, so a double tap sends one setting
    // request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The tapped view is passed on so the handler can turn its id into a function id.
        target.selectTimeZoneFunction(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_crown_setting_date, "field 'mDateTextView' and method 'selectTimeZoneFunction'");
    target.mDateTextView = Utils.castView(view, R.id.tv_crown_setting_date, "field 'mDateTextView'", TextView.class);
    viewDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectTimeZoneFunction(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_crown_setting_step_goal, "field 'mStepGoalTextView' and method 'selectTimeZoneFunction'");
    target.mStepGoalTextView = Utils.castView(view, R.id.tv_crown_setting_step_goal, "field 'mStepGoalTextView'", TextView.class);
    viewStepGoal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectTimeZoneFunction(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_crown_setting_stopwatch, "field 'mStopwatchTextView' and method 'selectTimeZoneFunction'");
    target.mStopwatchTextView = Utils.castView(view, R.id.tv_crown_setting_stopwatch, "field 'mStopwatchTextView'", TextView.class);
    viewStopwatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectTimeZoneFunction(clicked);
      }
    });
    // This view starts the city picker instead of a function switch.
    view = Utils.findRequiredView(source, R.id.tv_crown_setting_set_timezone, "field 'mSetTimezoneTextView' and method 'onSecondTimezoneClicked'");
    target.mSetTimezoneTextView = Utils.castView(view, R.id.tv_crown_setting_set_timezone, "field 'mSetTimezoneTextView'", TextView.class);
    viewSetTimezone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSecondTimezoneClicked();
      }
    });
    // No click handling is attached to the label and tips, so no listener reference is kept for
    // them.
    target.mFunctionLabel = Utils.findRequiredViewAsType(source, R.id.tv_crown_setting_label, "field 'mFunctionLabel'", TextView.class);
    target.mFunctionTips = Utils.findRequiredViewAsType(source, R.id.tv_crown_setting_tips, "field 'mFunctionTips'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingCrownUI target = this.target;
    // Calling unbind twice throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeZoneTextView = null;
    target.mDateTextView = null;
    target.mStepGoalTextView = null;
    target.mStopwatchTextView = null;
    target.mSetTimezoneTextView = null;
    target.mFunctionLabel = null;
    target.mFunctionTips = null;

    // Each clickable view loses its listener so it no longer calls into the released screen.
    viewTimeZone.setOnClickListener(null);
    viewTimeZone = null;
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewStepGoal.setOnClickListener(null);
    viewStepGoal = null;
    viewStopwatch.setOnClickListener(null);
    viewStopwatch = null;
    viewSetTimezone.setOnClickListener(null);
    viewSetTimezone = null;
  }
}
