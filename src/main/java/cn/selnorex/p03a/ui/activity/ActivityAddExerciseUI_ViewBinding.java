/*
 * Binds the exercise recycler view into ActivityAddExerciseUI and routes debounced clicks on the
 * add control to addExercise. unbind clears the field and the listener, and throws if it is called
 * again.
 */
package cn.selnorex.p03a.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class ActivityAddExerciseUI_ViewBinding implements Unbinder {
  private ActivityAddExerciseUI target;

  private View addExerciseView;

  public ActivityAddExerciseUI_ViewBinding(final ActivityAddExerciseUI target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_activityWorkoutsAddExercise_list, "field 'mRecyclerView'", RecyclerView.class);
    // The add control is not stored on the target; only this binding keeps it, so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_activityWorkoutsAddExercise_add, "method 'addExercise'");
    addExerciseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addExercise();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityAddExerciseUI target = this.target;
    // A null target marks bindings already cleared; calling unbind twice throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    addExerciseView.setOnClickListener(null);
    addExerciseView = null;
  }
}
