/*
 * Binds the step TextView after the distance and base bindings, and on unbind clears it before
 * passing up the chain.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class WorkoutStepViewHolder_ViewBinding extends WorkoutDistanceViewHolder_ViewBinding {
    private WorkoutStepViewHolder target;

    public WorkoutStepViewHolder_ViewBinding(WorkoutStepViewHolder target, View source) {
        super(target, source);
        this.target = target;

        target.mStepTextView = Utils.findRequiredViewAsType(source, R.id.workout_step_text, "field 'mStepTextView'", TextView.class);

    }

    @Override
    public void unbind() {
        WorkoutStepViewHolder target = this.target;
        // Each level in the chain holds its own target, so this check guards only this level's
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStepTextView = null;

        super.unbind();

    }
}
