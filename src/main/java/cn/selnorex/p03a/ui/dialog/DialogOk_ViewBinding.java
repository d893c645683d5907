/*
 * Stores four CustomTextView children of DialogOk's layout, found by id, in its title, two
 * content-line and OK fields, and nulls them on unbind; a second unbind throws. No click listener
 * is attached here, because DialogOk sets the OK button's listener itself in onCreateView.
 */
package cn.selnorex.p03a.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomTextView;

public class DialogOk_ViewBinding implements Unbinder {
  private DialogOk target;

  public DialogOk_ViewBinding(DialogOk target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_dialogOkCancel_title, "field 'tv_title'", CustomTextView.class);
    target.tv_line1 = Utils.findRequiredViewAsType(source, R.id.tv_dialogOkCancel_content_line1, "field 'tv_line1'", CustomTextView.class);
    target.tv_line2 = Utils.findRequiredViewAsType(source, R.id.tv_dialogOkCancel_content_line2, "field 'tv_line2'", CustomTextView.class);
    // These ids come from dialog_ok_cancel, the layout DialogOk inflates, and that layout's cancel
    // view is not bound here.
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_dialogOkCancel_ok, "field 'tv_ok'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    DialogOk target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_line1 = null;
    target.tv_line2 = null;
    target.tv_ok = null;
  }
}
