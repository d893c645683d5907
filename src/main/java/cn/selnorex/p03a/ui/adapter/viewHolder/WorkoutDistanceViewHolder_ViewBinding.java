/*
 * Binds the six metric TextViews of a WorkoutDistanceViewHolder after the parent binding has wired
 * the inherited views, and clears them again in unbind. Each level keeps its own private target,
 * so each level's double-unbind check is separate.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class WorkoutDistanceViewHolder_ViewBinding extends WorkoutBaseDistanceViewHolder_ViewBinding {
    private WorkoutDistanceViewHolder target;


    public WorkoutDistanceViewHolder_ViewBinding(WorkoutDistanceViewHolder target,View source){
        // The parent binding runs first, so inherited views are in place before these lookups; a
        // missing id throws during construction.
        super(target,source);
        this.target = target;

        target.mDistanceTextView = Utils.findRequiredViewAsType(source, R.id.workout_distance_text, "field 'mDistanceTextView'", TextView.class);
        target.mPaceTextView = Utils.findRequiredViewAsType(source, R.id.workout_pace_text, "field 'mPaceTextView'", TextView.class);
        target.mCaloriesTextView = Utils.findRequiredViewAsType(source, R.id.workout_calories_text, "field 'mCaloriesTextView'", TextView.class);
        target.mDurationTextView = Utils.findRequiredViewAsType(source, R.id.workout_duration_text, "field 'mDurationTextView'", TextView.class);
        target.mHeartRateTextView = Utils.findRequiredViewAsType(source, R.id.workout_heart_rate_text, "field 'mHeartRateTextView'", TextView.class);
        target.mSpeedTextView = Utils.findRequiredViewAsType(source, R.id.workout_speed_text, "field 'mSpeedTextView'", TextView.class);

    }

    @Override
    public void unbind() {
        WorkoutDistanceViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDistanceTextView = null;
        target.mPaceTextView = null;
        target.mCaloriesTextView = null;
        target.mDurationTextView = null;
        target.mHeartRateTextView = null;
        target.mSpeedTextView = null;
        // Own fields are cleared before delegating; the parent's unbind then checks and clears its
        // own target.
        super.unbind();

    }
}
