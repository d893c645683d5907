/*
 * Finds the try-again view on PairErrorUI's layout and routes debounced taps to tryAgain. It keeps
 * that view so unbind can detach the listener. The lookup throws if the id is missing from the
 * layout.
 */
package cn.selnorex.p03a.ui.pair;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class PairErrorUI_ViewBinding implements Unbinder {
  private PairErrorUI target;

  private View viewTryAgain;

  public PairErrorUI_ViewBinding(PairErrorUI target, View source) {
    this.target = target;

    View view;
    view = viewTryAgain = Utils.findRequiredView(source, R.id.tv_pairError_try_again, "method 'tryAgain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tryAgain();
      }
    });
  }

  @Override
  public void unbind() {
    PairErrorUI target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener releases the screen, which the anonymous listener captured through the
    // constructor parameter.
    viewTryAgain.setOnClickListener(null);
    viewTryAgain = null;
  }
}
