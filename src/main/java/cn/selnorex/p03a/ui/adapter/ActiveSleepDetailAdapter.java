/*
 * Shows sleep detail with a fixed head row at position 0, a fixed total row at position 1, and one
 * ActiveSleepItemVH row per SportItemViewModel after them. The two fixed holders are built outside
 * and handed in. onCreateViewHolder returns those same instances, and only data rows are bound
 * here. Position p from 2 upward maps to list index p - 2.
 */
package cn.selnorex.p03a.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.ui.adapter.viewHolder.ActiveSleepHeadViewHolder;
import cn.selnorex.p03a.ui.adapter.viewHolder.ActiveSleepItemVH;
import cn.selnorex.p03a.ui.adapter.viewHolder.ActiveSleepTotalViewHolder;
import cn.selnorex.presenter.mode.SportItemViewModel;

import java.util.List;

/**
 * 类用途：睡眠详情界面 adapter
 */
public class ActiveSleepDetailAdapter extends RecyclerView.Adapter {

    private final static int TYPE_HEAD         = 1;
    private final static int TYPE_TOTAL        = 2;
    private final static int TYPE_ITEM_NORMAL  = 3;

    private ActiveSleepHeadViewHolder  mHeadHolder; // 运动头部vh
    private ActiveSleepTotalViewHolder mTotalHolder; // 运动总数vh

    private List<SportItemViewModel> mData;

    public ActiveSleepDetailAdapter(ActiveSleepHeadViewHolder headViewHolder,
        ActiveSleepTotalViewHolder totalViewHolder) {
        this.mHeadHolder = headViewHolder;
        this.mTotalHolder = totalViewHolder;
    }

    public void setData(List<SportItemViewModel> data) {
        this.mData = data;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than head or total gets a new item holder.
        switch (viewType) {
            case TYPE_HEAD:
                return mHeadHolder;
            case TYPE_TOTAL:
                return mTotalHolder;
            case TYPE_ITEM_NORMAL:
            default:
                return new ActiveSleepItemVH(parent);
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
        return TYPE_ITEM_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Head and total rows are left unbound.
        switch (type) {
            case TYPE_ITEM_NORMAL:
                ActiveSleepItemVH viewHolder = (ActiveSleepItemVH) holder;
                SportItemViewModel viewModel = getItemData(position);
                viewHolder.bindData(viewModel);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The two fixed rows always count, so a null list still yields 2 rows and a list of 4
        // yields 6.
        int size = 2;
        if (mData == null) {
            return size;
        } else {
            return mData.size() + size;
        }
    }

    private SportItemViewModel getItemData(int position) {
        // Position 2 reads index 0, the first list item.
        return mData.get(position - 2);
    }
}
