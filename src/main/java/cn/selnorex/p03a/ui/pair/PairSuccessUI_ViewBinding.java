/*
 * Connects a PairSuccessUI screen to its layout by attaching a debounced click listener to the
 * required continue view, which calls continueNext; unbind removes that listener.
 */
package cn.selnorex.p03a.ui.pair;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class PairSuccessUI_ViewBinding implements Unbinder {
  private PairSuccessUI target;

  private View continueView;

  public PairSuccessUI_ViewBinding(PairSuccessUI target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_pairSuccess_continue, "method 'continueNext'");
    continueView = view;
    // Debouncing drops rapid repeat taps, so a double tap does not request the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.continueNext();
      }
    });
  }

  @Override
  public void unbind() {
    PairSuccessUI target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    continueView.setOnClickListener(null);
    continueView = null;
  }
}
