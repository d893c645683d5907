/*
 * Binds the watch face screen's views. The constructor finds each required view in source by id,
 * assigns it to the screen's fields, and attaches a debounced click listener that calls setCustom
 * on the customize view. unbind clears those fields and removes the listener. It may run only once
 * per binding object.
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

public class SettingsWatchFaceP01UI_ViewBinding implements Unbinder {
  private SettingsWatchFaceP01UI target;

  private View viewCustomize;

  public SettingsWatchFaceP01UI_ViewBinding(final SettingsWatchFaceP01UI target, View source) {
    this.target = target;

    View view;
    target.mFaceTextView = Utils.findRequiredViewAsType(source, R.id.tv_settingsWatchFace_current_watch_face_text, "field 'mFaceTextView'", TextView.class);
    target.vp_img = Utils.findRequiredViewAsType(source, R.id.vp_settingsWatchFace_img, "field 'vp_img'", ViewPager.class);
    target.tv_custom_photo_text = Utils.findRequiredViewAsType(source, R.id.tv_settingsWatchFace_custom_photo_text, "field 'tv_custom_photo_text'", TextView.class);
    // This one view backs both a field and the click method, so it is kept in viewCustomize for
    // unbind to detach.
    view = Utils.findRequiredView(source, R.id.tv_settingsWatchFace_customize, "field 'tv_customize' and method 'setCustom'");
    target.tv_customize = Utils.castView(view, R.id.tv_settingsWatchFace_customize, "field 'tv_customize'", TextView.class);
    viewCustomize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setCustom();
      }
    });
    target.tv_bg = Utils.findRequiredViewAsType(source, R.id.tv_settingsWatchFace_bg, "field 'tv_bg'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    SettingsWatchFaceP01UI target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFaceTextView = null;
    target.vp_img = null;
    target.tv_custom_photo_text = null;
    target.tv_customize = null;
    target.tv_bg = null;

    viewCustomize.setOnClickListener(null);
    viewCustomize = null;
  }
}
