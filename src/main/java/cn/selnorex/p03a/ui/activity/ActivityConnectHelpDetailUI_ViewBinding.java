/*
 * Connects the four text views of the connection-help detail layout to the matching fields of
 * ActivityConnectHelpDetailUI, and clears those fields in unbind. Construction fails if any id is
 * missing or the view is not a CustomTextView.
 */
package cn.selnorex.p03a.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomTextView;

public class ActivityConnectHelpDetailUI_ViewBinding implements Unbinder {
  private ActivityConnectHelpDetailUI target;

  public ActivityConnectHelpDetailUI_ViewBinding(ActivityConnectHelpDetailUI target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_activity_detail_title, "field 'tv_title'", CustomTextView.class);
    target.tv_text1 = Utils.findRequiredViewAsType(source, R.id.tv_activity_detail_text1, "field 'tv_text1'", CustomTextView.class);
    target.tv_img1 = Utils.findRequiredViewAsType(source, R.id.tv_activity_detail_img1, "field 'tv_img1'", CustomTextView.class);
    target.tv_text2 = Utils.findRequiredViewAsType(source, R.id.tv_activity_detail_text2, "field 'tv_text2'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    ActivityConnectHelpDetailUI target = this.target;
    // Calling unbind twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_text1 = null;
    target.tv_img1 = null;
    target.tv_text2 = null;
  }
}
