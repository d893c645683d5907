/*
 * Binds the four text fields of one weight-list row to views found in a row layout, and later
 * clears them. The constructor fills the holder's fields from the given source view. unbind nulls
 * them and may run only once per binding.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class WorkoutWeightViewHolder$WeightListViewHolder_ViewBinding implements Unbinder {
  private WorkoutWeightViewHolder.WeightListViewHolder target;

  public WorkoutWeightViewHolder$WeightListViewHolder_ViewBinding(
      WorkoutWeightViewHolder.WeightListViewHolder target, View source) {
    this.target = target;

    target.idTextView = Utils.findRequiredViewAsType(source, R.id.tv_customAddWorkoutsExerciseList_id, "field 'idTextView'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.tv_customAddWorkoutsExerciseList_name, "field 'nameTextView'", TextView.class);
    target.weightTextView = Utils.findRequiredViewAsType(source, R.id.tv_customAddWorkoutsExerciseList_weight, "field 'weightTextView'", TextView.class);
    target.repsTextView = Utils.findRequiredViewAsType(source, R.id.tv_customAddWorkoutsExerciseList_reps, "field 'repsTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkoutWeightViewHolder.WeightListViewHolder target = this.target;
    // The target reference is cleared before the fields, so a second unbind finds null and throws
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idTextView = null;
    target.nameTextView = null;
    target.weightTextView = null;
    target.repsTextView = null;
  }
}
