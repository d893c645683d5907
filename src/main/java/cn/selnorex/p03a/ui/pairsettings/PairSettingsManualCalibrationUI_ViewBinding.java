/*
 * Binds the hour and minute tabs, select line, icon, tip text and regulator dial of
 * PairSettingsManualCalibrationUI, and wires clicks on the hour, minute, decrease and increase
 * views to its methods. Only those four clickable views are kept here, so unbind can detach their
 * listeners after nulling the target's fields.
 */
package cn.selnorex.p03a.ui.pairsettings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomManualCalibrationRegulator;

public class PairSettingsManualCalibrationUI_ViewBinding implements Unbinder {
  private PairSettingsManualCalibrationUI target;

  private View hourHandView;

  private View minuteHandView;

  private View decreaseView;

  private View increaseView;

  public PairSettingsManualCalibrationUI_ViewBinding(final PairSettingsManualCalibrationUI target,
      View source) {
    this.target = target;

    View view;
    // Each view is looked up, cast to TextView and then given a debouncing click listener; a
    // missing id or wrong type throws with the quoted field and method names.
    view = Utils.findRequiredView(source, R.id.tv_pairSettingsManualCalibration_hour_hand, "field 'tv_hour_hand' and method 'setHourHand'");
    target.tv_hour_hand = Utils.castView(view, R.id.tv_pairSettingsManualCalibration_hour_hand, "field 'tv_hour_hand'", TextView.class);
    hourHandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHourHand();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pairSettingsManualCalibration_minute_hand, "field 'tv_minute_hand' and method 'setMinuteHand'");
    target.tv_minute_hand = Utils.castView(view, R.id.tv_pairSettingsManualCalibration_minute_hand, "field 'tv_minute_hand'", TextView.class);
    minuteHandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMinuteHand();
      }
    });
    // Views with no click handler are fetched and cast in one call. No local reference is kept
    // because there is no listener to remove later.
    target.tv_select_line = Utils.findRequiredViewAsType(source, R.id.tv_pairSettingsManualCalibration_select_line, "field 'tv_select_line'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_pairSettingsManualCalibration_icon, "field 'iv_icon'", ImageView.class);
    target.mCalibrationTipTextView = Utils.findRequiredViewAsType(source, R.id.tv_pairSettingsManualCalibration_tip, "field 'mCalibrationTipTextView'", TextView.class);
    target.cmc_clock = Utils.findRequiredViewAsType(source, R.id.cmc_pairSettingsManualCalibration_clock, "field 'cmc_clock'", CustomManualCalibrationRegulator.class);
    // decrease and increase have no field on the target; only a listener is attached, so the error
    // text names just the method.
    view = Utils.findRequiredView(source, R.id.tv_pairSettingsManualCalibration_decrease, "method 'decrease'");
    decreaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.decrease();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pairSettingsManualCalibration_increase, "method 'increase'");
    increaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.increase();
      }
    });
  }

  @Override
  public void unbind() {
    PairSettingsManualCalibrationUI target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_hour_hand = null;
    target.tv_minute_hand = null;
    target.tv_select_line = null;
    target.iv_icon = null;
    target.mCalibrationTipTextView = null;
    target.cmc_clock = null;

    // Detaching the four listeners stops clicks reaching the released screen, and dropping the
    // references lets the views be freed.
    hourHandView.setOnClickListener(null);
    hourHandView = null;
    minuteHandView.setOnClickListener(null);
    minuteHandView = null;
    decreaseView.setOnClickListener(null);
    decreaseView = null;
    increaseView.setOnClickListener(null);
    increaseView = null;
  }
}
