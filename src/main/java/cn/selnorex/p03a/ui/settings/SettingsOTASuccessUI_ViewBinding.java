/*
 * Binds the two text fields of SettingsOTASuccessUI and wires the continue view to continueNext
 * through a debouncing listener, so a fast double tap navigates only once. unbind clears the
 * fields and detaches the listener, and it throws when called a second time.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomTextView;

public class SettingsOTASuccessUI_ViewBinding implements Unbinder {
  private SettingsOTASuccessUI target;

  private View viewContinue;

  public SettingsOTASuccessUI_ViewBinding(SettingsOTASuccessUI target, View source) {
    this.target = target;

    View view;
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_pairSuccess_text, "field 'tv_text'", CustomTextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_pairSuccess_tip, "field 'tv_tip'", CustomTextView.class);
    // The continue view is found only for its click and is kept so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_pairSuccess_continue, "method 'continueNext'");
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.continueNext();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsOTASuccessUI target = this.target;
    // The null target marks a binding that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_text = null;
    target.tv_tip = null;

    // Detaching the listener stops a late tap from calling continueNext after unbind.
    viewContinue.setOnClickListener(null);
    viewContinue = null;
  }
}
