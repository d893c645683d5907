/*
 * Looks up the crop view for CommonEditImageUI in the source view on construction and clears it on
 * unbind. A second unbind throws IllegalStateException, because the target reference is cleared
 * first.
 */
package cn.selnorex.p03a.ui.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomCutPhotoView;

public class CommonEditImageUI_ViewBinding implements Unbinder {
  private CommonEditImageUI target;

  public CommonEditImageUI_ViewBinding(CommonEditImageUI target, View source) {
    this.target = target;

    target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.cpv_commonCutPhoto_img, "field 'mCropImageView'", CustomCutPhotoView.class);
  }

  @Override
  public void unbind() {
    CommonEditImageUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCropImageView = null;
  }
}
