/*
 * Lists one day's individual temperature readings. Each row shows a date and a time built from the
 * reading's timestamp, the value with its unit text, a status icon, and a colored warning bar for
 * some levels. TemperatureUtil maps value and unit to an int status scope. That one scope then
 * picks the background of both the bar and the value frame, the status text and the status image,
 * so all parts of a row agree.
 */
package cn.selnorex.p03a.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.utils.TemperatureUtil;
import cn.selnorex.presenter.mode.TemperatureDetailListItem;
import cn.selnorex.presenter.util.UnitTextUtil;
import cn.selnorex.presenter.util.TimeFormatter;

import java.util.List;

public class TemperatureOneDayDetailAdapter extends RecyclerView.Adapter<TemperatureOneDayDetailAdapter.ViewHolder> {
    private static final String TAG = "TemperatureOneDayDetailAdapter";

    private Context context;

    /**
     * Null until setData is called, in which case getItemCount reports 0 rows.
     */
    private List<TemperatureDetailListItem> activityDetailListItemList;

    public TemperatureOneDayDetailAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TemperatureDetailListItem> activityDetailListItemList) {
        this.activityDetailListItemList = activityDetailListItemList;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ViewHolder vh = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_temperature_detail_list, viewGroup, false));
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
        TextView tvDate1;
        TextView tvDate2;
        LinearLayout llWarn;
        AppCompatImageView imgWarn;
        FrameLayout flValue;
        TextView tvStatus;
        TextView tvValue;
        AppCompatImageView imgStatus;


        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate1 = (TextView) itemView.findViewById(R.id.tv_date_1);
            tvDate2 = (TextView) itemView.findViewById(R.id.tv_date_2);
            llWarn = (LinearLayout) itemView.findViewById(R.id.ll_warn);
            imgWarn = (AppCompatImageView) itemView.findViewById(R.id.img_warn);
            flValue = (FrameLayout) itemView.findViewById(R.id.fl_value);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvValue = (TextView) itemView.findViewById(R.id.tv_value);
            imgStatus = (AppCompatImageView) itemView.findViewById(R.id.img_status);
        }

        void init(final TemperatureDetailListItem item) {
            // timeStamp is multiplied to turn seconds into milliseconds. The 1000L forces long
            // math, so 1,700,000,000 s becomes 1,700,000,000,000 ms without int overflow.
            String date = TimeFormatter.formatString(context.getString(R.string.s_time_format_mm_dd1), item.timeStamp * 1000L);
            String time = TimeFormatter.formatString(context.getString(R.string.s_time_format_hh_mm_a), item.timeStamp * 1000L);
            // A null format result is shown as empty text, and the same applies to the time below.
            tvDate1.setText(date == null ? "" : date);
            tvDate2.setText(time == null ? "" : time);

            int temperatureScope = TemperatureUtil.getTemperatureStatus(item.value, item.unit);
            int backgroundId = TemperatureUtil.getBackgroundIdByTemperatureScope(temperatureScope);

            // The warning bar and the value frame share one background, so both take the scope's
            // color.
            llWarn.setBackgroundResource(backgroundId);
            flValue.setBackgroundResource(backgroundId);

            // status 2 and 1 show the warning bar; only status 2 shows the warning icon
            if (temperatureScope == 2 || temperatureScope == 1) {

                int scopeTextId = TemperatureUtil.getScopeStringIdByTemperatureScope(temperatureScope);

                // Visibility is set in both branches because holders are recycled. A row that
                // follows a scope 2 row would otherwise keep its warning icon.
                if (temperatureScope == 2) {
                    imgWarn.setVisibility(View.VISIBLE);
                } else {
                    imgWarn.setVisibility(View.GONE);
                }
                tvStatus.setText(context.getString(scopeTextId));
                llWarn.setVisibility(View.VISIBLE);
            } else {
                // Any scope other than 1 or 2 hides the whole warning bar, including its icon and
                // text.
                llWarn.setVisibility(View.GONE);
            }

            String unitText = context.getString(UnitTextUtil.getTemperatureUnitTextResId(item.unit));
            // Formats to one decimal using the default locale, so 36.47 becomes "36.5", and some
            // locales use a comma. The unit text is appended with no space.
            String valueText = String.format("%.1f", Float.valueOf(item.value)) + unitText;
            tvValue.setText(valueText);

            int statusImgId = TemperatureUtil.getStatusResIdByTemperatureScope(temperatureScope);
            // The status image is set for every scope, including those that hide the warning bar.
            imgStatus.setImageResource(statusImgId);
        }
    }


}
