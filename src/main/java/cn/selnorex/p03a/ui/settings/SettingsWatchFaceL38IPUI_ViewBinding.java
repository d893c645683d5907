/*
 * Connects SettingsWatchFaceL38IPUI to its layout by looking up each required view by id and
 * storing it into the target's fields. Clicks on the customize view reach setCustom through a
 * debouncing listener. unbind reverses this by nulling the fields and detaching the click
 * listener; a second call throws IllegalStateException.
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

public class SettingsWatchFaceL38IPUI_ViewBinding implements Unbinder {
  private SettingsWatchFaceL38IPUI target;

  /**
   * The customize view is kept here so unbind can detach its click listener after the target's
   * fields are cleared.
   */
  private View tvCustomizeView;

  public SettingsWatchFaceL38IPUI_ViewBinding(SettingsWatchFaceL38IPUI target, View source) {
    this.target = target;

    target.mFaceTextView = Utils.findRequiredViewAsType(source, R.id.tv_settingsWatchFace_current_watch_face_text, "field 'mFaceTextView'", TextView.class);
    target.vp_img = Utils.findRequiredViewAsType(source, R.id.vp_settingsWatchFace_img, "field 'vp_img'", ViewPager.class);
    target.tv_custom_photo_text = Utils.findRequiredViewAsType(source, R.id.tv_settingsWatchFace_custom_photo_text, "field 'tv_custom_photo_text'", TextView.class);
    // The customize view serves both as a field and as the click source, so it is found once and
    // then cast to TextView for the field.
    View view = Utils.findRequiredView(source, R.id.tv_settingsWatchFace_customize, "field 'tv_customize' and method 'setCustom'");
    target.tv_customize = Utils.castView(view, R.id.tv_settingsWatchFace_customize, "field 'tv_customize'", TextView.class);
    tvCustomizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setCustom();
      }
    });
    target.tv_bg = Utils.findRequiredViewAsType(source, R.id.tv_settingsWatchFace_bg, "field 'tv_bg'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    SettingsWatchFaceL38IPUI target = this.target;
    // A null target means unbind already ran, so a repeated call fails fast instead of clearing
    // the fields twice.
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
