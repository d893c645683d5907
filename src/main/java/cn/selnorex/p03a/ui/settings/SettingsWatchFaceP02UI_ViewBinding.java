/*
 * Connects SettingsWatchFaceP02UI to its layout. The constructor looks up five required views by
 * ID, assigns them to the screen's fields and routes clicks on the customize view to setCustom.
 * unbind reverses all of this and may be called only once.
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

public class SettingsWatchFaceP02UI_ViewBinding implements Unbinder {
  private SettingsWatchFaceP02UI target;

  /**
   * Kept so that unbind can still detach the click listener after the screen's field has been
   * cleared.
   */
  private View customizeView;

  public SettingsWatchFaceP02UI_ViewBinding(SettingsWatchFaceP02UI target, View source) {
    this.target = target;

    View view;
    target.mFaceTextView = Utils.findRequiredViewAsType(source, R.id.tv_settingsWatchFace_current_watch_face_text, "field 'mFaceTextView'", TextView.class);
    target.vp_img = Utils.findRequiredViewAsType(source, R.id.vp_settingsWatchFace_img, "field 'vp_img'", ViewPager.class);
    target.tv_custom_photo_text = Utils.findRequiredViewAsType(source, R.id.tv_settingsWatchFace_custom_photo_text, "field 'tv_custom_photo_text'", TextView.class);
    // This view is both a field and a click target, so it is found once and then cast; the message
    // string names both and is used in the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_settingsWatchFace_customize, "field 'tv_customize' and method 'setCustom'");
    target.tv_customize = Utils.castView(view, R.id.tv_settingsWatchFace_customize, "field 'tv_customize'", TextView.class);
    customizeView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so a double tap does
    // not start setCustom twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setCustom();
      }
    });
    target.tv_bg = Utils.findRequiredViewAsType(source, R.id.tv_settingsWatchFace_bg, "field 'tv_bg'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    SettingsWatchFaceP02UI target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFaceTextView = null;
    target.vp_img = null;
    target.tv_custom_photo_text = null;
    target.tv_customize = null;
    target.tv_bg = null;

    customizeView.setOnClickListener(null);
    customizeView = null;
  }
}
