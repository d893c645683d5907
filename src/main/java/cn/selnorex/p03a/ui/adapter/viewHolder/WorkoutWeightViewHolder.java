/*
 * Renders a workout's exercises as rows inside a LinearLayout of the item view. bindData first
 * lets the base holder bind the workout, then rebuilds the row container from scratch. For each
 * exercise it inflates a row layout, wraps it in an inner WeightListViewHolder that binds the
 * row's text views, and appends it. The row then shows a 1-based number, the name, the formatted
 * weight with a unit label, and the reps with a label.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.p03a.R;
import cn.selnorex.presenter.util.NumberFormatUtil;
import cn.selnorex.presenter.util.UnitTextUtil;
import cn.selnorex.workout.data.WorkoutDetailModel;
import cn.selnorex.workout.data.WorkoutExerciseModel;

import java.util.List;

public class WorkoutWeightViewHolder extends WorkoutBaseViewHolder {
    @BindView(R.id.rv_customWorkoutsNewList_weight_list)
    LinearLayout mWeightListLayout;

    public WorkoutWeightViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_workouts_type_weight, parent, false));
    }

    public void bindData(WorkoutDetailModel workoutDetailModel, int unitType) {
        super.bindData(workoutDetailModel);
        // bindData can run again on the same holder, and without clearing, rows from an earlier
        // call would stay and the list would keep growing.
        mWeightListLayout.removeAllViews();
        List<WorkoutExerciseModel> exerciseModelList = workoutDetailModel.getExerciseModelList();
        for (int i = 0; i < exerciseModelList.size(); i++) {
            WorkoutExerciseModel workoutExerciseModel = exerciseModelList.get(i);
            // The row is inflated without attaching, so the returned view is the row itself, and
            // addView below attaches it exactly once.
            View listItemView = getWeightListItemView(mWeightListLayout);
            WeightListViewHolder weightListViewHolder = new WeightListViewHolder(listItemView);
            mWeightListLayout.addView(listItemView);
            weightListViewHolder.bindData(workoutExerciseModel, i, unitType);
        }
    }

    private View getWeightListItemView(ViewGroup parent) {
        return LayoutInflater.from(itemView.getContext()).inflate(R.layout.custom_add_workouts_exercise_list, parent, false);
    }

    class WeightListViewHolder {
        @BindView(R.id.tv_customAddWorkoutsExerciseList_id)
        TextView idTextView;

        @BindView(R.id.tv_customAddWorkoutsExerciseList_name)
        TextView nameTextView;

        @BindView(R.id.tv_customAddWorkoutsExerciseList_weight)
        TextView weightTextView;

        @BindView(R.id.tv_customAddWorkoutsExerciseList_reps)
        TextView repsTextView;

        WeightListViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        public void bindData(WorkoutExerciseModel workout, int position, int unitType) {
            // Position is zero-based, so the first row reads "1.".
            idTextView.setText(String.valueOf(position + 1) + ".");
            nameTextView.setText(workout.getName());
            // itemView here is the outer holder's view, reachable because this inner class is not
            // static. The unit label chosen by unitType is appended directly after the number,
            // with no space.
            String strWeight =
                    NumberFormatUtil.getFormatTextFloor(workout.getWeight(), 1, false)
                            + itemView.getContext().getString(UnitTextUtil.getWeightUnitTextResId(unitType));
            weightTextView.setText(strWeight);
            // Reps are concatenated with the label string, also with no separator.
            String strReps = workout.getReps() + itemView.getContext().getString(R.string.s_reps);
            repsTextView.setText(strReps);
        }
    }
}
