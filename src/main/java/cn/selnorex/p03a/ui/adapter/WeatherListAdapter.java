/*
 * Shows weather cities as rows, each with a radio-style marker, a name and a delete button. The
 * chosen city is held in each CityMode's selected flag rather than in the adapter;
 * getSelectedPosition scans for it and setSelectedPosition moves it. Row and delete taps go
 * through OnFastClickListener and reach ItemTouchCallBack as adapter positions. setSelectedCity
 * treats index 0 as the current-location entry.
 */
package cn.selnorex.p03a.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.touch.OnFastClickListener;
import cn.selnorex.presenter.debug.Assert;
import cn.selnorex.presenter.mode.CityMode;

import java.util.List;

public class WeatherListAdapter extends RecyclerView.Adapter<WeatherListAdapter.ViewHolder>
{
    public interface ItemTouchCallBack
    {
        void onItemClick(int position);

        void onItemDeleteClick(int position);
    }

    private List<CityMode>   mCityModes;
    private ItemTouchCallBack mTouchCallBack;

    public void setData(List<CityMode> cityModel)
    {
        this.mCityModes = cityModel;
        notifyDataSetChanged();
    }

    public void setItemTouchCallBack(ItemTouchCallBack callBack)
    {
        this.mTouchCallBack = callBack;
    }

    public CityMode getItem(int position)
    {
        return mCityModes.get(position);
    }

    /**
     * Returns the first flagged index, or 0 when none is flagged. The list must already be set,
     * since only getItemCount treats null as empty.
     */
    public int getSelectedPosition()
    {
        for (int i = 0; i < mCityModes.size(); i++)
        {
            if (getItem(i).isSelected())
            {
                return i;
            }
        }
        return 0;
    }

    public void setSelectedPosition(int position)
    {
        // Example: with row 2 selected, setSelectedPosition(4) clears row 2, flags row 4 and
        // rebinds both. Passing the row that is already selected clears it and then re-flags it,
        // so it stays selected.
        int selectedPosition = getSelectedPosition();
        getItem(selectedPosition).setSelected(false);
        getItem(position).setSelected(true);
        notifyItemChanged(selectedPosition);
        notifyItemChanged(position);
    }

    public void setSelectedCity(CityMode cityModel)
    {
        if (cityModel == null)
        {
            return;
        }
        // The current-location city is always mapped to row 0, without comparing keys.
        if (cityModel.isCurrentLocationType())
        {
            setSelectedPosition(0);
        } else
        {
            // Each key match calls setSelectedPosition, so with duplicate keys the last match ends
            // up selected; with no match the selection stays as it was.
            for (int i = 1; i < mCityModes.size(); i++)
            {
                CityMode city = getItem(i);
                if (cityModel.getKey().equals(city.getKey()))
                {
                    setSelectedPosition(i);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void deletePosition(int position)
    {
        mCityModes.remove(position);
        // The check runs after removal. With 3 cities, deleting one leaves 2, so the whole list is
        // rebound and bindData hides every remaining delete button. With more cities left, only
        // the removal is animated.
        if (isCityListDeleteAble())
        {
            notifyItemRemoved(position);
        } else
        {
            notifyDataSetChanged();
        }
    }

    private boolean isCityListDeleteAble()
    {
        return mCityModes.size() > 2;
    }

    private void checkDebugPosition(int position)
    {
        Assert.assertDebug((position >= 0) && (position < mCityModes.size()));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int customType) {
        int layout = R.layout.custom_weather_city_list;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int customType) {
        // customType here carries the row position.
        holder.bindData(mCityModes.get(customType), isItemSelected(customType));
    }

    private boolean isItemSelected(final int currentPosition)
    {
        checkDebugPosition(currentPosition);
        return getItem(currentPosition).isSelected();
    }

    @Override
    public int getItemCount() {
        return mCityModes == null ? 0 : mCityModes.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView radioView;
        TextView cityTextView;
        TextView delView;

        public ViewHolder(View itemView)
        {
            super(itemView);
            radioView = itemView.findViewById(R.id.tv_customWeatherCity_radio);
            cityTextView = itemView.findViewById(R.id.tv_customWeatherCity_city_name);
            delView = itemView.findViewById(R.id.tv_customWeatherCity_del);
            OnFastClickListener blockClickListener = new OnFastClickListener()
            {
                @Override
                public void onSafeClick(View v)
                {
                    Assert.assertDebug(mTouchCallBack != null);
                    int viewId = v.getId();
                    int position = getAdapterPosition();
                    // Taps on a row with no adapter position, such as one being removed, are
                    // dropped.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if(viewId == R.id.tv_customWeatherCity_del){ // 删除
                        mTouchCallBack.onItemDeleteClick(position);
                    }else if(viewId == R.id.cl_customWeatherCity){ // 城市区域点击
                        mTouchCallBack.onItemClick(position);
                    }
                }
            };
            // One listener serves both the row and its delete button and tells them apart by view
            // ID. A row tap reaches onItemClick only if the row's root view has the ID
            // cl_customWeatherCity.
            itemView.setOnClickListener(blockClickListener);
            delView.setOnClickListener(blockClickListener);
        }

        void bindData(CityMode cityModel, boolean selected)
        {
            // The current-location entry shows a fixed string instead of its display text.
            String cityName = cityModel.isCurrentLocationType() ?
                    itemView.getContext().getString(R.string.s_your_city) : cityModel.getDisplayText();
            cityTextView.setText(cityName);
            radioView.setBackgroundResource(selected?R.mipmap.radio_on_style_1:R.mipmap.radio_off_style_1);
                // The delete button is hidden for the current-location entry and whenever two or
                // fewer cities remain.
                delView.setVisibility(cityModel.isCurrentLocationType() || !isCityListDeleteAble() ?
                        View.GONE : View.VISIBLE);
        }

    }

}
