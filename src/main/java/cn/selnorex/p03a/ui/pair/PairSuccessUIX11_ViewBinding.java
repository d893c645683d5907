/*
 * Connects a PairSuccessUIX11 screen to its layout by attaching debounced click listeners to two
 * required views: the yes view calls continueNext and the no view calls continueCalibration. Both
 * views are kept in fields so unbind can detach their listeners.
 */
package cn.selnorex.p03a.ui.pair;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class PairSuccessUIX11_ViewBinding implements Unbinder {
  private PairSuccessUIX11 target;

  private View yesView;

  private View noView;

  public PairSuccessUIX11_ViewBinding(PairSuccessUIX11 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and names the bound method in the
    // message.
    view = Utils.findRequiredView(source, R.id.tv_pairSuccess_yes, "method 'continueNext'");
    yesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.continueNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pairSuccess_no, "method 'continueCalibration'");
    noView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.continueCalibration();
      }
    });
  }

  @Override
  public void unbind() {
    PairSuccessUIX11 target = this.target;
    // unbind may run only once; the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    yesView.setOnClickListener(null);
    yesView = null;
    noView.setOnClickListener(null);
    noView = null;
  }
}
