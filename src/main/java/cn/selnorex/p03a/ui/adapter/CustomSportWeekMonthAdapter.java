/*
 * Lists SportItemViewModel entries for a week or month view, with one row per entry showing the
 * model's value text and date. Rows are inflated with the Context given to the constructor.
 * setData swaps in a new list and refreshes every row, and a null list yields no rows. Each row
 * also looks up a percentage progress view, but binding fills only the two text views.
 */
package cn.selnorex.p03a.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomPercentageProgressView;
import cn.selnorex.presenter.mode.SportItemViewModel;

import java.util.List;

public class CustomSportWeekMonthAdapter extends RecyclerView.Adapter<CustomSportWeekMonthAdapter.ViewHolder> {

    private List<SportItemViewModel> sportListItemList;
    private Context context;

    public CustomSportWeekMonthAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SportItemViewModel> sportListItemList){
        this.sportListItemList = sportListItemList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_sport_week_month_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // RecyclerView only asks for positions below getItemCount, so the list is non-null
        // whenever this runs.
        holder.bindData(sportListItemList.get(position));
    }

    @Override
    public int getItemCount() {
        return sportListItemList == null?0: sportListItemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CustomPercentageProgressView cppv_progress;
        TextView tv_value;
        TextView tv_today;

        ViewHolder(View itemView) {
            super(itemView);
            cppv_progress = itemView.findViewById(R.id.cppv_customSportWeekMonth_progress);
            tv_value = itemView.findViewById(R.id.tv_customSportWeekMonth_value);
            tv_today = itemView.findViewById(R.id.tv_customSportWeekMonth_today);
        }

        void bindData(SportItemViewModel model) {
            // The display text comes whole from getValueText, so any formatting or unit is decided
            // by the model rather than here.
            tv_value.setText(model.getValueText());
            tv_today.setText(model.getDate());
        }
    }
}
