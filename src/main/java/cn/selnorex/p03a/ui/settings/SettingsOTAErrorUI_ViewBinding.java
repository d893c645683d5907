/*
 * Binds the two text fields of SettingsOTAErrorUI and wires the try-again view to tryAgain through
 * a listener that ignores rapid repeat taps. unbind clears the fields and detaches the listener,
 * and it throws if it is called a second time.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomTextView;

public class SettingsOTAErrorUI_ViewBinding implements Unbinder {
  private SettingsOTAErrorUI target;

  private View viewTryAgain;

  public SettingsOTAErrorUI_ViewBinding(SettingsOTAErrorUI target, View source) {
    this.target = target;

    View view;
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_pairError_text, "field 'tv_text'", CustomTextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_pairError_tip, "field 'tv_tip'", CustomTextView.class);
    // The try-again view is needed only for its click, so it is kept in viewTryAgain rather than
    // in a field of the screen.
    view = Utils.findRequiredView(source, R.id.tv_pairError_try_again, "method 'tryAgain'");
    viewTryAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tryAgain();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsOTAErrorUI target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_text = null;
    target.tv_tip = null;

    // Removing the listener stops late taps from calling tryAgain on a screen that has been
    // unbound.
    viewTryAgain.setOnClickListener(null);
    viewTryAgain = null;
  }
}
