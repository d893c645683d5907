/*
 * Butter Knife binding for ActivityRealHeartRateUI: it binds the GIF view and wires the cancel
 * text to cancel through a debounced click listener. unbind clears the image field and detaches
 * that listener, and throws if called a second time.
 */
package cn.selnorex.p03a.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ActivityRealHeartRateUI_ViewBinding implements Unbinder
{
  private ActivityRealHeartRateUI target;

  private View view7f0903ad;

  public ActivityRealHeartRateUI_ViewBinding(ActivityRealHeartRateUI target, View source)
  {
    this.target = target;

    View view;
    target.sdv_img = Utils.findRequiredViewAsType(source, R.id.sdv_activity_real_heart_rate_img, "field 'sdv_img'", SimpleDraweeView.class);
    // The cancel view is not a field of the page, so only this binding keeps it, for unbind to
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.tv_activity_real_heart_rate_cancel, "method 'cancel'");
    view7f0903ad = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind()
  {
    ActivityRealHeartRateUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdv_img = null;

    view7f0903ad.setOnClickListener(null);
    view7f0903ad = null;
  }
}
