/*
 * Shows one sleep summary card in a RecyclerView, with a day form and a week/month form inside the
 * same inflated layout. The constructor binds the views, groups the four sleep-stage labels and
 * values into arrays, and sizes the progress ring from the screen width. Each bind method first
 * calls updateViewWithRangeType to switch which sub-layouts are visible, then fills only the views
 * of that form. The day form draws stacked sleep-stage arcs from the model's progress array.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomPercentageProgressView;
import cn.selnorex.p03a.utils.BusinessUtil;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.field.RangeType;
import cn.selnorex.presenter.mode.SportViewModel;
import cn.selnorex.presenter.util.TimeFormatter;

public class ActiveSleepTotalViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.active_day_layout)
    View mDayLayout;
    @BindView(R.id.tv_activity_active_day_value)
    TextView mDayValueText;
    @BindView(R.id.tv_unit)
    TextView mDayValueUnit;
    @BindView(R.id.tv_sleep_score_day_value)
    TextView mDaySleepScoreText;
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
    @BindView(R.id.tv_activity_active_week_month_sport_value)
    TextView mWeekMonthValueTextView;
    @BindView(R.id.tv_activity_active_week_month_average_value)
    TextView mAverageTextView;

    @BindView(R.id.label_light)
    TextView mLabelLightView;
    @BindView(R.id.label_rem)
    TextView mLabelRemView;
    @BindView(R.id.label_deep)
    TextView mLabelDeepView;
    @BindView(R.id.label_wake)
    TextView mLabelWakeView;
    @BindView(R.id.sleep_value_light)
    TextView mValueLightView;
    @BindView(R.id.sleep_value_rem)
    TextView mValueSleepRemView;
    @BindView(R.id.sleep_value_deep)
    TextView mValueDeepView;
    @BindView(R.id.sleep_value_wake)
    TextView mValueWakeView;
    private TextView[] mLabelViewArray;
    private TextView[] mValueViewArray;

    public ActiveSleepTotalViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_sleep_total, parent, false));
        ButterKnife.bind(this, itemView);
        mActiveProgressView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The sleep loop in bindRangeDayData walks both arrays with one index, so label i gets
        // color i and value view i gets text i. The labels run wake, deep, REM, light, while the
        // values run light, REM, deep, wake.
        mLabelViewArray = new TextView[]{mLabelWakeView, mLabelDeepView, mLabelRemView, mLabelLightView};
        mValueViewArray = new TextView[]{mValueLightView, mValueSleepRemView, mValueDeepView, mValueWakeView};

        // 重新设计圆圈的宽高半径
        int screenWidth = UIUtil.getScreenWidth();
        // The view becomes a square one third of the screen wide, with a radius of two fifths of
        // that, in integer pixels: a 1080 px screen gives 360 px sides and a radius of 720 / 5 =
        // 144.
        int maxInScreenWidth = screenWidth / 3;
        mActiveProgressView.setRadius(maxInScreenWidth * 2 / 5);
        // The cast throws if the parent supplies other layout params, and setLayoutParams is
        // called again so the changed width and height take effect.
        ConstraintLayout.LayoutParams pp = (ConstraintLayout.LayoutParams) mActiveProgressView.getLayoutParams();
        pp.height = maxInScreenWidth;
        pp.width = maxInScreenWidth;
        mActiveProgressView.setLayoutParams(pp);

    }

    /**
     * Day shows the day layout, the sleep layout and the ring; any other range hides those three
     * and shows only the week/month layout.
     */
    private void updateViewWithRangeType(RangeType rangeType) {
        boolean isDay = rangeType == RangeType.DAY;
        mDayLayout.setVisibility(isDay ? View.VISIBLE : View.GONE);
        mSleepLayout.setVisibility(isDay ? View.VISIBLE : View.GONE);
        mActiveProgressView.setVisibility(isDay ? View.VISIBLE : View.GONE);
        mWeekMonthLayout.setVisibility(isDay ? View.GONE : View.VISIBLE);
    }

    public void bindRangeDayData(SportViewModel model, long timeMillis) {
        updateViewWithRangeType(RangeType.DAY);
        mDayValueText.setText(model.getTotalValueText());
        mDayValueUnit.setText(mDayValueText.getContext().getString(R.string.s_hrs_lower));
        String dateStr = TimeFormatter.formatDay(itemView.getContext(), timeMillis);
        mCurrentDateTextView.setText(dateStr);
        // The sleep score is an int shown as its decimal string. The goal text is filled but then
        // hidden in this form.
        mDaySleepScoreText.setText(String.valueOf(model.getSleepScore()));
        mGoalText.setText(model.getViewGoalText());
        mGoalText.setVisibility(View.GONE);
        mSleepLayout.setVisibility(View.VISIBLE);
        int currentProgress = model.getTodayProgress();
        float[] progressArray = model.getSleepProgressArray();
        // The arcs get cumulative sums: all four entries, then the first three, the first two and
        // the first alone. With non-negative entries they fall in descending order.
        float allSleep = progressArray[0] + progressArray[1] + progressArray[2] + progressArray[3];
        float allWeight = progressArray[0] + progressArray[1] + progressArray[2];
        float middleWeight = progressArray[0] + progressArray[1];
        float lowWeight = progressArray[0];
        // Only a total above 100 is rescaled. The partial sums are divided by the old total before
        // allSleep is set to 100, which is why that assignment comes last. E.g. {40, 30, 20, 30}
        // totals 120 and becomes {100, 75, 58.33, 33.33}.
        if (allSleep > 100) {
            lowWeight = lowWeight / allSleep * 100;
            allWeight = allWeight / allSleep * 100;
            middleWeight = middleWeight / allSleep * 100;
            allSleep = 100;
        }
        float[] sleepArray = new float[]{allSleep, allWeight, middleWeight, lowWeight};
        // The loop below indexes colorArray and sleepTextArray by the four label slots, so both
        // need at least four entries or it throws ArrayIndexOutOfBoundsException.
        int[] colorArray = BusinessUtil.getL38ISleepColorIds(itemView.getContext());

        // The last argument is the day's progress followed by a percent sign, e.g. 85 becomes
        // "85%".
        mActiveProgressView.setProgress(sleepArray, colorArray, currentProgress + "%");
        CharSequence[] sleepTextArray = model.getSleepValueTextArray();
        for (int i = 0; i < mLabelViewArray.length; i++) {
            mLabelViewArray[i].setTextColor(colorArray[i]);
            mValueViewArray[i].setText(sleepTextArray[i]);
        }

    }

    /**
     * The week/month form shows only the sleep score and the model's average text. The ring and
     * stage views stay hidden through updateViewWithRangeType.
     */
    public void bindRangeWeekMonthData(SportViewModel sportViewModel, RangeType rangeType) {
        updateViewWithRangeType(rangeType);
        mWeekMonthValueTextView.setText(String.valueOf(sportViewModel.getSleepScore()));
        mAverageTextView.setText(sportViewModel.getAverageValueText());
    }
}
