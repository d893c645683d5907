/*
 * Looks up five views by id under a given root and stores them in fields of an ActiveSleepItemVH
 * holder: one percentage progress view and four text views. The constructor fills the fields, and
 * unbind clears them and drops the holder reference, so unbind can run only once per instance.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomPercentageProgressView;

public class ActiveSleepItemVH_ViewBinding implements Unbinder {
    private ActiveSleepItemVH target;

    public ActiveSleepItemVH_ViewBinding(ActiveSleepItemVH target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing under source or
        // the view found is of another type.
        target.mProgressView = Utils.findRequiredViewAsType(source, R.id.cppv_customSportWeekMonth_progress, "field 'mProgressView'", CustomPercentageProgressView.class);
        target.mValueTextView = Utils.findRequiredViewAsType(source, R.id.tv_activity_active_week_month_sport_value, "field 'mValueTextView'", TextView.class);
        target.mDateView = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDateView'", TextView.class);
        target.mTvSleepScoreValue = Utils.findRequiredViewAsType(source, R.id.tv_sleep_score_value, "field 'mTvSleepScoreValue'", TextView.class);
        target.mDayValueUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mDayValueUnit'", TextView.class);
    }

    @Override
    public void unbind() {
        ActiveSleepItemVH target = this.target;
        // A second call finds the reference already cleared and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mProgressView = null;
        target.mValueTextView = null;
        target.mDateView = null;
        target.mTvSleepScoreValue = null;
        target.mDayValueUnit = null;
    }
}
