/*
 * Binds the manual and camera rows of PairSettingsHandCalibrationUI to its fields and click
 * methods, and undoes that in unbind. It keeps its own references to both clickable views, so
 * unbind can still detach their listeners after the target's fields are nulled.
 */
package cn.selnorex.p03a.ui.pairsettings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomListViewItem;

public class PairSettingsHandCalibrationUI_ViewBinding implements Unbinder {
  private PairSettingsHandCalibrationUI target;

  private View manualCalibrationView;

  private View cameraCalibrationView;

  public PairSettingsHandCalibrationUI_ViewBinding(final PairSettingsHandCalibrationUI target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, using the string to name the field and method
    // in the error. The manual row is stored uncast as a View, while the camera row below is cast
    // to CustomListViewItem.
    view = Utils.findRequiredView(source, R.id.clv_pairSettingsHandCalibration_manual_calibration, "field 'mManualCalibrationView' and method 'manualCalibration'");
    target.mManualCalibrationView = view;
    manualCalibrationView = view;
    // The debouncing listener filters rapid repeat clicks before calling manualCalibration.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manualCalibration();
      }
    });
    view = Utils.findRequiredView(source, R.id.clv_pairSettingsHandCalibration_camera_calibration, "field 'mCameraCalibration' and method 'cameraCalibration'");
    target.mCameraCalibration = Utils.castView(view, R.id.clv_pairSettingsHandCalibration_camera_calibration, "field 'mCameraCalibration'", CustomListViewItem.class);
    cameraCalibrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cameraCalibration();
      }
    });
  }

  @Override
  public void unbind() {
    PairSettingsHandCalibrationUI target = this.target;
    // unbind works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mManualCalibrationView = null;
    target.mCameraCalibration = null;

    // Listeners are removed so the rows no longer call into the released screen.
    manualCalibrationView.setOnClickListener(null);
    manualCalibrationView = null;
    cameraCalibrationView.setOnClickListener(null);
    cameraCalibrationView = null;
  }
}
