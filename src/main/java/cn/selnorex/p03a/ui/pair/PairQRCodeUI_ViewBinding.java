/*
 * Connects PairQRCodeUI to its inflated layout. The constructor finds the required camera surface
 * and status text by id and gives the back view a debounced listener that calls goBack; unbind
 * nulls those fields and removes the listener.
 */
package cn.selnorex.p03a.ui.pair;

import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomTextView;

public class PairQRCodeUI_ViewBinding implements Unbinder {
  private PairQRCodeUI target;

  private View backView;

  public PairQRCodeUI_ViewBinding(PairQRCodeUI target, View source) {
    this.target = target;

    View view;
    target.sv_camera = Utils.findRequiredViewAsType(source, R.id.sv_camera, "field 'sv_camera'", SurfaceView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_pairQRCode_state, "field 'tv_state'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pairQRCode_back, "method 'goBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    PairQRCodeUI target = this.target;
    // target is cleared right after this check, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_camera = null;
    target.tv_state = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
