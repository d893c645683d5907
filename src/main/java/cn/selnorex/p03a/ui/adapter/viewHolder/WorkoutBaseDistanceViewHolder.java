/*
 * A workout list row for distance-type entries. After the base class binds the shared fields, it
 * fills heart rate, calories and duration text from a WorkoutDetailModel. WorkoutPresenterHelper
 * turns each raw value into text. Heart rate and calories then get a localized unit appended
 * through setSpanText, which draws only the unit smaller and in a muted color. Subclasses can pass
 * their own layout through the package-private constructor, provided that layout contains the
 * three bound text ids.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.selnorex.p03a.R;
import cn.selnorex.presenter.repositoty.helper.WorkoutPresenterHelper;
import cn.selnorex.workout.data.WorkoutDetailModel;

public class WorkoutBaseDistanceViewHolder extends WorkoutBaseViewHolder {
    public WorkoutBaseDistanceViewHolder(ViewGroup parent) {
        this(parent, R.layout.custom_workouts_type_cycle_base);
    }

    /**
     * Package-private so subclasses in this package can inflate a different layout.
     * WorkoutBaseDistanceViewHolder_ViewBinding throws if that layout lacks any of the three text
     * ids.
     */
    WorkoutBaseDistanceViewHolder(ViewGroup parent, int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /**
     * The base bindData runs first, then the three text setters. The setters' order among
     * themselves does not matter, because each writes only its own view.
     */
    public void bindData(WorkoutDetailModel item, int velocityType) {
        super.bindData(item);
        setHearRateText(item);
        setCaloriesText(item);
        setDurationText(item);
    }

    String getString(int res) {
        return itemView.getContext().getString(res);
    }

    private void setDurationText(WorkoutDetailModel item) {
        String text = WorkoutPresenterHelper.getDurationText(item.getDuration());
        mDurationTextView.setText(text);
    }

    private void setHearRateText(WorkoutDetailModel item) {
        String text = WorkoutPresenterHelper.getHearRateText(item.getHeartRate());
        String bpm = " " + getString(R.string.s_bpm_lower);
        setSpanText(mHeartRateTextView, text, bpm);

    }

    private void setCaloriesText(WorkoutDetailModel item) {
        String text = WorkoutPresenterHelper.getCaloriesText(item.getCalories());
        String cal = " " + getString(R.string.s_cal_lower);
        setSpanText(mCaloriesTextView, text, cal);

    }

    /**
     * Both spans run from valueStr.length() to the builder's end, so only the unit is styled. For
     * value "72" and unit " bpm", they cover characters 2 to 6, including the space.
     */
    void setSpanText(TextView textView, String valueStr, String unitStr) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(valueStr).append(unitStr);
        Resources resources = itemView.getResources();
        // SPAN_EXCLUSIVE_INCLUSIVE makes text appended later at the end take the unit style, while
        // text inserted at the span's start does not.
        builder.setSpan(new ForegroundColorSpan(resources.getColor(R.color.colorText60)), valueStr.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.dimen_size_10)), valueStr.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(builder);
    }

    @BindView(R.id.workout_calories_text)
    TextView mCaloriesTextView;

    @BindView(R.id.workout_duration_text)
    TextView mDurationTextView;

    @BindView(R.id.workout_heart_rate_text)
    TextView mHeartRateTextView;


}
