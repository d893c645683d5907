/*
 * Lists the activity summary cards, one per ActivityItemViewModel, each showing a title and a
 * progress view with icon, goal, value and unit. The model's active type picks the title string
 * and icon through two switches covering types 1 to 7, and any other type throws. The temperature
 * type replaces the progress ratio with a full colored bar and a status tip, while every other
 * type shows its own progress. Clicks on a card go to the optional OnItemSafeClickListener with
 * the card's adapter position.
 */
package cn.selnorex.p03a.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.interfaces.OnItemSafeClickListener;
import cn.selnorex.p03a.ui.custom.CustomSportProgressView;
import cn.selnorex.p03a.utils.TemperatureUtil;
import cn.selnorex.presenter.mode.ActivityItemViewModel;
import cn.selnorex.presenter.mode.ActivityTemperatureItemViewModel;
import cn.selnorex.presenter.repositoty.ActiveRepository;

import java.util.List;

public class ActivitySportAdapter extends RecyclerView.Adapter<ActivitySportAdapter.ViewHolder> {

    private List<ActivityItemViewModel> mViewModelList;
    private OnItemSafeClickListener     mListener;

    public void setData(List<ActivityItemViewModel> viewModelList) {
        mViewModelList = viewModelList;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemSafeClickListener listener) {
        mListener = listener;
    }

    @Override
    public ActivitySportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_activity_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ActivitySportAdapter.ViewHolder holder, int position) {
        ActivityItemViewModel viewModel = mViewModelList.get(position);
        holder.initView(viewModel);
    }

    @Override
    public int getItemCount() {
        return mViewModelList == null ? 0 : mViewModelList.size();
    }

    /**
     * Maps active type to title string: 1 steps, 2 distance, 3 calories, 4 active minutes, 5
     * sleep, 6 water, 7 body temperature. The codes match getIconResId, so a new type must be
     * added to both.
     */
    private int getTitleResId(int type) {
        switch (type) {
            case 1:
                return R.string.s_steps;
            case 2:
                return R.string.s_distance;
            case 3:
                return R.string.s_calories;
            case 4:
                return R.string.s_active_min;
            case 5:
                return R.string.s_sleep;
            case 6:
                return R.string.s_water;
            case 7:
                return R.string.s_body_temperature;
            default:
                throw new RuntimeException("unExcepted type!");
        }
    }

    /**
     * Same type codes as getTitleResId, mapped to grey icons; unknown codes throw.
     */
    private int getIconResId(int type) {
        switch (type) {
            case 1:
                return R.mipmap.steps_grey;
            case 2:
                return R.mipmap.distance_grey;
            case 3:
                return R.mipmap.calories_grey;
            case 4:
                return R.mipmap.active_minutes_grey;
            case 5:
                return R.mipmap.sleep_grey;
            case 6:
                return R.mipmap.water_grey;
            case 7:
                return R.mipmap.ic_activity_temperature_grey;
            default:
                throw new RuntimeException("unExcepted type!");
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView;

        CustomSportProgressView progressView;

        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_customActivityList_text);
            progressView = itemView.findViewById(R.id.cspv_customActivityList_progress);
            itemView.setOnClickListener(this);
        }

        /**
         * Sets title, icon, goal, value and unit first, then adjusts the progress view by type.
         */
        void initView(ActivityItemViewModel viewModel) {
            titleView.setText(getTitleResId(viewModel.getActiveType()));
            progressView.setImageResourceId(getIconResId(viewModel.getActiveType()));
            progressView.setGoalText(viewModel.getGoalText());
            progressView.setValueText(viewModel.getValueText());
            progressView.setUnit(viewModel.getUnitText());
            // 7: 体温
            if (viewModel.getActiveType() == ActiveRepository.TEMPERATURE) {
                // A temperature-type model is expected to be an ActivityTemperatureItemViewModel;
                // any other class here would throw ClassCastException.
                ActivityTemperatureItemViewModel model = (ActivityTemperatureItemViewModel) viewModel;
                progressView.setShowRatioText(false);
                progressView.setNeedGoalPrefix(false);
                // The value and its unit give a status, and that status picks both the bar color
                // and the tip string.
                int temperatureStatus = TemperatureUtil.getTemperatureStatus(model.getValue(), model.getUnit());
                int colorId = TemperatureUtil.getColorIdByTemperatureScope(temperatureStatus);
                int stringResId = TemperatureUtil.getScopeStringIdByTemperatureScope(temperatureStatus);
                // A string id of 0 or less means no tip, and empty text is used instead.
                String tips = stringResId > 0 ? itemView.getContext().getString(stringResId) : "";
                progressView.setColor(ContextCompat.getColor(itemView.getContext(), colorId));
                // The bar is filled to 100 so only its color carries meaning, and the goal text
                // set above is replaced by the tip.
                progressView.setProgress(100);
                progressView.setGoalText(tips);
            } else {
                // Both flags and the progress are set again in this branch because holders are
                // reused, and a view last bound to temperature would otherwise keep those
                // settings.
                progressView.setShowRatioText(true);
                progressView.setNeedGoalPrefix(true);
                progressView.setProgress(viewModel.getProgress());
            }
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The position may be RecyclerView.NO_POSITION while the row is being removed; it
                // is passed on unchanged.
                mListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

}
