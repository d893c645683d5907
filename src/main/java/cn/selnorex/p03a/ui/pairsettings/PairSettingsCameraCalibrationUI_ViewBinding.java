/*
 * Connects the calibration screen to its layout. The constructor finds each view by id, checks its
 * type and stores it in the screen's fields. It also wires the next and back buttons through
 * debouncing click listeners to goNext and goBack. unbind undoes this by nulling the fields and
 * listeners, and may run only once per binding.
 */
package cn.selnorex.p03a.ui.pairsettings;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomTextView;

public class PairSettingsCameraCalibrationUI_ViewBinding implements Unbinder {
  private PairSettingsCameraCalibrationUI target;

  private View viewNext;

  private View viewBack;

  public PairSettingsCameraCalibrationUI_ViewBinding(PairSettingsCameraCalibrationUI target,
      View source) {
    this.target = target;

    View view;
    target.sv_camera = Utils.findRequiredViewAsType(source, R.id.sv_pairSettingsCameraCalibration_camera, "field 'sv_camera'", SurfaceView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_pairSettingsCameraCalibration_state, "field 'tv_state'", TextView.class);
    // The next button is both a field and a click target, so it is found once, cast for the field
    // and kept in viewNext for unbind.
    view = Utils.findRequiredView(source, R.id.tv_pairSettingsCameraCalibration_next, "field 'tv_next' and method 'goNext'");
    target.tv_next = Utils.castView(view, R.id.tv_pairSettingsCameraCalibration_next, "field 'tv_next'", CustomTextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goNext();
      }
    });
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl_pairSettingsCameraCalibration, "field 'cl'", ConstraintLayout.class);
    target.tb_tip1 = Utils.findRequiredViewAsType(source, R.id.tb_pairSettingsCameraCalibration_tip1, "field 'tb_tip1'", CustomTextView.class);
    target.tb_tip2 = Utils.findRequiredViewAsType(source, R.id.tb_pairSettingsCameraCalibration_tip2, "field 'tb_tip2'", CustomTextView.class);
    // The back button is only a click target, so it is kept in viewBack but never stored on the
    // screen.
    view = Utils.findRequiredView(source, R.id.tv_pairSettingsCameraCalibration_back, "method 'goBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    PairSettingsCameraCalibrationUI target = this.target;
    // A second call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_camera = null;
    target.tv_state = null;
    target.tv_next = null;
    target.cl = null;
    target.tb_tip1 = null;
    target.tb_tip2 = null;

    viewNext.setOnClickListener(null);
    viewNext = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
