/*
 * Binds the note TextView of a WorkoutOtherViewHolder on top of the base binding, and clears it
 * before letting the base unbind its fields and click listeners.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class WorkoutOtherViewHolder_ViewBinding extends WorkoutBaseViewHolder_ViewBinding {
    private WorkoutOtherViewHolder target;

    public WorkoutOtherViewHolder_ViewBinding(WorkoutOtherViewHolder target,View source){
        super(target,source);
        this.target = target;

        target.mNoteTextView = Utils.findRequiredViewAsType(source, R.id.et_customWorkoutsNewList_other_text, "field 'mNoteTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        WorkoutOtherViewHolder target = this.target;
        // This level's target is checked apart from the parent's, so a second unbind fails here
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNoteTextView = null;

        super.unbind();

    }
}
