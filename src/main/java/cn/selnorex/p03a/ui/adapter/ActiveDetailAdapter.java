/*
 * Shows a detail list whose first two rows are fixed head and total views and whose remaining rows
 * each show one SportItemViewModel from the list given to setData. Row position p from 2 upward
 * reads mData at index p - 2, and the count is the list size plus 2, so the two fixed rows still
 * appear with null data. The optional listener decides, each time a row type is asked for, whether
 * data rows use the plain holder or the one with a delete button. It also receives delete clicks
 * with both the adapter position and the matching model.
 */
package cn.selnorex.p03a.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.adapter.viewHolder.ActiveHeadViewHolder;
import cn.selnorex.p03a.ui.adapter.viewHolder.ActiveItemViewHolder;
import cn.selnorex.p03a.ui.adapter.viewHolder.ActiveTotalViewHolder;
import cn.selnorex.p03a.ui.touch.OnFastClickListener;
import cn.selnorex.presenter.mode.SportItemViewModel;

import java.util.List;

/**
 * 类用途：运动数据详情界面 adapter
 */
public class ActiveDetailAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final static int TYPE_HEAD                         = 1;
    private final static int TYPE_TOTAL                        = 2;
    private final static int TYPE_ITEM_NORMAL                  = 3;
    private final static int TYPE_ITEM_DELETABLE               = 4;

    /**
     * Created outside and handed in; onCreateViewHolder returns these same instances, and this
     * adapter never binds data into them.
     */
    private ActiveHeadViewHolder               mHeadHolder; // 运动头部vh
    private ActiveTotalViewHolder              mTotalHolder; // 运动总数vh

    private List<SportItemViewModel> mData;

    private OnActiveDetailListener mListener;

    public interface OnActiveDetailListener {
        /**
         * 是否显示删除功能
         */
        boolean isDeleteAble();

        /**
         * 删除列表数据
         */
        void onActiveItemDelete(int position, SportItemViewModel viewModel);
    }

    public ActiveDetailAdapter(ActiveHeadViewHolder headViewHolder, ActiveTotalViewHolder totalViewHolder) {
        this.mHeadHolder = headViewHolder;
        this.mTotalHolder = totalViewHolder;
    }

    /**
     * Stores the list itself and rebuilds every row; rows also pick up a changed delete setting
     * only when they are rebuilt, for example through this call.
     */
    public void setData(List<SportItemViewModel> data) {
        this.mData = data;
        this.notifyDataSetChanged();
    }

    public void setOnActiveDetailListener(OnActiveDetailListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Head and total types occur only at positions 0 and 1, so each supplied holder serves
        // exactly one row.
        switch (viewType) {
            case TYPE_HEAD:
                return mHeadHolder;
            case TYPE_TOTAL:
                return mTotalHolder;
            case TYPE_ITEM_DELETABLE:
                return new DeleteAbleViewHolder(parent);
            case TYPE_ITEM_NORMAL:
            default:
                return new ActiveItemViewHolder(parent);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        }
        if (position == 1) {
            return TYPE_TOTAL;
        }
        // Checked on every call, so all data rows switch type together when isDeleteAble changes.
        if (mListener != null && mListener.isDeleteAble()) {
            return TYPE_ITEM_DELETABLE;
        }
        return TYPE_ITEM_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Head and total rows fall through with nothing bound.
        switch (type) {
            case TYPE_ITEM_NORMAL:
                ActiveItemViewHolder viewHolder = (ActiveItemViewHolder) holder;
                SportItemViewModel viewModel = getItemData(position);
                viewHolder.bindData(viewModel);
                break;
            case TYPE_ITEM_DELETABLE:
                DeleteAbleViewHolder deleteAbleViewHolder = (DeleteAbleViewHolder) holder;
                SportItemViewModel model = getItemData(position);
                deleteAbleViewHolder.bindData(model);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 items give 5 rows, with data at positions 2 to 4.
        int size = 2;
        if (mData == null) {
            return size;
        } else {
            return mData.size() + size;
        }
    }

    private SportItemViewModel getItemData(int position) {
        // Subtracts the two fixed rows, e.g. position 4 reads index 2.
        return mData.get(position - 2);
    }

    class DeleteAbleViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date; // 日期
        TextView tv_value; // 数据
        TextView tv_del; // 删除

        DeleteAbleViewHolder(ViewGroup parent) {
            // Inflates the water-day list row layout and keeps its date, value and delete views.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_water_day_list, parent, false));
            tv_date = itemView.findViewById(R.id.tv_customWaterDay_date);
            tv_value = itemView.findViewById(R.id.tv_customWaterDay_value);
            tv_del = itemView.findViewById(R.id.tv_customWaterDay_del);
            tv_del.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onSafeClick(View v) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        // Skips clicks on a row that has left the adapter or awaits layout, where
                        // no position exists.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The listener gets the raw adapter position, still offset by 2, together
                        // with the model at position - 2, e.g. position 3 and mData index 1.
                        mListener.onActiveItemDelete(position, getItemData(position));
                    }
                }
            });
        }

        void bindData(SportItemViewModel data) {
            tv_date.setText(data.getDate());
            tv_value.setText(data.getValueText());
        }
    }
}
