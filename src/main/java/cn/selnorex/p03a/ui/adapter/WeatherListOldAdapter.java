/*
 * Lists saved city strings, each row with a 1-based number, the city's name, and delete and drag
 * controls. Both controls report through one OnClickListener. A delete tap passes the row's
 * adapter position, while touching the drag handle passes the ViewHolder itself.
 */
package cn.selnorex.p03a.ui.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.interfaces.OnClickListener;

import java.util.List;

public class WeatherListOldAdapter extends RecyclerView.Adapter<WeatherListOldAdapter.ViewHolder> {
    private List<String> cityList;
    private OnClickListener touchCallBack;

    public void setData(List<String> cityList){
        this.cityList = cityList;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter so calls can be chained.
     */
    public WeatherListOldAdapter setIconTouchCallBack(OnClickListener callBack){
        this.touchCallBack = callBack;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int customType) {
        int layoutResID = R.layout.custom_weather_city_list_old;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResID, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int customType) {
        // customType is the row position.
        holder.init(customType, cityList.get(customType));
    }

    @Override
    public int getItemCount() {
        return cityList == null ? 0 : cityList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnTouchListener
    {
        TextView tv_number, tv_city, tv_del, tv_drag;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_number = itemView.findViewById(R.id.tv_customWeatherCity_number);
            tv_city = itemView.findViewById(R.id.tv_customWeatherCity_city);
            tv_del = itemView.findViewById(R.id.tv_customWeatherCity_del);
            tv_drag = itemView.findViewById(R.id.tv_customWeatherCity_drag);
            tv_del.setOnClickListener(this);
            tv_drag.setOnTouchListener(this);
        }

        public void init(int position, String city){
            // Positions count from 0, so the first row is labelled 1.
            tv_number.setText(String.valueOf(position+1));
            // Only the part before the first "&" is shown: for example, "Oslo&x" shows "Oslo", and
            // a string without "&" is shown whole.
            tv_city.setText(city.split("&")[0]);
        }

        @Override
        public void onClick(View v) {
            if (touchCallBack != null)
                touchCallBack.onClick(getAdapterPosition());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // onTouch runs for every MotionEvent of a gesture, so the callback fires on down, on
            // each move and on up. Returning true consumes all of these events while a callback is
            // set.
            if(touchCallBack != null){
                touchCallBack.onClick(this);
                return true;
            }
            return false;
        }
    }
}
