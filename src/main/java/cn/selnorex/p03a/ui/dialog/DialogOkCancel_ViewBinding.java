/*
 * Connects DialogOkCancel to its inflated layout. The constructor finds the title, the two content
 * lines and the two button TextViews by id and stores each one in the dialog's matching field. It
 * also attaches DebouncingOnClickListeners that call onOkClick and onCancelClick. unbind clears
 * those fields and detaches both listeners, and it throws if it runs twice.
 */
package cn.selnorex.p03a.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class DialogOkCancel_ViewBinding implements Unbinder {
  private DialogOkCancel target;

  /**
   * Held apart from target.tv_ok so unbind can still reach the view and detach its listener after
   * the field is nulled.
   */
  private View viewOk;

  private View viewCancel;

  public DialogOkCancel_ViewBinding(final DialogOkCancel target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_dialogOkCancel_title, "field 'tv_title'", TextView.class);
    target.tv_content_line1 = Utils.findRequiredViewAsType(source, R.id.tv_dialogOkCancel_content_line1, "field 'tv_content_line1'", TextView.class);
    target.tv_content_line2 = Utils.findRequiredViewAsType(source, R.id.tv_dialogOkCancel_content_line2, "field 'tv_content_line2'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_dialogOkCancel_ok, "field 'tv_ok' and method 'onOkClick'");
    target.tv_ok = Utils.castView(view, R.id.tv_dialogOkCancel_ok, "field 'tv_ok'", TextView.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialogOkCancel_cancel, "field 'tv_cancel' and method 'onCancelClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_dialogOkCancel_cancel, "field 'tv_cancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    DialogOkCancel target = this.target;
    // A null target means unbind has already run, so the second call throws rather than touching
    // views that were released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_content_line1 = null;
    target.tv_content_line2 = null;
    target.tv_ok = null;
    target.tv_cancel = null;

    viewOk.setOnClickListener(null);
    viewOk = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
