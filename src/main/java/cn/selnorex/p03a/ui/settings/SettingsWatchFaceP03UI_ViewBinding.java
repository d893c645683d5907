/*
 * Connects the layout's views to the screen's fields by id and sends clicks on the customize text
 * to setCustom. unbind clears those fields and the click listener, and calling it a second time
 * throws IllegalStateException.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomTextView;

public class SettingsWatchFaceP03UI_ViewBinding implements Unbinder {
  private SettingsWatchFaceP03UI target;

  /**
   * Kept so that unbind can detach the click listener after the target's fields are cleared.
   */
  private View tvCustomizeView;

  public SettingsWatchFaceP03UI_ViewBinding(SettingsWatchFaceP03UI target, View source) {
    this.target = target;

    View view;
    target.mFaceTextView = Utils.findRequiredViewAsType(source, R.id.tv_settingsWatchFace_current_watch_face_text, "field 'mFaceTextView'", TextView.class);
    target.vp_img = Utils.findRequiredViewAsType(source, R.id.vp_settingsWatchFace_img, "field 'vp_img'", ViewPager.class);
    target.tv_custom_photo_text = Utils.findRequiredViewAsType(source, R.id.tv_settingsWatchFace_custom_photo_text, "field 'tv_custom_photo_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_settingsWatchFace_customize, "field 'tv_customize' and method 'setCustom'");
    target.tv_customize = Utils.castView(view, R.id.tv_settingsWatchFace_customize, "field 'tv_customize'", TextView.class);
    tvCustomizeView = view;
    // A debouncing listener, so rapid repeated taps do not call setCustom several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCustom();
      }
    });
    target.tv_bg = Utils.findRequiredViewAsType(source, R.id.tv_settingsWatchFace_bg, "field 'tv_bg'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    SettingsWatchFaceP03UI target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFaceTextView = null;
    target.vp_img = null;
    target.tv_custom_photo_text = null;
    target.tv_customize = null;
    target.tv_bg = null;

    tvCustomizeView.setOnClickListener(null);
    tvCustomizeView = null;
  }
}
