/*
 * Builds a workout history list whose first row is an optional header holder supplied by the
 * caller, followed by one row per WorkoutDetailModel. The record's workout type picks one of five
 * item holder classes; for indoor types, so does whether the record came from a device. Binding
 * then casts to the class that matches. Adapter positions are shifted by getOffset, which is 1
 * when a header exists, so list index equals position minus offset. setData does not notify, while
 * delete removes one matching record and notifies its removal.
 */
package cn.selnorex.p03a.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.ui.adapter.viewHolder.WorkoutBaseDistanceViewHolder;
import cn.selnorex.p03a.ui.adapter.viewHolder.WorkoutBaseViewHolder;
import cn.selnorex.p03a.ui.adapter.viewHolder.WorkoutDistanceViewHolder;
import cn.selnorex.p03a.ui.adapter.viewHolder.WorkoutHeadViewHolder;
import cn.selnorex.p03a.ui.adapter.viewHolder.WorkoutOtherViewHolder;
import cn.selnorex.p03a.ui.adapter.viewHolder.WorkoutStepViewHolder;
import cn.selnorex.p03a.ui.adapter.viewHolder.WorkoutWeightViewHolder;
import cn.selnorex.p03a.utils.WorkoutTypeUtil;
import cn.selnorex.workout.data.WorkoutDetailModel;

import java.util.List;

public class CustomWorkoutsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType. onCreateViewHolder builds the "other" holder
     * for any code it does not test explicitly.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_DISTANCE = 1;
    private static final int TYPE_NO_DISTANCE = 2;
    private static final int TYPE_STEP = 3;
    private static final int TYPE_WEIGHT = 4;
    private static final int TYPE_OTHER = 5;

    /**
     * One holder instance created by the caller. onCreateViewHolder returns this same object for
     * the header type instead of inflating a new one.
     */
    private WorkoutHeadViewHolder mHeadHolder;
    private List<WorkoutDetailModel> mWorkoutDetailList;
    private WorkoutBaseViewHolder.OnWorkoutItemClickListener mDelegateListener;
    private boolean isL38IP;
    /**
     * The unit code passed to distance and weight holders on each bind. Rows already on screen
     * change only when they are rebound.
     */
    private int mUnit;
    private boolean isAllRunTypeHasGps;

    public CustomWorkoutsListAdapter(WorkoutHeadViewHolder holder) {
        mHeadHolder = holder;
    }


    public void setUnit(int unit) {
        mUnit = unit;
    }

    public void setOnWorkoutItemClickListener(WorkoutBaseViewHolder.OnWorkoutItemClickListener listener) {
        mDelegateListener = listener;
    }

    /**
     * Stores the list without any notify call, so the caller must refresh the adapter before the
     * new data shows.
     */
    public void setData(List<WorkoutDetailModel> data) {
        mWorkoutDetailList = data;
    }

    public void delete(WorkoutDetailModel model) {
        // Scans positions after the header and removes the first record that equals model. If
        // nothing matches, the list is left unchanged. The list must support remove.
        for (int i = getOffset(); i < getItemCount(); i++) {
            WorkoutDetailModel tempModel = getItem(i);
            if (tempModel.equals(model)) {
                removeItem(i);
                break;
            }
        }
    }

    public void setIsL38IP(boolean isL38IP) {
        this.isL38IP = isL38IP;
    }

    public void setAllRunTypeHasGps(boolean allRunTypeHasGps) {
        isAllRunTypeHasGps = allRunTypeHasGps;
    }

    private void removeItem(int position) {
        // Converts the adapter position to a list index, then notifies with the adapter position
        // so the header row stays put. For example, with a header, position 3 removes list index
        // 2.
        mWorkoutDetailList.remove(position - getOffset());
        notifyItemRemoved(position);
    }

    public WorkoutDetailModel getItem(int position) {
        return mWorkoutDetailList.get(position - getOffset());
    }

    @Override
    public int getItemViewType(int position) {
        if (0 == position) {
            return TYPE_HEAD;
        }

        // Checks run in order, so a type matched by several helpers takes the first match: step,
        // then weight, then other, then device-recorded indoor. Anything else uses the distance
        // holder.
        WorkoutDetailModel model = getItem(position);
        int logType = model.getType();
        if (WorkoutTypeUtil.isHasStepType(logType)) {
            return TYPE_STEP;
        } else if (WorkoutTypeUtil.isWeightType(logType)) {
            return TYPE_WEIGHT;
        } else if (WorkoutTypeUtil.isOtherType(logType)) {
            return TYPE_OTHER;
        } else if (WorkoutTypeUtil.isInDoorType(logType) && model.isFromDevice()) {
            return TYPE_NO_DISTANCE;
        }
        return TYPE_DISTANCE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEAD) {
            // Returns the caller's single header instance, since the list has only one header row.
            holder = mHeadHolder;
        } else {
            WorkoutBaseViewHolder itemHolder;
            if (viewType == TYPE_DISTANCE) {
                itemHolder = new WorkoutDistanceViewHolder(parent);
            } else if (viewType == TYPE_STEP) {
                itemHolder = new WorkoutStepViewHolder(parent);
            } else if (viewType == TYPE_WEIGHT) {
                itemHolder = new WorkoutWeightViewHolder(parent);
            } else if (viewType == TYPE_NO_DISTANCE) {
                itemHolder = new WorkoutBaseDistanceViewHolder(parent);
            } else {
                itemHolder = new WorkoutOtherViewHolder(parent);
            }
            holder = itemHolder;
            // Each item holder gets the listener current at its creation. Setting a new listener
            // later does not reach holders that already exist.
            itemHolder.setOnWorkoutItemClickListener(mDelegateListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        // Only WorkoutBaseViewHolder instances are bound; any other holder is left as it is.
        if (baseHolder instanceof WorkoutBaseViewHolder) {
            WorkoutBaseViewHolder holder = (WorkoutBaseViewHolder) baseHolder;
            int type = getItemViewType(position);
            WorkoutDetailModel model = getItem(position);
            // Step and device-indoor rows share the distance binding through a cast to
            // WorkoutBaseDistanceViewHolder, so their holder classes must extend it. TYPE_OTHER
            // reaches the last branch.
            if (type == TYPE_DISTANCE || type == TYPE_STEP || type == TYPE_NO_DISTANCE) {
                ((WorkoutBaseDistanceViewHolder) holder).bindData(model, mUnit);
            } else if (type == TYPE_WEIGHT) {
                ((WorkoutWeightViewHolder) baseHolder).bindData(model, mUnit);
            } else {
                ((WorkoutOtherViewHolder) baseHolder).bindData(model);
            }
            // The map button is set on every bind, so a recycled row never keeps the visibility
            // from the record it showed before.
            holder.setMapButtonVisible(isShowMap(model));
        }
    }

    /**
     * Only device records with GPS data can show a map. Among those, isAllRunTypeHasGps is checked
     * first, then isL38IP, and only when both are false does the outdoor-type test decide.
     */
    private boolean isShowMap(WorkoutDetailModel model) {
        // 设备同步且含有 GPS 数据
        if (model.isFromDevice() && model.isHasGpsData()) {
            if (isAllRunTypeHasGps) {
                // 按距离类型判断
                return WorkoutTypeUtil.isDistanceType(model.getType());
            } else if (isL38IP) {
                // L38IP 所有带 GPS 的记录都显示地图
                return true;
            } else {
                // 找WORKOUT_TYPE_OUT_DOOR_RUN类型
                return WorkoutTypeUtil.isOutDoorType(model.getType());
            }
        }
        return false;
    }

    private int getOffset() {
        // 1 with a header and 0 without. Every conversion from position to list index subtracts
        // this.
        return mHeadHolder != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // Counts the header slot plus the records. A null list counts as zero, so a header with no
        // data gives a count of 1.
        int size = getOffset();
        size += mWorkoutDetailList == null ? 0 : mWorkoutDetailList.size();
        return size;
    }
}
