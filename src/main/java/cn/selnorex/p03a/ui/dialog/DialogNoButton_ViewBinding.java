/*
 * Finds the content TextView and the ProgressBar in the inflated dialog_toast layout and stores
 * them in DialogNoButton's fields. unbind nulls both fields and throws if it is called a second
 * time.
 */
package cn.selnorex.p03a.ui.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class DialogNoButton_ViewBinding implements Unbinder {
  private DialogNoButton target;

  public DialogNoButton_ViewBinding(DialogNoButton target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_dialogToast_content, "field 'tv_content'", TextView.class);
    // If the layout lacks either id, binding fails here, before onCreateView uses pb or
    // tv_content.
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb_dialogToast_loading, "field 'pb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DialogNoButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.pb = null;
  }
}
