/*
 * Wires an ActiveSleepHeadViewHolder to its header layout. It looks up each bound view, assigns it
 * to the holder's fields, and attaches click listeners that forward to onClickRangeView, lastPage
 * and nextPage. The clickable views are kept in their own fields so unbind can detach those
 * listeners even after the holder's fields are cleared. Every lookup is required, so a missing id
 * or a wrong view type fails construction with the quoted description.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomSleepDetailChart;

public class ActiveSleepHeadViewHolder_ViewBinding implements Unbinder {
  private ActiveSleepHeadViewHolder target;

  private View dailyView;

  private View weeklyView;

  private View monthlyView;

  private View lastView;

  private View nextView;

  /**
   * target is final because the anonymous listeners capture it.
   */
  public ActiveSleepHeadViewHolder_ViewBinding(final ActiveSleepHeadViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_activity_active_daily, "field 'mDailyText' and method 'onClickRangeView'");
    target.mDailyText = Utils.castView(view, R.id.tv_activity_active_daily, "field 'mDailyText'", TextView.class);
    dailyView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap runs the
    // handler once instead of stepping twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through so onClickRangeView can tell the tabs apart by id.
        target.onClickRangeView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_active_weekly, "field 'mWeekText' and method 'onClickRangeView'");
    target.mWeekText = Utils.castView(view, R.id.tv_activity_active_weekly, "field 'mWeekText'", TextView.class);
    weeklyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRangeView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_active_monthly, "field 'mMonthText' and method 'onClickRangeView'");
    target.mMonthText = Utils.castView(view, R.id.tv_activity_active_monthly, "field 'mMonthText'", TextView.class);
    monthlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRangeView(clickedView);
      }
    });
    target.mActiveChart = Utils.findRequiredViewAsType(source, R.id.csdc_activity_active_chart, "field 'mActiveChart'", CustomSleepDetailChart.class);
    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.tv_activity_active_date, "field 'mDateTextView'", TextView.class);
    target.mShadowView = Utils.findRequiredView(source, R.id.tv_activity_active_shadow, "field 'mShadowView'");
    target.mActiveBackgroundView = Utils.findRequiredView(source, R.id.tv_activity_active_bg, "field 'mActiveBackgroundView'");
    // The arrow views are looked up only to attach listeners; the holder has no fields for them.
    view = Utils.findRequiredView(source, R.id.iv_activity_active_last, "method 'lastPage'");
    lastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Same entry point as a swipe on the chart, so taps and swipes share the stepping and
        // toast behaviour.
        target.lastPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_activity_active_next, "method 'nextPage'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.nextPage();
      }
    });
  }

  @Override
  public void unbind() {
    ActiveSleepHeadViewHolder target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDailyText = null;
    target.mWeekText = null;
    target.mMonthText = null;
    target.mActiveChart = null;
    target.mDateTextView = null;
    target.mShadowView = null;
    target.mActiveBackgroundView = null;

    // Removing the listeners stops a late click from calling a holder whose view fields are now
    // null.
    dailyView.setOnClickListener(null);
    dailyView = null;
    weeklyView.setOnClickListener(null);
    weeklyView = null;
    monthlyView.setOnClickListener(null);
    monthlyView = null;
    lastView.setOnClickListener(null);
    lastView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
