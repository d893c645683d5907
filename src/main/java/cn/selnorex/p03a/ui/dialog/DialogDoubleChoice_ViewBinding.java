/*
 * Wires a DialogDoubleChoice to its inflated layout through ButterKnife. The constructor finds two
 * CustomSelectorView fields and four TextViews by id and stores them in the dialog's fields. It
 * also hooks the OK and cancel text views to the dialog's setOK and setCancel methods. unbind
 * reverses this by clearing the fields and click listeners, and it may run only once per binding.
 */
package cn.selnorex.p03a.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomSelectorView;

public class DialogDoubleChoice_ViewBinding implements Unbinder {
  private DialogDoubleChoice target;

  /**
   * Kept so unbind can still reach the OK view and remove its click listener after the target's
   * own tv_ok field has been nulled.
   */
  private View viewOk;

  private View viewCancel;

  public DialogDoubleChoice_ViewBinding(final DialogDoubleChoice target, View source) {
    this.target = target;

    target.cv_left = Utils.findRequiredViewAsType(source, R.id.cv_doubleChoice_left, "field 'cv_left'", CustomSelectorView.class);
    target.cv_right = Utils.findRequiredViewAsType(source, R.id.cv_doubleChoice_right, "field 'cv_right'", CustomSelectorView.class);
    View view;
    // Found as a plain View first because the same view serves both the tv_ok field and the click
    // hook; a missing or wrongly typed view fails with the quoted description naming the field and
    // method.
    view = Utils.findRequiredView(source, R.id.tv_doubleChoice_ok, "field 'tv_ok' and method 'setOK'");
    target.tv_ok = Utils.castView(view, R.id.tv_doubleChoice_ok, "field 'tv_ok'", TextView.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOK();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_doubleChoice_cancel, "field 'tv_cancel' and method 'setCancel'");
    target.tv_cancel = Utils.castView(view, R.id.tv_doubleChoice_cancel, "field 'tv_cancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setCancel();
      }
    });
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_doubleChoice_unit, "field 'tv_unit'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_doubleChoice_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogDoubleChoice target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cv_left = null;
    target.cv_right = null;
    target.tv_ok = null;
    target.tv_cancel = null;
    target.tv_unit = null;
    target.tv_title = null;

    viewOk.setOnClickListener(null);
    viewOk = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
