/*
 * Butter Knife binding for ActivityTemperatureDayUI. The constructor finds the chart, date text
 * and list and casts each to its field type. It also attaches debounced click listeners on the two
 * arrow views that call goLastDay and goNextDay. unbind clears those three fields and both
 * listeners, and throws if called a second time.
 */
package cn.selnorex.p03a.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomTemperatureDayView;

public class ActivityTemperatureDayUI_ViewBinding implements Unbinder
{
  private ActivityTemperatureDayUI target;

  private View view7f0901b8;

  private View view7f0901b9;

  public ActivityTemperatureDayUI_ViewBinding(ActivityTemperatureDayUI target, View source)
  {
    this.target = target;

    View view;
    target.mBodyTemperatureChart = Utils.findRequiredViewAsType(source, R.id.csdc_activityBodyTemperatureDay_chart, "field 'mBodyTemperatureChart'", CustomTemperatureDayView.class);
    target.mDateText = Utils.findRequiredViewAsType(source, R.id.tv_activityBodyTemperatureDay_date, "field 'mDateText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_activityBodyTemperatureDay_chart, "field 'mRecyclerView'", RecyclerView.class);
    // The arrow views are click targets only, with no page fields, so the binding keeps them for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_activityBodyTemperatureDay_last, "method 'goLastDay'");
    view7f0901b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.goLastDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_activityBodyTemperatureDay_next, "method 'goNextDay'");
    view7f0901b9 = view;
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
    ActivityTemperatureDayUI target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyTemperatureChart = null;
    target.mDateText = null;
    target.mRecyclerView = null;

    // Detaching the listeners drops the anonymous classes that hold the page, so the page is no
    // longer reachable through its views.
    view7f0901b8.setOnClickListener(null);
    view7f0901b8 = null;
    view7f0901b9.setOnClickListener(null);
    view7f0901b9 = null;
  }
}
