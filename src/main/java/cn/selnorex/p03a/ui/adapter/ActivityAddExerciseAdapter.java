/*
 * Holds the editable list of exercise entries shown while adding exercise time, one
 * ExerciseViewHolder per WorkoutExerciseModel, each bound with the unit given at construction.
 * setData and addData change the list and rebuild every row. Each row's delete action removes its
 * own entry, and getExerciseList hands back the adapter's current list.
 */
package cn.selnorex.p03a.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.ui.adapter.viewHolder.ExerciseViewHolder;
import cn.selnorex.workout.data.WorkoutExerciseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 类用途：页面：增加锻炼时长
 */

public class ActivityAddExerciseAdapter extends RecyclerView.Adapter<ExerciseViewHolder> {

    private ArrayList<WorkoutExerciseModel> mExerciseList; // 锻炼数据集合

    private int mUnit; // 单位

    public ActivityAddExerciseAdapter(int unit) {
        this.mUnit = unit;
    }

    public void setData(List<WorkoutExerciseModel> exerciseList) {
        // A copy is kept so later add and delete calls don't alter the caller's list; empty or
        // null input gives one blank entry so there is always a row to fill.
        if (exerciseList != null && exerciseList.size() > 0) {
            mExerciseList = new ArrayList<>(exerciseList);
        } else {
            mExerciseList = new ArrayList<>();
            mExerciseList.add(new WorkoutExerciseModel());
        }
        this.notifyDataSetChanged();
    }

    public void addData() {
        if (mExerciseList == null) {
            mExerciseList = new ArrayList<>();
        }
        mExerciseList.add(new WorkoutExerciseModel());
        this.notifyDataSetChanged();
    }

    @Override
    public ExerciseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExerciseViewHolder(parent) {
            @Override
            public boolean isShowDelete() {
                // Delete is offered only while more than one row exists, so the UI cannot remove
                // the last entry.
                return getItemCount() > 1;
            }

            @Override
            public void onItemClickDelete(int position) {
                // Ignores positions outside the list, such as a stale or negative index.
                if (position >= 0 && position < mExerciseList.size()) {
                    mExerciseList.remove(position);
                    notifyDataSetChanged();
                }
            }
        };
    }

    public ArrayList<WorkoutExerciseModel> getExerciseList() {
        return mExerciseList;
    }

    @Override
    public void onBindViewHolder(ExerciseViewHolder holder, int position) {
        WorkoutExerciseModel exerciseModel = mExerciseList.get(position);
        holder.bindData(exerciseModel, mUnit);
    }

    @Override
    public int getItemCount() {
        // Zero until setData or addData first builds the list.
        return mExerciseList == null ? 0 : mExerciseList.size();
    }

}
