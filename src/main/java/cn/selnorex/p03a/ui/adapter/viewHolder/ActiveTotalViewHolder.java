/*
 * Shows one activity summary card in a RecyclerView, with a day form and a week/month form in the
 * same layout. bindRangeDayData draws either a single progress value or, for the sleep type,
 * stacked sleep-stage arcs plus three stage labels and values. bindRangeWeekMonthData shows the
 * total, the average, unit text and a range label. Both bind methods start with
 * updateViewWithRangeType, which swaps only the day and week/month containers. The goal text and
 * sleep layout visibility are therefore set inside bindRangeDayData on each call.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomPercentageProgressView;
import cn.selnorex.p03a.utils.ActiveTitleUtil;
import cn.selnorex.p03a.utils.BusinessUtil;
import cn.selnorex.presenter.field.RangeType;
import cn.selnorex.presenter.mode.SportViewModel;
import cn.selnorex.presenter.util.TimeFormatter;

public class ActiveTotalViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.active_day_layout)
    View mDayLayout;
    @BindView(R.id.tv_activity_active_day_value)
    TextView mDayValueText;
    @BindView(R.id.tv_activity_active_today)
    TextView mCurrentDateTextView;
    @BindView(R.id.tv_activity_active_goal_tip)
    TextView mGoalText;
    @BindView(R.id.cppv_activity_active_progress)
    CustomPercentageProgressView mActiveProgressView;
    @BindView(R.id.tv_activity_active_sleep_layout)
    View mSleepLayout;

    @BindView(R.id.active_week_month_layout)
    View mWeekMonthLayout;
    @BindView(R.id.tv_activity_active_week_month_this_week)
    TextView mWeekMonthLabel;
    @BindView(R.id.tv_activity_active_week_month_sport_value)
    TextView mWeekMonthValueTextView;
    @BindView(R.id.tv_activity_active_week_month_sport_unit1)
    TextView mUnitLeftTextView;
    @BindView(R.id.tv_activity_active_week_month_sport_unit2)
    TextView mUnitRightTextView;
    @BindView(R.id.tv_activity_active_week_month_average_value)
    TextView mAverageTextView;

    @BindView(R.id.label_light)
    TextView mLabelLightView;
    @BindView(R.id.label_deep)
    TextView mLabelDeepView;
    @BindView(R.id.label_wake)
    TextView mLabelWakeView;
    @BindView(R.id.sleep_value_light)
    TextView mValueLightView;
    @BindView(R.id.sleep_value_deep)
    TextView mValueDeepView;
    @BindView(R.id.sleep_value_wake)
    TextView mValueWakeView;
    private TextView[] mLabelViewArray;
    private TextView[] mValueViewArray;

    public ActiveTotalViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_active_total, parent, false));
        ButterKnife.bind(this, itemView);
        mActiveProgressView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The sleep branch walks both arrays with one index, so label i gets color i and value
        // view i gets text i. The labels run wake, deep, light, while the values run light, deep,
        // wake.
        mLabelViewArray = new TextView[]{mLabelWakeView, mLabelDeepView, mLabelLightView};
        mValueViewArray = new TextView[]{mValueLightView, mValueDeepView, mValueWakeView};
    }

    /**
     * Toggles only the two containers; the ring, goal text and sleep layout are left to
     * bindRangeDayData.
     */
    private void updateViewWithRangeType(RangeType rangeType) {
        boolean isDay = rangeType == RangeType.DAY;
        mDayLayout.setVisibility(isDay ? View.VISIBLE : View.GONE);
        mWeekMonthLayout.setVisibility(isDay ? View.GONE : View.VISIBLE);
    }

    public void bindRangeDayData(SportViewModel model, int type, long timeMillis) {
        updateViewWithRangeType(RangeType.DAY);
        // type 5 is sleep
        if (type == 5) {
            // For sleep, the total text goes through BusinessUtil.setSleepUnitText with the
            // 12-size dimension in pixels and a fixed int argument instead of being set directly.
            int smallSize = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_12);
            BusinessUtil.setSleepUnitText(mDayValueText, model.getTotalValueText(), smallSize, -6902344);
        } else {
            mDayValueText.setText(model.getTotalValueText());
        }

        String dateStr = TimeFormatter.formatDay(itemView.getContext(), timeMillis);
        mCurrentDateTextView.setText(dateStr);
        mGoalText.setText(model.getViewGoalText());
        boolean isSleepType = type == 5;
        // Both visibilities are reset on every bind, so a recycled holder that last showed the
        // other type drops its goal text or sleep layout.
        mGoalText.setVisibility(isSleepType ? View.GONE : View.VISIBLE);
        mSleepLayout.setVisibility(isSleepType ? View.VISIBLE : View.GONE);
        int currentProgress = model.getTodayProgress();
        if (isSleepType) {
            float[] progressArray = model.getSleepProgressArray();
            float allWeight = progressArray[0] + progressArray[1] + progressArray[2];
            float middleWeight = progressArray[0] + progressArray[1];
            float lowWeight = progressArray[0];
            // Only the first three entries are summed, and only a sum above 100 is rescaled,
            // dividing by the old sum before allWeight is set to 100. E.g. {50, 40, 30} sums to
            // 120 and becomes {100, 75, 41.67}.
            if (allWeight > 100) {
                lowWeight = lowWeight / allWeight * 100;
                middleWeight = middleWeight / allWeight * 100;
                allWeight = 100;
            }
            float[] sleepArray = new float[]{allWeight, middleWeight, lowWeight};
            // The palette here also depends on the day's progress. The loop below reads three
            // colors and three texts, so both arrays need at least that many entries.
            int[] colorArray = BusinessUtil.getSleepColorIds(itemView.getContext(), currentProgress);
            mActiveProgressView.setProgress(sleepArray, colorArray, currentProgress + "%");
            CharSequence[] sleepTextArray = model.getSleepValueTextArray();
            for (int i = 0; i < mLabelViewArray.length; i++) {
                mLabelViewArray[i].setTextColor(colorArray[i]);
                mValueViewArray[i].setText(sleepTextArray[i]);
            }
        } else {
            // Any type other than 5 draws a single progress from the integer percentage.
            mActiveProgressView.setProgress(currentProgress);
        }
    }

    public void bindRangeWeekMonthData(SportViewModel sportViewModel, RangeType rangeType) {
        updateViewWithRangeType(rangeType);
        mWeekMonthValueTextView.setText(sportViewModel.getTotalValueText());
        mAverageTextView.setText(sportViewModel.getAverageValueText());
        // Both unit views get the same unit text. The label text is chosen by ActiveTitleUtil from
        // the range type.
        mUnitLeftTextView.setText(sportViewModel.getUniText());
        mUnitRightTextView.setText(sportViewModel.getUniText());
        mWeekMonthLabel.setText(ActiveTitleUtil.getWeekMonthLabel(rangeType));
    }
}
