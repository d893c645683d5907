/*
 * Shows distance, pace, speed, heart rate, calories and duration for a workout row, with
 * custom_workouts_type_cycle as the layout id unless a subclass supplies another. bindData runs
 * the parent's bindData first, then each setter. Distance, pace and speed share
 * hasNoDistanceRecord, which swaps them for fixed not-recorded strings. Heart rate, calories and
 * speed get a unit suffix drawn by setSpanText in colorText60 at dimen_size_10. The unit argument
 * picks the mph or km/h label and is passed to the formatting helper.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import butterknife.BindView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.utils.WorkoutTypeUtil;
import cn.selnorex.presenter.repositoty.helper.WorkoutPresenterHelper;
import cn.selnorex.util.unit.DistanceUtil;
import cn.selnorex.workout.data.WorkoutDetailModel;

public class WorkoutDistanceViewHolder extends WorkoutBaseDistanceViewHolder {
    @BindView(R.id.workout_distance_text)
    TextView mDistanceTextView;
    @BindView(R.id.workout_pace_text)
    TextView mPaceTextView;
    @BindView(R.id.workout_calories_text)
    TextView mCaloriesTextView;
    @BindView(R.id.workout_duration_text)
    TextView mDurationTextView;
    @BindView(R.id.workout_heart_rate_text)
    TextView mHeartRateTextView;
    @BindView(R.id.workout_speed_text)
    TextView mSpeedTextView;

    public WorkoutDistanceViewHolder(ViewGroup parent) {
        this(parent, R.layout.custom_workouts_type_cycle);
    }

    /**
     * Package-private so WorkoutStepViewHolder can reuse all of this binding with its own layout.
     */
    WorkoutDistanceViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void bindData(WorkoutDetailModel workoutModel, int unit) {
        // Parent fields are filled before the metrics; each setter writes its own TextView from
        // the model, so their order among themselves does not matter.
        super.bindData(workoutModel);
        Context context = itemView.getContext();
        setDistanceText(context, workoutModel, unit);
        setPaceText(workoutModel, unit);
        setHearRateText(workoutModel);
        setCaloriesText(workoutModel);
        setSpeedText(workoutModel, unit);
        setDurationText(workoutModel);
    }

    @Override
    String getString(@StringRes int id) {
        return itemView.getContext().getString(id);
    }

    private void setDurationText(WorkoutDetailModel model) {
        mDurationTextView.setText(WorkoutPresenterHelper.getDurationText(model.getDuration()));
    }

    private void setDistanceText(Context context, WorkoutDetailModel model, int unit) {
        if (hasNoDistanceRecord(model)) {
            mDistanceTextView.setText(R.string.s_no_distance_recorded);
        } else {
            mDistanceTextView.setText(WorkoutPresenterHelper.getDistance(context, model.getDistance(), unit));
        }
    }

    private void setPaceText(WorkoutDetailModel model, int unit) {
        if (hasNoDistanceRecord(model)) {
            mPaceTextView.setText(R.string.s_no_pace_recorded);
        } else {
            mPaceTextView.setText(WorkoutPresenterHelper.getPaceText(model.getPace(), unit));
        }
    }

    /**
     * Heart rate has no not-recorded branch; the helper's text is shown whatever
     * hasNoDistanceRecord returns.
     */
    private void setHearRateText(WorkoutDetailModel model) {
        String separateText = " " + getString(R.string.s_bpm_lower);
        String heartRageText = WorkoutPresenterHelper.getHearRateText(model.getHeartRate());
        setSpanText(mHeartRateTextView, heartRageText, separateText);
    }

    private void setCaloriesText(WorkoutDetailModel model) {
        String separateText = " " + getString(R.string.s_cal_lower);
        String calorieText = WorkoutPresenterHelper.getCaloriesText(model.getCalories());
        setSpanText(mCaloriesTextView, calorieText, separateText);
    }

    /**
     * True only when all three hold: an outdoor type, recorded on a device, and no GPS data. An
     * outdoor device workout without GPS shows the no-distance, no-pace and no-speed strings,
     * while the same workout not from a device, or of an indoor type, shows computed values.
     */
    private boolean hasNoDistanceRecord(WorkoutDetailModel model) {
        return WorkoutTypeUtil.isOutDoorType(model.getType())
                && model.isFromDevice()
                && !model.isHasGpsData();
    }

    private void setSpeedText(WorkoutDetailModel model, int unit) {
        if (hasNoDistanceRecord(model)) {
            mSpeedTextView.setText(R.string.s_no_speed_recorded);
            // Returns early so no suffix span is added to the placeholder string.
            return;
        }
        // isUnitInch selects the mph label; every other unit gets the km/h label.
        String layerText = DistanceUtil.isUnitInch(unit) ? getString(R.string.s_mph_lower) : getString(R.string.s_kmph_lower);
        String separateText = " " + layerText;
        String speedText = WorkoutPresenterHelper.getSpeedText(model.getSpeed(), model.getDuration(), model.getDistance(), model.isFromDevice(), unit);
        setSpanText(mSpeedTextView, speedText, separateText);
    }


    /**
     * 设置TextView 文字大小不一样
     */
    @Override
    void setSpanText(TextView textView, String mainText, String suffixText) {
        // SPAN_EXCLUSIVE_INCLUSIVE makes text later appended at the end inherit the suffix style.
        // Both spans run from mainText.length() to the end: mainText "120" with a four-character
        // suffix styles indices 3 to 7, leaving the number at normal size and color.
        int flag = Spanned.SPAN_EXCLUSIVE_INCLUSIVE;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(mainText).append(suffixText);
        final Resources resources = itemView.getResources();
        builder.setSpan(new ForegroundColorSpan(resources.getColor(R.color.colorText60)), mainText.length(), builder.length(), flag);
        builder.setSpan(new AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.dimen_size_10)),
                mainText.length(), builder.length(), flag);
        textView.setText(builder);
    }
}
