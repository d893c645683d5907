/*
 * Assigns the upgrade screen's fields from views under source and wires the later and done cards
 * to updateLater; unbind undoes this. Each lookup is required and throws if the id is missing or
 * the view type does not match. unbind works only once.
 */
package cn.selnorex.p03a.ui.upgrade;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomTextView;

public class DeviceUpgradeUIL38IP_ViewBinding implements Unbinder {
  private DeviceUpgradeUIL38IP target;

  /**
   * Kept so unbind can detach the click listeners after the target's fields are cleared.
   */
  private View cardUpdateLaterView;
  private View cardDoneView;

  public DeviceUpgradeUIL38IP_ViewBinding(final DeviceUpgradeUIL38IP target, View source) {
    this.target = target;

    target.mUpdateNowView = Utils.findRequiredViewAsType(source, R.id.card_update_now, "field 'mUpdateNowView'", CardView.class);
    View view;
    // Looked up once and used for both the field and the click method.
    view = Utils.findRequiredView(source, R.id.card_update_later, "field 'mUpdateLaterView' and method 'updateLater'");
    target.mUpdateLaterView = Utils.castView(view, R.id.card_update_later, "field 'mUpdateLaterView'", CardView.class);
    cardUpdateLaterView = view;
    // ButterKnife's debouncing wrapper; separate from the app's 600 ms FastEventHandler gate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateLater();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_done, "field 'mDoneView' and method 'updateLater'");
    target.mDoneView = Utils.castView(view, R.id.card_done, "field 'mDoneView'", CardView.class);
    cardDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateLater();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tv_pairChooseMode_tip, "field 'mTip'", CustomTextView.class);
    target.mImgUpdateStatus = Utils.findRequiredViewAsType(source, R.id.iv_pairChooseMode_img, "field 'mImgUpdateStatus'", ImageView.class);
    target.mTvUpdateLater = Utils.findRequiredViewAsType(source, R.id.tv_update_later, "field 'mTvUpdateLater'", CustomTextView.class);
    target.mVStatusPlaceholder = Utils.findRequiredView(source, R.id.v_status_placeholder, "field 'mVStatusPlaceholder'");
    target.mClCenter = Utils.findRequiredView(source, R.id.cl_center, "field 'mClCenter'");
  }

  @Override
  public void unbind() {
    DeviceUpgradeUIL38IP target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUpdateNowView = null;
    target.mUpdateLaterView = null;
    target.mDoneView = null;
    target.mProgressBar = null;
    target.mTip = null;
    target.mImgUpdateStatus = null;
    target.mTvUpdateLater = null;
    target.mVStatusPlaceholder = null;
    target.mClCenter = null;

    // Removing the listeners stops these views from calling into the target.
    cardUpdateLaterView.setOnClickListener(null);
    cardUpdateLaterView = null;
    cardDoneView.setOnClickListener(null);
    cardDoneView = null;
  }
}
