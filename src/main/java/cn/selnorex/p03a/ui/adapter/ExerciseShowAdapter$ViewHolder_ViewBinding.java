/*
 * Connects the four text views of an exercise-list row holder to views found in an inflated row,
 * and clears them again on unbind. The constructor finds each view by id and fails with a message
 * naming the field if it is missing or of the wrong type. unbind works once per binding.
 */
package cn.selnorex.p03a.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class ExerciseShowAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ExerciseShowAdapter.ViewHolder target;

    @UiThread
    public ExerciseShowAdapter$ViewHolder_ViewBinding(ExerciseShowAdapter.ViewHolder target, View source) {
        this.target = target;

        target.idTextView = Utils.findRequiredViewAsType(source, R.id.tv_customAddWorkoutsExerciseList_id, "field 'idTextView'", TextView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.tv_customAddWorkoutsExerciseList_name, "field 'nameTextView'", TextView.class);
        target.weightTextView = Utils.findRequiredViewAsType(source, R.id.tv_customAddWorkoutsExerciseList_weight, "field 'weightTextView'", TextView.class);
        target.repsTextView = Utils.findRequiredViewAsType(source, R.id.tv_customAddWorkoutsExerciseList_reps, "field 'repsTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExerciseShowAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is dropped before the fields are cleared, so the null check above catches any
        // repeat call.
        this.target = null;

        target.idTextView = null;
        target.nameTextView = null;
        target.weightTextView = null;
        target.repsTextView = null;
    }
}
