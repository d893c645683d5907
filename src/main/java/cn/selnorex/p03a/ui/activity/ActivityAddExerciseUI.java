/*
 * Edits the list of workout exercises passed in the bundle under BUNDLE_KEY_WORKOUTS_ITEM. The
 * adapter holds the editable rows and caps them at 20. goSave checks every row and, only if all
 * pass, writes the list back into the same bundle and returns to ActivityAddWorkoutsUI. initData
 * fills the adapter, so it relies on onCreate having created it first.
 */
package cn.selnorex.p03a.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.BaseUI;
import cn.selnorex.p03a.ui.adapter.ActivityAddExerciseAdapter;
import cn.selnorex.p03a.ui.adapter.viewHolder.ExerciseViewHolder;
import cn.selnorex.p03a.ui.dialog.DialogToast;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.workout.data.WorkoutExerciseModel;

import java.util.ArrayList;

public class ActivityAddExerciseUI extends BaseUI {
    @BindView(R.id.rv_activityWorkoutsAddExercise_list)
    RecyclerView mRecyclerView;

    private ActivityAddExerciseAdapter mAdapter;

    /**
     * List handed back on goBack: the one read in initData, unless goSave has replaced it with the
     * adapter's validated list.
     */
    private ArrayList<WorkoutExerciseModel> mExerciseList;

    public ActivityAddExerciseUI(Context context) {
        super(context, R.layout.ui_activity_workouts_add_exercise, R.string.s_add_workouts, 68, 2);
    }

    @Override
    protected void onCreate() {
        int unit = getAppContext().getPVSPCall().getUnit();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mAdapter = new ActivityAddExerciseAdapter(unit);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void goBack() {
        // Reuses the incoming bundle, so any other keys it carries travel back to the workouts
        // screen unchanged.
        bundle.putParcelableArrayList("BUNDLE_KEY_WORKOUTS_ITEM", mExerciseList);
        UIManager.INSTANCE.changeUI(ActivityAddWorkoutsUI.class, bundle);
    }

    @Override
    public void goSave() {
        UIUtil.closeInputMethod(mRecyclerView);
        final ArrayList<WorkoutExerciseModel> exerciseList = mAdapter.getExerciseList();
        for (WorkoutExerciseModel itemViewModel : exerciseList) {
            // One incomplete row aborts the whole save with a toast and leaves mExerciseList as it
            // was.
            if (!itemViewModel.isAvailable()) {
                DialogToast.show(R.string.s_please_complete_the_content);
                return;
            }
        }
        mExerciseList = exerciseList;
        goBack();
    }

    @Override
    protected void initData() {
        // Without a bundle there is no list to edit, so control goes straight to the workouts
        // screen with an empty Bundle.
        if (bundle == null) {
            UIManager.INSTANCE.changeUI(ActivityAddWorkoutsUI.class, new Bundle());
            return;
        }
        mExerciseList = bundle.getParcelableArrayList("BUNDLE_KEY_WORKOUTS_ITEM");
        if (mExerciseList == null) {
            goBack();
        }
        mAdapter.setData(mExerciseList);
    }

    @OnClick(R.id.tv_activityWorkoutsAddExercise_add)
    public void addExercise() {
        int itemCount = mAdapter.getItemCount();
        // The limit is checked before adding: with 19 rows the add goes ahead and makes 20, and
        // with 20 it is refused.
        if (itemCount >= 20) {
            DialogToast.show(R.string.s_no_more_than_20_exercise);
            return;
        }
        mAdapter.addData();
        // Scrolling and focusing are deferred by 200 ms, so the row that was just added is counted
        // at the last position before onItemAdd looks it up.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityAddExerciseUI.this.onItemAdd();
            }
        }, 200);

    }

    private void onItemAdd() {
        int lastPosition = mAdapter.getItemCount() - 1;
        mRecyclerView.smoothScrollToPosition(lastPosition);
        // The holder is null while the last row is not yet laid out; in that case only the scroll
        // happens.
        ExerciseViewHolder viewHolder = (ExerciseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(lastPosition);
        if (viewHolder != null) {
            viewHolder.onItemAdd();
        }
    }

}
