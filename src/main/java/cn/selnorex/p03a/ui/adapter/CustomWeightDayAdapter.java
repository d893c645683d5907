/*
 * Lists day entries as rows showing a date, a weekday or "today" label, the value and its unit,
 * plus a delete label. setData swaps the list and refreshes all rows, and a null list yields none.
 * Delete taps arrive through OnFastClickListener's onSafeClick. They pass the row's position and
 * item to the listener set by setItemClickListener.
 */
package cn.selnorex.p03a.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.touch.OnFastClickListener;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.mode.ActivityDetailListItem;

import java.util.List;

public class CustomWeightDayAdapter extends RecyclerView.Adapter<CustomWeightDayAdapter.ViewHolder> {

    private List<ActivityDetailListItem> activityDetailListItemList;
    private Context context;
    private OnItemClickListener callBack;

    public CustomWeightDayAdapter(Context context) {
        this.context = context;
    }

    /**
     * A chainable setter. Until a listener is set, delete taps do nothing.
     */
    public CustomWeightDayAdapter setItemClickListener(OnItemClickListener listener) {
        callBack = listener;
        return this;
    }

    public void setData(List<ActivityDetailListItem> activityDetailListItemList) {
        this.activityDetailListItemList = activityDetailListItemList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_weight_day_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(activityDetailListItemList.get(position));
    }

    @Override
    public int getItemCount() {
        return activityDetailListItemList == null ? 0 : activityDetailListItemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_date;
        TextView tv_del;
        TextView tv_value;
        TextView tv_unit;
        TextView tv_today;

        ViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_customWaterDay_date);
            tv_today = itemView.findViewById(R.id.tv_customWaterDay_today);
            tv_del = itemView.findViewById(R.id.tv_customWaterDay_del);
            tv_unit = itemView.findViewById(R.id.tv_customWaterDay_unit);
            tv_value = itemView.findViewById(R.id.tv_customWaterDay_value);
            // The delete tap is handled in onSafeClick, the callback that OnFastClickListener
            // exposes in place of onClick.
            tv_del.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onSafeClick(View v) {
                    if (callBack != null) {
                        // The position is read when tapped, so it matches the current list. A row
                        // being removed or laid out gives NO_POSITION and the tap is ignored.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        callBack.onClick(position, activityDetailListItemList.get(position));
                    }
                }
            });
        }

        void bindData(ActivityDetailListItem model) {
            // The date is hidden when the week label equals the localized "today" string or the
            // item has no date, so today's row shows only its label. model.week must be non-null
            // because equals is called on it.
            tv_date.setVisibility(model.week.equals(UIUtil.getString(R.string.s_today)) || TextUtils.isEmpty(model.date) ? View.GONE : View.VISIBLE);
            // The date pattern comes from a string resource, so it follows the app's resource
            // locale. getDisplayDate formats the item's date with that pattern.
            String string = itemView.getContext().getString(R.string.s_time_format_mmm_dd);
            tv_date.setText(model.getDisplayDate(string));
            tv_today.setText(model.week);
            tv_value.setText(model.value);
            tv_unit.setText(model.unit);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position, ActivityDetailListItem model);
    }
}
