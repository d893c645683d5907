/*
 * Shows a city time zone list where each CityTimeZoneItem is either a city or country row or a
 * smaller letter heading row. Each row's height, text size and background follow the item's flags,
 * and a selected city row is drawn in the selection color. Tapping a row passes the item's iata
 * value to the optional listener in an Object array. It then marks only that row as selected and
 * redraws the whole list.
 */
package cn.selnorex.p03a.ui.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.GlobalApplication;
import cn.selnorex.p03a.R;
import cn.selnorex.p03a.interfaces.OnClickListener;
import cn.selnorex.p03a.model.CityTimeZoneItem;
import cn.selnorex.p03a.utils.UIUtil;

import java.util.List;

public class CityTimeZoneAdapter extends RecyclerView.Adapter<CityTimeZoneAdapter.ViewHolder> {

    private OnClickListener            listener;
    private List<CityTimeZoneItem>     cityTimeZoneItemList;

    public CityTimeZoneAdapter(List<CityTimeZoneItem> cityTimeZoneItemList) {
        this.cityTimeZoneItemList = cityTimeZoneItemList;
    }

    public void setData(List<CityTimeZoneItem> cityTimeZoneItemList) {
        this.cityTimeZoneItemList = cityTimeZoneItemList;
        notifyDataSetChanged();
    }

    public CityTimeZoneAdapter setItemClickListener(OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public CityTimeZoneAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_city_time_zone_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CityTimeZoneAdapter.ViewHolder holder, int position) {
        // The holder reads its own item through getAdapterPosition rather than this position
        // argument.
        holder.init();
    }

    @Override
    public int getItemCount() {
        return cityTimeZoneItemList == null ? 0 : cityTimeZoneItemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_city;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_city = itemView.findViewById(R.id.tv_customCityTimeZone_city);
        }

        private void init() {
            final CityTimeZoneItem item = cityTimeZoneItemList.get(getAdapterPosition());
            tv_city.setText(item.content);
            ViewGroup.LayoutParams layoutParams = tv_city.getLayoutParams();
            // City or country rows are 60 dp high and letter rows 20 dp.
            layoutParams.height = UIUtil.dp2px(GlobalApplication.getContext(), item.isCityCountry ? 60F : 20F);
            tv_city.setLayoutParams(layoutParams);
            // Letter rows always use the heading color; city rows use the selection color only
            // while isSelect is set.
            int colorResId = item.isCityCountry ? (item.isSelect ? R.color.colorUnitSelect : R.color.colorBackgroundLight) : R.color.colorCityTimeZoneLetterBG;
            tv_city.setBackgroundColor(UIUtil.getColor(colorResId));

            tv_city.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.isCityCountry ? 16F : 12F);
            tv_city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener runs before the selection changes.
                        listener.onClick(new Object[]{item.iata});
                    }
                    updateSelect(getAdapterPosition());
                }
            });
        }
    }

    private void updateSelect(int position) {
        // Sets isSelect true for the given position and false for every other item, so at most one
        // item is selected, and a tap on a letter row clears any city selection. Example: tapping
        // position 3 leaves only item 3 selected.
        for (int i = 0; i < cityTimeZoneItemList.size(); i++) {
            CityTimeZoneItem model = cityTimeZoneItemList.get(i);
            model.isSelect = (position == i);
        }
        notifyDataSetChanged();
    }

}
