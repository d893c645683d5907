/*
 * Binds the eighteen views of an ActiveTotalViewHolder by id under the given root, writing each
 * into the holder's package-private field, and unbind sets them all back to null. The three
 * containers use untyped lookups; the text views and the progress view use typed ones. The
 * holder's constructor calls mActiveProgressView right after ButterKnife.bind, so these
 * assignments must be complete by then.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomPercentageProgressView;

public class ActiveTotalViewHolder_ViewBinding implements Unbinder {
    /**
     * This reference is null after unbind, and that null is the cleared marker checked there.
     */
    private ActiveTotalViewHolder target;

    public ActiveTotalViewHolder_ViewBinding(ActiveTotalViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of another type throws with the quoted field name in the message,
        // so the failure points at the field.
        target.mDayLayout = Utils.findRequiredView(source, R.id.active_day_layout, "field 'mDayLayout'");
        target.mDayValueText = Utils.findRequiredViewAsType(source, R.id.tv_activity_active_day_value, "field 'mDayValueText'", TextView.class);
        target.mCurrentDateTextView = Utils.findRequiredViewAsType(source, R.id.tv_activity_active_today, "field 'mCurrentDateTextView'", TextView.class);
        target.mGoalText = Utils.findRequiredViewAsType(source, R.id.tv_activity_active_goal_tip, "field 'mGoalText'", TextView.class);
        target.mActiveProgressView = Utils.findRequiredViewAsType(source, R.id.cppv_activity_active_progress, "field 'mActiveProgressView'", CustomPercentageProgressView.class);
        target.mSleepLayout = Utils.findRequiredView(source, R.id.tv_activity_active_sleep_layout, "field 'mSleepLayout'");
        target.mWeekMonthLayout = Utils.findRequiredView(source, R.id.active_week_month_layout, "field 'mWeekMonthLayout'");
        target.mWeekMonthLabel = Utils.findRequiredViewAsType(source, R.id.tv_activity_active_week_month_this_week, "field 'mWeekMonthLabel'", TextView.class);
        target.mWeekMonthValueTextView = Utils.findRequiredViewAsType(source, R.id.tv_activity_active_week_month_sport_value, "field 'mWeekMonthValueTextView'", TextView.class);
        // The two unit views are bound separately, though the holder writes the same text into
        // both.
        target.mUnitLeftTextView = Utils.findRequiredViewAsType(source, R.id.tv_activity_active_week_month_sport_unit1, "field 'mUnitLeftTextView'", TextView.class);
        target.mUnitRightTextView = Utils.findRequiredViewAsType(source, R.id.tv_activity_active_week_month_sport_unit2, "field 'mUnitRightTextView'", TextView.class);
        target.mAverageTextView = Utils.findRequiredViewAsType(source, R.id.tv_activity_active_week_month_average_value, "field 'mAverageTextView'", TextView.class);
        target.mLabelLightView = Utils.findRequiredViewAsType(source, R.id.label_light, "field 'mLabelLightView'", TextView.class);
        target.mLabelDeepView = Utils.findRequiredViewAsType(source, R.id.label_deep, "field 'mLabelDeepView'", TextView.class);
        target.mLabelWakeView = Utils.findRequiredViewAsType(source, R.id.label_wake, "field 'mLabelWakeView'", TextView.class);
        target.mValueLightView = Utils.findRequiredViewAsType(source, R.id.sleep_value_light, "field 'mValueLightView'", TextView.class);
        target.mValueDeepView = Utils.findRequiredViewAsType(source, R.id.sleep_value_deep, "field 'mValueDeepView'", TextView.class);
        target.mValueWakeView = Utils.findRequiredViewAsType(source, R.id.sleep_value_wake, "field 'mValueWakeView'", TextView.class);
    }

    @Override
    public void unbind() {
        ActiveTotalViewHolder target = this.target;
        // Calling unbind twice throws, since the first call already cleared the reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // After this, the holder's bind methods would dereference null fields, so it must not be
        // given data again.
        target.mDayLayout = null;
        target.mDayValueText = null;
        target.mCurrentDateTextView = null;
        target.mGoalText = null;
        target.mActiveProgressView = null;
        target.mSleepLayout = null;
        target.mWeekMonthLayout = null;
        target.mWeekMonthLabel = null;
        target.mWeekMonthValueTextView = null;
        target.mUnitLeftTextView = null;
        target.mUnitRightTextView = null;
        target.mAverageTextView = null;
        target.mLabelLightView = null;
        target.mLabelDeepView = null;
        target.mLabelWakeView = null;
        target.mValueLightView = null;
        target.mValueDeepView = null;
        target.mValueWakeView = null;
    }
}
