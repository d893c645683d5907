/*
 * Butter Knife binding for ActivityHeartRateDayUI. The constructor looks up each bound view in the
 * source view, casts it to the field's type, and attaches debounced click listeners that call
 * goAdd, goLastDay and goNextDay. The three clicked views are kept in fields so unbind can detach
 * their listeners. unbind clears the target's view fields and listeners, and may run only once.
 */
package cn.selnorex.p03a.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomHeartRateDayView;
import cn.selnorex.p03a.ui.custom.CustomTextView;

public class ActivityHeartRateDayUI_ViewBinding implements Unbinder
{
  private ActivityHeartRateDayUI target;

  private View view7f0901ba;

  private View view7f0901bb;

  private View view7f090360;

  public ActivityHeartRateDayUI_ViewBinding(ActivityHeartRateDayUI target, View source)
  {
    this.target = target;

    View view;
    target.mHeartRateChart = Utils.findRequiredViewAsType(source, R.id.csdc_activityHeartRateDay_chart, "field 'mHeartRateChart'", CustomHeartRateDayView.class);
    target.mDateText = Utils.findRequiredViewAsType(source, R.id.tv_activityHeartRateDay_date, "field 'mDateText'", TextView.class);
    target.mValueText = Utils.findRequiredViewAsType(source, R.id.tv_activityHeartRateDay_heart_rate_value, "field 'mValueText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_activityHeartRateDay_chart, "field 'mRecyclerView'", RecyclerView.class);
    // The add view is both a field and a click target, so it is found once, cast for the field,
    // and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_activityHeartRateDay_add, "field 'mAddView' and method 'goAdd'");
    target.mAddView = Utils.castView(view, R.id.tv_activityHeartRateDay_add, "field 'mAddView'", CustomTextView.class);
    view7f090360 = view;
    // The debouncing listener filters clicks that arrive in quick succession, so one tap triggers
    // one goAdd request.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.goAdd();
      }
    });
    target.mLastHeartLayout = Utils.findRequiredViewAsType(source, R.id.group, "field 'mLastHeartLayout'", Group.class);
    // The arrow views have no fields on the page; only these binding fields keep them, so unbind
    // can reach their listeners.
    view = Utils.findRequiredView(source, R.id.iv_activityHeartRateDay_last, "method 'goLastDay'");
    view7f0901ba = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.goLastDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_activityHeartRateDay_next, "method 'goNextDay'");
    view7f0901bb = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.goNextDay();
      }
    });
  }

  @Override
  public void unbind()
  {
    ActivityHeartRateDayUI target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeartRateChart = null;
    target.mDateText = null;
    target.mValueText = null;
    target.mRecyclerView = null;
    target.mAddView = null;
    target.mLastHeartLayout = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the page is no
    // longer reachable through its views.
    view7f090360.setOnClickListener(null);
    view7f090360 = null;
    view7f0901ba.setOnClickListener(null);
    view7f0901ba = null;
    view7f0901bb.setOnClickListener(null);
    view7f0901bb = null;
  }
}
