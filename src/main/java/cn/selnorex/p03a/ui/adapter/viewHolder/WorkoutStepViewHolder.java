/*
 * Step-count workout row that reuses the WorkoutDistanceViewHolder bindData with its own step
 * layout and adds a step count.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.selnorex.p03a.R;
import cn.selnorex.workout.data.WorkoutDetailModel;

public class WorkoutStepViewHolder extends WorkoutDistanceViewHolder{
    @BindView(R.id.workout_step_text)
    TextView mStepTextView;

    public WorkoutStepViewHolder(ViewGroup parent){
        super(parent,R.layout.custom_workouts_type_step);
    }

    @Override
    public void bindData(WorkoutDetailModel workoutModel, int unit) {
        super.bindData(workoutModel, unit);
        setStepText(workoutModel.getStep());
    }

    private void setStepText(int step){
        String separateText = " " + getString(R.string.s_steps);
        // String.valueOf prints the count with no grouping, so 12500 shows as "12500", followed by
        // the smaller suffix from setSpanText.
        setSpanText(mStepTextView, String.valueOf(step), separateText);
    }
}
