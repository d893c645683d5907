/*
 * Binds PairManualUIL38IP's centre layout to mLlCenter and routes debounced taps on the continue
 * card to onManualPairContinue. Both lookups throw if the layout lacks the id. unbind nulls the
 * field and detaches the listener, so the screen is no longer reachable from the views.
 */
package cn.selnorex.p03a.ui.pair;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class PairManualUIL38IP_ViewBinding implements Unbinder {
  private PairManualUIL38IP target;

  private View viewContinue;

  public PairManualUIL38IP_ViewBinding(PairManualUIL38IP target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the view is not a LinearLayout, which onCreate relies on when it resizes
    // the view.
    target.mLlCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'mLlCenter'", LinearLayout.class);
    view = viewContinue = Utils.findRequiredView(source, R.id.card_manual_pair_continue, "method 'onManualPairContinue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onManualPairContinue();
      }
    });
  }

  @Override
  public void unbind() {
    PairManualUIL38IP target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlCenter = null;

    viewContinue.setOnClickListener(null);
    viewContinue = null;
  }
}
