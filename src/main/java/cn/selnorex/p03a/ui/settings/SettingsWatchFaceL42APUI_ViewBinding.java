/*
 * Connects the layout's views to SettingsWatchFaceL42APUI's fields and wires the customize view's
 * click to setCustom, then undoes both in unbind. The constructor must run before the screen
 * touches its view fields; after unbind they are null, and a second unbind throws.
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

public class SettingsWatchFaceL42APUI_ViewBinding implements Unbinder {
  private SettingsWatchFaceL42APUI target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View customizeView;

  public SettingsWatchFaceL42APUI_ViewBinding(SettingsWatchFaceL42APUI target, View source) {
    this.target = target;

    View view;
    target.mFaceTextView = Utils.findRequiredViewAsType(source, R.id.tv_settingsWatchFace_current_watch_face_text, "field 'mFaceTextView'", TextView.class);
    target.vp_img = Utils.findRequiredViewAsType(source, R.id.vp_settingsWatchFace_img, "field 'vp_img'", ViewPager.class);
    target.tv_custom_photo_text = Utils.findRequiredViewAsType(source, R.id.tv_settingsWatchFace_custom_photo_text, "field 'tv_custom_photo_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_settingsWatchFace_customize, "field 'tv_customize' and method 'setCustom'");
    target.tv_customize = Utils.castView(view, R.id.tv_settingsWatchFace_customize, "field 'tv_customize'", TextView.class);
    customizeView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls setCustom once.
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
    SettingsWatchFaceL42APUI target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling the fields twice.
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
