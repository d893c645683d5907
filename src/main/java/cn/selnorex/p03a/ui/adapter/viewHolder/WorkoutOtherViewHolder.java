/*
 * Workout row on the custom_workouts_type_other layout that adds the note text to the common
 * fields filled by WorkoutBaseViewHolder.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.selnorex.p03a.R;
import cn.selnorex.workout.data.WorkoutDetailModel;

public class WorkoutOtherViewHolder extends WorkoutBaseViewHolder {
    @BindView(R.id.et_customWorkoutsNewList_other_text)
    TextView mNoteTextView;


    public WorkoutOtherViewHolder(ViewGroup parent){
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_workouts_type_other,parent,false));
    }

    @Override
    public void bindData(WorkoutDetailModel workoutDetailModel) {
        super.bindData(workoutDetailModel);
        // The base call has already set the note icon; a null or empty note leaves this text
        // empty.
        mNoteTextView.setText(workoutDetailModel.getNote());
    }
}
