/*
 * Wires the views of a WorkoutBaseViewHolder layout to its fields and click handlers, and undoes
 * that wiring in unbind. The constructor looks up each id in the source view, fails if one is
 * absent or of the wrong type, and attaches debounced listeners that call the holder's
 * onDeleteClicked, onMapClicked and onNoteClicked. The three clicked views are kept so unbind can
 * detach their listeners after the holder's fields are nulled. unbind works once; a second call
 * throws.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class WorkoutBaseViewHolder_ViewBinding implements Unbinder{
    private WorkoutBaseViewHolder target;
    /**
     * Clicked views are kept here because unbind needs them after the holder's fields are cleared;
     * the note layout has no holder field at all, so this is its only reference.
     */
    private View mDeleteClickView;
    private View mMapClickView;
    private View mNoteClickView;

    public WorkoutBaseViewHolder_ViewBinding(final WorkoutBaseViewHolder target,View source){
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing or its view
        // is not the given class; the quoted text names the field in that message.
        target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.tv_customWorkoutsNewList_date, "field 'mDateTextView'", TextView.class);
        target.mWorkoutIconView = Utils.findRequiredViewAsType(source, R.id.tv_customWorkoutsNewLis_icon, "field 'mWorkoutIconView'", ImageView.class);
        target.mStartTextView = Utils.findRequiredViewAsType(source, R.id.tv_customWorkoutsNewLis_start_time, "field 'mStartTextView'", TextView.class);
        target.mEndTextView = Utils.findRequiredViewAsType(source, R.id.tv_customWorkoutsNewLis_end_time, "field 'mEndTextView'", TextView.class);
        target.mWorkoutNameView = Utils.findRequiredViewAsType(source, R.id.tv_customWorkoutsNewList_name, "field 'mWorkoutNameView'", TextView.class);
        target.mNoteIconView = Utils.findRequiredViewAsType(source, R.id.workout_note_icon, "field 'mNoteIconView'", ImageView.class);
        // The delete view backs both a field and a click method, so it is found once as a View,
        // then cast for the field and reused for the listener.
        View deleteView = Utils.findRequiredView(source, R.id.iv_customWorkoutsNewList_del, "field 'mDeleteButton' and method 'onDeleteClicked'");
        target.mDeleteButton = Utils.castView(deleteView,R.id.iv_customWorkoutsNewList_del,"field 'mDeleteButton'",ImageView.class);
        mDeleteClickView = deleteView;
        // DebouncingOnClickListener ignores clicks that arrive before the main thread runs its
        // re-enable post, so a fast double tap calls onDeleteClicked once.
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteClicked();
            }
        });

        View mapView = Utils.findRequiredView(source, R.id.iv_customWorkoutsNewList_map, "field 'mMapButton' and method 'onMapClicked'");
        target.mMapButton = Utils.castView(mapView,R.id.iv_customWorkoutsNewList_map,"field 'mMapButton'",ImageView.class);
        mMapClickView = mapView;
        mapView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMapClicked();
            }
        });
        
        View noteClickView = Utils.findRequiredView(source,R.id.workout_note_layout,"method 'onNoteClicked'");
        mNoteClickView = noteClickView;
        noteClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNoteClicked();
            }
        });
    }
    
  @Override
  public void unbind() {
    WorkoutBaseViewHolder target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTextView = null;
    target.mWorkoutIconView = null;
    target.mStartTextView = null;
    target.mEndTextView = null;
    target.mWorkoutNameView = null;
    target.mNoteIconView = null;
    target.mDeleteButton = null;
    target.mMapButton = null;

    // Listeners are removed through the saved views, since the holder's own button fields were
    // nulled just above.
    mDeleteClickView.setOnClickListener(null);
    mDeleteClickView = null;
    mMapClickView.setOnClickListener(null);
    mMapClickView = null;
    mNoteClickView.setOnClickListener(null);
    mNoteClickView = null;

  }
}
