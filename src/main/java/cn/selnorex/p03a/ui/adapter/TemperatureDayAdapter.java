/*
 * Shows one row per day of temperature data, with its date and its value followed by the unit.
 * Tapping a row opens TemperatureOneDayDetailUI through UIManager.INSTANCE.changeUI. The tap
 * passes the item's timeStamp in a Bundle under "key_timestamp". Rows whose value is empty or "--"
 * ignore taps.
 */
package cn.selnorex.p03a.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.activity.TemperatureOneDayDetailUI;
import cn.selnorex.presenter.mode.ActivityDetailListItem;

import java.util.List;

public class TemperatureDayAdapter extends RecyclerView.Adapter<TemperatureDayAdapter.ViewHolder> {

    private Context context;

    private List<ActivityDetailListItem> activityDetailListItemList;

    public TemperatureDayAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference. Null is allowed and gives zero rows.
     */
    public void setData(List<ActivityDetailListItem> activityDetailListItemList) {
        this.activityDetailListItemList = activityDetailListItemList;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the constructor's context rather than the parent's.
        ViewHolder vh = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_temperature_day_list, viewGroup, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.init(activityDetailListItemList.get(position));
    }

    @Override
    public int getItemCount() {
        return activityDetailListItemList == null ? 0 : activityDetailListItemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date, tv_value;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_customHeartRateDay_date);
            tv_value = (TextView) itemView.findViewById(R.id.tv_customHeartRateDay_value);
        }

        void init(final ActivityDetailListItem item) {

            // A null date is shown as empty text, so a recycled row does not keep another day's
            // date.
            tv_date.setText(item.date == null ? "" : item.date);
            // Joins value and unit with a single space. For example, value 36.5 and unit C show as
            // "36.5 C".
            tv_value.setText(item.value + " " + item.unit);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty value or the "--" placeholder means there is no reading for that
                    // day, so no detail screen opens.
                    if (TextUtils.isEmpty(item.value) || TextUtils.equals(item.value, "--")) {
                        return;
                    }

                    Bundle bundle = new Bundle();
                    // The detail screen receives this value under "key_timestamp" exactly as the
                    // item stores it.
                    bundle.putLong("key_timestamp", item.timeStamp);
                    UIManager.INSTANCE.changeUI(TemperatureOneDayDetailUI.class, bundle);
                }
            });

        }
    }


}
