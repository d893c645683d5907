/*
 * Extends the base holder's binding to also look up the row container. Construction binds the base
 * fields first through super. unbind clears this class's field, then delegates to the base unbind,
 * and throws if called twice.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class WorkoutWeightViewHolder_ViewBinding extends WorkoutBaseViewHolder_ViewBinding {
  private WorkoutWeightViewHolder target;

  public WorkoutWeightViewHolder_ViewBinding(WorkoutWeightViewHolder target, View view) {
    super(target, view);
    this.target = target;

    target.mWeightListLayout = Utils.findRequiredViewAsType(view, R.id.rv_customWorkoutsNewList_weight_list, "field 'mWeightListLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WorkoutWeightViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeightListLayout = null;

    super.unbind();
  }
}
