/*
 * Binds one row of a week or month activity list: a date, a value text and a percentage progress
 * view, plus a three-stage sleep breakdown with colored labels and per-stage values for sleep
 * rows. A row counts as a sleep row only when the model returns a non-null value text array. That
 * flag decides the date margin, the value text layout and size, whether the sleep block is
 * visible, and which progress overload is called. ButterKnife fills the view fields in the
 * constructor, so bindData must run only after construction.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomPercentageProgressView;
import cn.selnorex.p03a.utils.BusinessUtil;
import cn.selnorex.presenter.mode.SportItemViewModel;

public class ActiveItemViewHolder extends RecyclerView.ViewHolder
{
    @BindView(R.id.cppv_customSportWeekMonth_progress)
    CustomPercentageProgressView mProgressView;
    @BindView(R.id.tv_customSportWeekMonth_value)
    TextView mValueTextView;
    @BindView(R.id.tv_customSportWeekMonth_today)
    TextView mDateView;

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
    @BindView(R.id.tv_activity_active_sleep_layout)
    View mSleepLayout;
    /**
     * Label views in wake, deep, light order; bindData colors entry i with sleepColor[i], so this
     * order decides which color each label gets.
     */
    private TextView[] mLabelViewArray;
    /**
     * Value views in light, deep, wake order; entry i receives the i-th text of the model's value
     * text array.
     */
    private TextView[] mValueViewArray;

    public ActiveItemViewHolder(ViewGroup viewGroup)
    {
        // Inflated with attachToRoot false, so the RecyclerView, not the inflater, adds the row to
        // its parent.
        super(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.custom_sport_week_month_list, viewGroup, false));
        // Fills the @BindView fields; the two arrays below read those fields, so this must come
        // first or the arrays would hold nulls.
        ButterKnife.bind(this, itemView);
        mProgressView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mLabelViewArray = new TextView[]{mLabelWakeView, mLabelDeepView, mLabelLightView};
        mValueViewArray = new TextView[]{mValueLightView, mValueDeepView, mValueWakeView};
    }

    public void bindData(SportItemViewModel model)
    {
        CharSequence[] valueArray = model.getValueTextArray();
        // A non-null value text array marks a sleep row; for any other row it is null and the
        // sleep block is hidden.
        boolean isSleepView = valueArray != null;
        mDateView.setText(model.getDate());
        // The cast requires the date view's parent to be a RelativeLayout; both branches rewrite
        // and reapply these params, so a recycled holder always gets its left margin set again
        // (dimen_size_16 for sleep rows, dimen_size_30 otherwise).
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDateView.getLayoutParams();
        if (isSleepView)
        {
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.leftMargin = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_16);
            mDateView.setLayoutParams(params);
        } else
        {
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.leftMargin = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_30);
            mDateView.setGravity(Gravity.LEFT);
            mDateView.setLayoutParams(params);
        }
        mSleepLayout.setVisibility(isSleepView ? View.VISIBLE : View.GONE);
        // Runs on every bind, so the value view's margin and gravity are reset for whichever row
        // kind this holder now shows.
        setLayoutMode(mValueTextView, isSleepView);
        if (isSleepView)
        {
            // The 24 size is in dip units and is set only for sleep rows.
            mValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            mValueTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
        setValueText(mValueTextView, model.getValueText(), isSleepView);
        int percent = model.getPercent();
        if (isSleepView)
        {
            //to set up the sleep detail progress.
            float[] sleepArray = model.getSleepPercentArray();
            // Stage percentages are stacked cumulatively: totalValue covers all three stages,
            // secondValue the first two, firstValue the first alone, so the array passed on runs
            // from the largest share to the smallest.
            float totalValue = sleepArray[0] + sleepArray[1] + sleepArray[2];
            float secondValue = sleepArray[0] + sleepArray[1];
            float firstValue = sleepArray[0];
            //制作显示问题，如果某项效果大于100%
            //则需要将所有数值进行平均
            if (totalValue > 100)
            {
                firstValue = firstValue / totalValue * 100;
                secondValue = secondValue / totalValue * 100;
                totalValue = 100;
            }
            float[] progressArray = new float[]{totalValue, secondValue, firstValue};
            // Colors are chosen from the overall percent, and the same array tints both the
            // progress layers and the labels below.
            int[] sleepColor = BusinessUtil.getSleepColorIds(itemView.getContext(), percent);
            // Center text is the overall percent with a percent sign, so 82 becomes "82%".
            mProgressView.setProgress(progressArray, sleepColor, percent + "%");
            CharSequence[] subValueArray = model.getValueTextArray();
            // The loop length comes from the label array, so the model's value text array and
            // sleepColor must each hold at least three entries.
            for (int i = 0; i < mLabelViewArray.length; i++)
            {
                //to set up values.
                mLabelViewArray[i].setTextColor(sleepColor[i]);
                mValueViewArray[i].setText(subValueArray[i]);
            }
        } else
        {
            // Non-sleep rows show only the single overall percent.
            mProgressView.setProgress(model.getPercent());
        }
    }

    /**
     * With the flag set, the text goes through BusinessUtil.setSleepUnitText with the
     * dimen_size_12 pixel size and an opaque ARGB color; otherwise it is set unchanged.
     */
    private void setValueText(TextView valueView, CharSequence text, boolean relativeLayout)
    {
        if (relativeLayout)
        {
            BusinessUtil.setSleepUnitText(valueView, text,
                    itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_12),
                    0xFF96ADB8);
        } else
        {
            valueView.setText(text);
        }
    }

    /**
     * Both branches keep wrap-content size and left gravity and differ only in left margin; the
     * cast requires the value view's parent to be a LinearLayout.
     */
    private void setLayoutMode(TextView valueTextView, boolean isSleepLayout)
    {
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) valueTextView.getLayoutParams();
        if (isSleepLayout)
        {
            linearLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            linearLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            linearLayoutParams.leftMargin = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_16);
            valueTextView.setGravity(Gravity.LEFT);
            valueTextView.setLayoutParams(linearLayoutParams);
        } else
        {
            linearLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            linearLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            linearLayoutParams.leftMargin = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_30);
            valueTextView.setGravity(Gravity.LEFT);
            valueTextView.setLayoutParams(linearLayoutParams);
        }
    }
}
