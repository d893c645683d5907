/*
 * Lists SportItemViewModel entries as day rows with a date, a value and a delete label, and
 * forwards delete taps to an optional listener. The Context from the constructor inflates rows,
 * and setData replaces the list and refreshes all rows. A delete tap reports the row's current
 * adapter position together with its model. This adapter removes nothing itself.
 */
package cn.selnorex.p03a.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;
import cn.selnorex.presenter.mode.SportItemViewModel;

import java.util.List;

public class CustomWaterDayAdapter extends RecyclerView.Adapter<CustomWaterDayAdapter.ViewHolder> {

    private List<SportItemViewModel> activityDetailListItemList;
    private Context context;
    private OnItemClickListener callBack;

    public CustomWaterDayAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the adapter so the call can be chained after the constructor. With no listener set,
     * delete taps do nothing.
     */
    public CustomWaterDayAdapter setItemClickListener(OnItemClickListener listener) {
        callBack = listener;
        return this;
    }

    public void setData(List<SportItemViewModel> activityDetailListItemList) {
        this.activityDetailListItemList = activityDetailListItemList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_water_day_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(activityDetailListItemList.get(position));
    }

    @Override
    public int getItemCount() {
        return activityDetailListItemList == null ? 0 : activityDetailListItemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_date;
        TextView tv_del;
        TextView tv_value;

        ViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_customWaterDay_date);
            tv_del = itemView.findViewById(R.id.tv_customWaterDay_del);
            tv_value = itemView.findViewById(R.id.tv_customWaterDay_value);
            tv_del.setOnClickListener(this);
        }

        void bindData(SportItemViewModel model) {
            tv_date.setText(model.getDate());
            tv_value.setText(model.getValueText());
        }

        @Override
        public void onClick(View v) {
            // Only the delete label has this holder as its click listener, so the switch handles
            // just that one id.
            switch (v.getId()) {
                case R.id.tv_customWaterDay_del:
                    if (callBack != null) {
                        // The position is read at tap time rather than bind time, so it stays
                        // correct after inserts or removals. RecyclerView returns NO_POSITION
                        // while the row is being removed or laid out, and the tap is dropped then.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            break;
                        }
                        callBack.onClick(position, activityDetailListItemList.get(position));
                    }
                    break;
            }
        }
    }

    public interface OnItemClickListener {
        void onClick(int position, SportItemViewModel model);
    }

}
