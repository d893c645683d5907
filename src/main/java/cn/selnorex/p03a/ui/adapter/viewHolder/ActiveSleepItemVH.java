/*
 * Binds one row of the week or month sleep list: a date, a duration value with the s_hrs_lower
 * unit, a sleep score and a four-stage progress view. The stage percentages are stacked
 * cumulatively and capped at 100. They are then passed to the progress view with L38I colors and
 * the overall percent as the center text.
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
import cn.selnorex.p03a.utils.BusinessUtil;
import cn.selnorex.presenter.mode.SportItemViewModel;

public class ActiveSleepItemVH extends RecyclerView.ViewHolder {

  @BindView(R.id.cppv_customSportWeekMonth_progress)
  CustomPercentageProgressView mProgressView;
  @BindView(R.id.tv_activity_active_week_month_sport_value)
  TextView mValueTextView;
  @BindView(R.id.tv_date)
  TextView mDateView;

  @BindView(R.id.tv_unit)
  TextView mDayValueUnit;

  @BindView(R.id.tv_sleep_score_value)
  TextView mTvSleepScoreValue;

  public ActiveSleepItemVH(ViewGroup viewGroup) {
    super(LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.custom_item_sleep_week_month_list, viewGroup, false));
    ButterKnife.bind(this, itemView);
    mProgressView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
  }

  /**
   * The model must supply a sleep percent array of at least four entries.
   */
  public void bindData(SportItemViewModel model) {
    mDateView.setText(model.getDate());
    mValueTextView.setText(model.getValueText());
    //小时单位
    mDayValueUnit.setText(mDayValueUnit.getContext().getString(R.string.s_hrs_lower));
    int percent = model.getPercent();

    //to set up the sleep detail progress.
    float[] sleepArray = model.getSleepPercentArray();
    // Cumulative shares run from widest to narrowest: {40, 20, 25, 10} gives total 95, second 85,
    // third 60 and first 40.
    float totalValue = sleepArray[0] + sleepArray[1] + sleepArray[2] + sleepArray[3];
    float secondValue = sleepArray[0] + sleepArray[1] + sleepArray[2];
    float thirdValue = sleepArray[0] + sleepArray[1];
    float firstValue = sleepArray[0];
    //制作显示问题，如果某项效果大于100%
    //则需要将所有数值进行平均
    if (totalValue > 100) {
      firstValue = firstValue / totalValue * 100;
      secondValue = secondValue / totalValue * 100;
      thirdValue = thirdValue / totalValue * 100;
      totalValue = 100;
    }
    float[] progressArray = new float[]{totalValue, secondValue, thirdValue, firstValue};
    int[] sleepColor = BusinessUtil.getL38ISleepColorIds(itemView.getContext());
    mProgressView.setProgress(progressArray, sleepColor, percent + "%");

    // The score is shown as its String.valueOf text.
    mTvSleepScoreValue.setText(String.valueOf(model.getSleepScore()));
  }

  private void setValueText(TextView valueView, CharSequence text) {
    BusinessUtil.setSleepUnitText(valueView, text,
        itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_12),
        0xFF96ADB8);

  }
}
