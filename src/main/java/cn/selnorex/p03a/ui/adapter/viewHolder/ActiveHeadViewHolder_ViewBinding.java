/*
 * Connects ActiveHeadViewHolder's fields and click handlers to the views in its inflated layout.
 * The constructor looks up each view by id, writes it into the holder's matching field, and
 * attaches DebouncingOnClickListener instances that call the three range labels' onClickRangeView
 * and the arrows' lastPage and nextPage. Each clicked view is also kept here so unbind can detach
 * its listener later. unbind clears the holder's fields and these listeners, and a second call
 * throws.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomSportDetailChart;

public class ActiveHeadViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as cleared.
     */
    private ActiveHeadViewHolder target;

    /**
     * Kept only so unbind can remove the click listeners. The chart, date text and background
     * views have no listeners and are not kept.
     */
    private View dailyView;
    private View weeklyView;
    private View monthlyView;

    private View lastPageView;
    private View nextPageView;

    /**
     * findRequiredView throws if an id is missing from the layout, so the layout must contain
     * every id used here.
     */
    public ActiveHeadViewHolder_ViewBinding(final ActiveHeadViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_activity_active_daily, "field 'mDailyText' and method 'onClickRangeView'");
        // castView checks that the view is a TextView before it is assigned.
        target.mDailyText = Utils.castView(view, R.id.tv_activity_active_daily, "field 'mDailyText'", TextView.class);
        dailyView = view;
        // Every range label routes to the same onClickRangeView, which tells them apart by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRangeView(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_activity_active_weekly, "field 'mWeekText' and method 'onClickRangeView'");
        target.mWeekText = Utils.castView(view, R.id.tv_activity_active_weekly, "field 'mWeekText'", TextView.class);
        weeklyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRangeView(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_activity_active_monthly, "field 'mMonthText' and method 'onClickRangeView'");
        target.mMonthText = Utils.castView(view, R.id.tv_activity_active_monthly, "field 'mMonthText'", TextView.class);
        monthlyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRangeView(v);
            }
        });

        // findRequiredViewAsType looks up and casts in one step.
        target.mActiveChart = Utils.findRequiredViewAsType(source, R.id.csdc_activity_active_chart, "field 'mActiveChart'", CustomSportDetailChart.class);

        target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.tv_activity_active_date, "field 'mDateTextView'", TextView.class);

        // These are plain View fields, so no cast is needed.
        target.mShadowView = Utils.findRequiredView(source, R.id.tv_activity_active_shadow, "field 'mShadowView'");
        target.mActiveBackgroundView = Utils.findRequiredView(source, R.id.tv_activity_active_bg, "field 'mActiveBackgroundView'");


        // The arrows are not fields on the holder. Only their clicks are bound.
        view = Utils.findRequiredView(source, R.id.iv_activity_active_last, "method 'lastPage'");
        lastPageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.lastPage();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_activity_active_next, "method 'nextPage'");
        nextPageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nextPage();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local variable because the field is cleared before the holder's views are.
        ActiveHeadViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mDailyText = null;
        target.mWeekText = null;
        target.mMonthText = null;
        target.mActiveChart = null;
        target.mDateTextView = null;

        target.mShadowView = null;
        target.mActiveBackgroundView = null;

        // Removing each listener drops the anonymous listener's reference to the holder along with
        // it.
        dailyView.setOnClickListener(null);
        dailyView = null;

        weeklyView.setOnClickListener(null);
        weeklyView = null;

        monthlyView.setOnClickListener(null);
        monthlyView = null;

        lastPageView.setOnClickListener(null);
        lastPageView = null;

        nextPageView.setOnClickListener(null);
        nextPageView = null;

    }
}
