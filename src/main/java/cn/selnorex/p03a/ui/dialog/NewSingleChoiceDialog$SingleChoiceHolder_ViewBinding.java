/*
 * Fills a SingleChoiceHolder's radio image and label fields from the row view it is given, and
 * clears them again in unbind. It has no parent binding, so it implements Unbinder directly. A
 * second unbind throws because the target reference was already dropped.
 */
package cn.selnorex.p03a.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class NewSingleChoiceDialog$SingleChoiceHolder_ViewBinding implements Unbinder {
  private NewSingleChoiceDialog.SingleChoiceHolder target;

  public NewSingleChoiceDialog$SingleChoiceHolder_ViewBinding(NewSingleChoiceDialog.SingleChoiceHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has a different type.
    target.mRadioView = Utils.findRequiredViewAsType(source, R.id.radio_view, "field 'mRadioView'", ImageView.class);
    target.mLabelView = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabelView'", TextView.class);
  }

  @Override
  public void unbind() {
    NewSingleChoiceDialog.SingleChoiceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioView = null;
    target.mLabelView = null;
  }
}
