/*
 * Shows a numbered list of workout exercises, each row giving name, weight with a unit label and
 * reps, and reports long presses by position. Callers hand in the list with setData, the adapter
 * inflates rows from a layout, and each ViewHolder fills its row from the model at its position.
 * remove deletes one entry and animates it out. The weight unit is fixed at construction and read
 * by every row when it formats weight.
 */
package cn.selnorex.p03a.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.p03a.R;
import cn.selnorex.presenter.util.NumberFormatUtil;
import cn.selnorex.presenter.util.UnitTextUtil;
import cn.selnorex.workout.data.WorkoutExerciseModel;

import java.util.ArrayList;

/**
 * 锻炼展示列表适配器
 *
 */
public class ExerciseShowAdapter extends RecyclerView.Adapter<ExerciseShowAdapter.ViewHolder> {
    private ArrayList<WorkoutExerciseModel> mExerciseModeList;
    private OnNoteItemLongClickListener mLongClickListener;
    /**
     * Unit code passed to UnitTextUtil to pick the weight unit string for every row.
     */
    private int mUnit;

    public ExerciseShowAdapter(int unit) {
        mUnit = unit;
        mExerciseModeList = new ArrayList<>();
    }

    public void setOnNoteItemLongClickListener(OnNoteItemLongClickListener clickListener) {
        mLongClickListener = clickListener;
    }

    public void setData(ArrayList<WorkoutExerciseModel> exerciseModeList) {
        // Keeps the caller's list object itself, so edits made later through remove change that
        // same list.
        mExerciseModeList = exerciseModeList;
    }

    public ArrayList<WorkoutExerciseModel> getData(){
        return mExerciseModeList;
    }

    public void remove(int position) {
        // Positions at or past the end are ignored; a negative position is not checked and
        // ArrayList.remove throws.
        if (position < mExerciseModeList.size()) {
            mExerciseModeList.remove(position);
            notifyItemRemoved(position);
        }
    }

    @NonNull
    @Override
    public ExerciseShowAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExerciseShowAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_add_workouts_exercise_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ExerciseShowAdapter.ViewHolder holder, int position) {
        holder.bindData(mExerciseModeList.get(position),position);
    }

    @Override
    public int getItemCount() {
        // A null list from setData gives zero rows instead of failing.
        return mExerciseModeList == null ? 0 : mExerciseModeList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        @BindView(R.id.tv_customAddWorkoutsExerciseList_id)
        TextView idTextView;
        @BindView(R.id.tv_customAddWorkoutsExerciseList_name)
        TextView nameTextView;
        @BindView(R.id.tv_customAddWorkoutsExerciseList_weight)
        TextView weightTextView;
        @BindView(R.id.tv_customAddWorkoutsExerciseList_reps)
        TextView repsTextView;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnLongClickListener(this);
        }

        public void bindData(WorkoutExerciseModel model,int position) {
            // Row numbers are 1-based with a trailing dot: position 0 shows "1.".
            String id=(position+1)+".";
            idTextView.setText(id);
            //姓名
            nameTextView.setText(model.getName());
            //重量
            String weight=NumberFormatUtil.getFormatTextFloor(model.getWeight(),1,false)+itemView.getContext().getString(UnitTextUtil.getWeightUnitTextResId(mUnit));
            weightTextView.setText(weight);
            String reps=model.getReps()+ itemView.getContext().getString(R.string.s_reps);
            repsTextView.setText(reps);
        }



        @Override
        public boolean onLongClick(View v) {
            if (mLongClickListener != null) {
                // Reports the holder's current adapter position, not the one it was bound with, so
                // it reflects removals made since binding.
                mLongClickListener.onItemLongClick(getAdapterPosition());
            }
            // Returns true even with no listener, so the long press is always consumed.
            return true;
        }
    }

    public interface OnNoteItemLongClickListener {
        void onItemLongClick(int position);
    }
}
