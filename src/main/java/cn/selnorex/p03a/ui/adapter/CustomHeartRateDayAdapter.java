/*
 * Shows a list of ActivityDetailListItem entries in a RecyclerView, with one row per item showing
 * its date and value text. The Context given to the constructor inflates each row. setData stores
 * the caller's list and redraws every row. Until setData is called the list is null and the
 * adapter reports zero rows.
 */
package cn.selnorex.p03a.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;
import cn.selnorex.presenter.mode.ActivityDetailListItem;

import java.util.List;

public class CustomHeartRateDayAdapter extends RecyclerView.Adapter<CustomHeartRateDayAdapter.ViewHolder> {

    private List<ActivityDetailListItem> activityDetailListItemList;
    private Context context;

    public CustomHeartRateDayAdapter(Context context) {
        this.context = context;
    }


    /**
     * Replaces the whole list and asks RecyclerView to rebind all rows. Later changes made to the
     * same list object show only after another setData or notify call.
     */
    public void setData(List<ActivityDetailListItem> activityDetailListItemList) {
        this.activityDetailListItemList = activityDetailListItemList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_heart_rate_day_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.init(activityDetailListItemList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never calls onBindViewHolder before setData
        // has supplied a list.
        return activityDetailListItemList == null ? 0 : activityDetailListItemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_date;
        TextView tv_value;

        ViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_customHeartRateDay_date);
            tv_value = itemView.findViewById(R.id.tv_customHeartRateDay_value);
        }

        /**
         * Copies the item's value and date strings straight into the two text views. Nothing is
         * formatted here.
         */
        void init(ActivityDetailListItem mode) {
            tv_value.setText(mode.value);
            tv_date.setText(mode.date);
        }
    }
}
