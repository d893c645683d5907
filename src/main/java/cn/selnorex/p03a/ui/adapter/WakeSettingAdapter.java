/*
 * Shows a fixed set of ready-made view holders, one per row, in the order given to the
 * constructor. getItemViewType returns the position, so onCreateViewHolder hands back the holder
 * stored at that index. onBindViewHolder has nothing to bind.
 */
package cn.selnorex.p03a.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class WakeSettingAdapter extends RecyclerView.Adapter {
    private RecyclerView.ViewHolder[] mViewHolders;

    public WakeSettingAdapter(RecyclerView.ViewHolder... viewHolders) {
        mViewHolders = viewHolders;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType equals the position, so each stored holder serves exactly one row, and no
        // holder instance is created here.
        return mViewHolders[viewType];
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {}

    @Override
    public int getItemCount() {
        // Null, for example when null is passed as the array, gives zero rows.
        return mViewHolders == null ? 0 : mViewHolders.length;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
