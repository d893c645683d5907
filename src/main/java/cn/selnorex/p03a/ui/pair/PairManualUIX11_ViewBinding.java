/*
 * Binds PairManualUIX11's continue card: the constructor finds the required CardView in the source
 * view and stores it in the target field, and unbind clears that field.
 */
package cn.selnorex.p03a.ui.pair;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class PairManualUIX11_ViewBinding implements Unbinder {
  private PairManualUIX11 target;

  public PairManualUIX11_ViewBinding(PairManualUIX11 target, View source) {
    this.target = target;

    target.mCardManualPairContinue = Utils.findRequiredViewAsType(source, R.id.card_manual_pair_continue, "field 'mCardManualPairContinue'", CardView.class);
  }

  @Override
  public void unbind() {
    PairManualUIX11 target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardManualPairContinue = null;
  }
}
