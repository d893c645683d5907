/*
 * Binds ActivityWeightUI to its layout with ButterKnife. The constructor finds each required view
 * in source and stores it in the screen's fields. It also attaches debounced click listeners that
 * forward to the mode-switch, paging and add-weight methods. The view fields keep the clickable
 * views so unbind can detach them and null every binding.
 */
package cn.selnorex.p03a.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomWeightDetailChart;

public class ActivityWeightUI_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses null here to detect a second call.
   */
  private ActivityWeightUI target;

  /**
   * Kept only so unbind can remove the listeners; two of these views are not bound to any field.
   */
  private View viewWeekly;

  private View viewMonthly;

  private View viewLast;

  private View viewNext;

  private View viewAdd;

  public ActivityWeightUI_ViewBinding(final ActivityWeightUI target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception that uses the quoted description if the view is absent
    // or of the wrong type.
    target.mWeightChart = Utils.findRequiredViewAsType(source, R.id.cwdc_activityWeightWeek_chart, "field 'mWeightChart'", CustomWeightDetailChart.class);
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.tv_activityWeightWeek_date, "field 'mDateView'", TextView.class);
    target.mWeightDiffView = Utils.findRequiredViewAsType(source, R.id.tv_activityWeightWeek_sport_value, "field 'mWeightDiffView'", TextView.class);
    target.mWeightAverageView = Utils.findRequiredViewAsType(source, R.id.tv_activityWeightWeek_average_value, "field 'mWeightAverageView'", TextView.class);
    target.mShadowView = Utils.findRequiredViewAsType(source, R.id.tv_activityWeightWeek_shadow, "field 'mShadowView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_activityWeightWeek_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.tv_activityWeightWeek_this_week, "field 'mTimeView'", TextView.class);
    // This view is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.tv_activityWeightWeek_monthly, "field 'mWeightMonthLabel' and method 'switchToMonthMode'");
    target.mWeightMonthLabel = Utils.castView(view, R.id.tv_activityWeightWeek_monthly, "field 'mWeightMonthLabel'", TextView.class);
    viewMonthly = view;
    // Debounced so that rapid repeated taps trigger a single mode switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchToMonthMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activityWeightWeek_weekly, "field 'mWeightWeekLabel' and method 'switchToWeekMode'");
    target.mWeightWeekLabel = Utils.castView(view, R.id.tv_activityWeightWeek_weekly, "field 'mWeightWeekLabel'", TextView.class);
    viewWeekly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchToWeekMode();
      }
    });
    // The arrow is only clickable; the screen keeps no field for it.
    view = Utils.findRequiredView(source, R.id.iv_activityWeightWeek_last, "method 'goLastPage'");
    viewLast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goLastPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_activityWeightWeek_next, "method 'goNextPage'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goNextPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activityWeightWeek_add, "method 'addWeight'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addWeight();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityWeightUI target = this.target;
    // A second unbind is an error, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeightChart = null;
    target.mDateView = null;
    target.mWeightDiffView = null;
    target.mWeightAverageView = null;
    target.mShadowView = null;
    target.mRecyclerView = null;
    target.mTimeView = null;
    target.mWeightMonthLabel = null;
    target.mWeightWeekLabel = null;

    // Clearing the listeners drops their references to the screen, so the views no longer keep it
    // reachable.
    viewMonthly.setOnClickListener(null);
    viewMonthly = null;
    viewWeekly.setOnClickListener(null);
    viewWeekly = null;
    viewLast.setOnClickListener(null);
    viewLast = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
