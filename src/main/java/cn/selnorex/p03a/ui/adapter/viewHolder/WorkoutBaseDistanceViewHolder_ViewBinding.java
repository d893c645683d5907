/*
 * Binds the three distance-row text views on top of what WorkoutBaseViewHolder_ViewBinding binds
 * for the same holder.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class WorkoutBaseDistanceViewHolder_ViewBinding extends WorkoutBaseViewHolder_ViewBinding {
    private WorkoutBaseDistanceViewHolder target;

    public WorkoutBaseDistanceViewHolder_ViewBinding(WorkoutBaseDistanceViewHolder target, View source) {
        // The parent binding runs first, so the base fields are set before these three.
        super(target, source);

        this.target = target;

        target.mCaloriesTextView = Utils.findRequiredViewAsType(source, R.id.workout_calories_text, "field 'mCaloriesTextView'", TextView.class);
        target.mDurationTextView = Utils.findRequiredViewAsType(source, R.id.workout_duration_text, "field 'mDurationTextView'", TextView.class);
        target.mHeartRateTextView = Utils.findRequiredViewAsType(source, R.id.workout_heart_rate_text, "field 'mHeartRateTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        WorkoutBaseDistanceViewHolder target = this.target;
        // A second call throws here, before reaching the parent's own check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCaloriesTextView = null;
        target.mDurationTextView = null;
        target.mHeartRateTextView = null;

        // This binding's own fields are cleared first, and the parent's bindings last.
        super.unbind();
    }
}
