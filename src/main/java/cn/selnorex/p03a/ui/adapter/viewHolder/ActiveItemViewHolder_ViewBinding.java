/*
 * Connects an ActiveItemViewHolder to its inflated row by looking up each bound id under the
 * source view and assigning the result to the matching holder field, then undoes this on unbind.
 * Every lookup is required: a missing id or a view of the wrong type makes construction fail, and
 * the quoted field name appears in the message.
 */
package cn.selnorex.p03a.ui.adapter.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomPercentageProgressView;

public class ActiveItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the binding as cleared.
   */
  private ActiveItemViewHolder target;

  public ActiveItemViewHolder_ViewBinding(ActiveItemViewHolder target, View source) {
    this.target = target;

    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.cppv_customSportWeekMonth_progress, "field 'mProgressView'", CustomPercentageProgressView.class);
    target.mValueTextView = Utils.findRequiredViewAsType(source, R.id.tv_customSportWeekMonth_value, "field 'mValueTextView'", TextView.class);
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.tv_customSportWeekMonth_today, "field 'mDateView'", TextView.class);
    target.mLabelLightView = Utils.findRequiredViewAsType(source, R.id.label_light, "field 'mLabelLightView'", TextView.class);
    target.mLabelDeepView = Utils.findRequiredViewAsType(source, R.id.label_deep, "field 'mLabelDeepView'", TextView.class);
    target.mLabelWakeView = Utils.findRequiredViewAsType(source, R.id.label_wake, "field 'mLabelWakeView'", TextView.class);
    target.mValueLightView = Utils.findRequiredViewAsType(source, R.id.sleep_value_light, "field 'mValueLightView'", TextView.class);
    target.mValueDeepView = Utils.findRequiredViewAsType(source, R.id.sleep_value_deep, "field 'mValueDeepView'", TextView.class);
    target.mValueWakeView = Utils.findRequiredViewAsType(source, R.id.sleep_value_wake, "field 'mValueWakeView'", TextView.class);
    // Looked up as a plain View, so the sleep block may be any view type.
    target.mSleepLayout = Utils.findRequiredView(source, R.id.tv_activity_active_sleep_layout, "field 'mSleepLayout'");
  }

  @Override
  public void unbind() {
    ActiveItemViewHolder target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row's views.
    target.mProgressView = null;
    target.mValueTextView = null;
    target.mDateView = null;
    target.mLabelLightView = null;
    target.mLabelDeepView = null;
    target.mLabelWakeView = null;
    target.mValueLightView = null;
    target.mValueDeepView = null;
    target.mValueWakeView = null;
    target.mSleepLayout = null;
  }
}
