/*
 * Connects a PairSuccessUIL38IP screen to its layout. It looks up the required tip text view into
 * mTvPairSuccessTip and attaches a debounced click listener to the continue view that calls
 * continueNext. The continue view is kept in a field so unbind can detach its listener and clear
 * the text view reference.
 */
package cn.selnorex.p03a.ui.pair;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomTextView;

public class PairSuccessUIL38IP_ViewBinding implements Unbinder {
  private PairSuccessUIL38IP target;

  private View continueView;

  public PairSuccessUIL38IP_ViewBinding(PairSuccessUIL38IP target, View source) {
    this.target = target;

    View view;
    target.mTvPairSuccessTip = Utils.findRequiredViewAsType(source, R.id.tv_pairSuccess_tip, "field 'mTvPairSuccessTip'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pairSuccess_continue, "method 'continueNext'");
    continueView = view;
    // The debouncing listener drops rapid repeat taps, so continueNext is not triggered twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.continueNext();
      }
    });
  }

  @Override
  public void unbind() {
    PairSuccessUIL38IP target = this.target;
    // unbind may run only once; the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPairSuccessTip = null;

    continueView.setOnClickListener(null);
    continueView = null;
  }
}
