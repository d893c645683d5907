/*
 * Attaches the step 1 screen to its layout. The constructor looks up each required view by id,
 * casts it into the matching field of the target, and installs debouncing click listeners that
 * call colorSelect, imgSelect or next; the Next button and both step indicators all route to next.
 * Views that carry listeners are also kept in their own fields so that unbind can detach them.
 * unbind then clears those fields and the target's fields, and it may run only once.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.ui.custom.CustomWatchFaceL42APCustomColorBarView;
import cn.selnorex.p03a.ui.custom.CustomWatchFaceL42APCustomColorBrightnessView;

public class SettingsWatchFaceL42APCustomStep1UI_ViewBinding implements Unbinder {
  /**
   * Screen being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private SettingsWatchFaceL42APCustomStep1UI target;

  /**
   * Clickable views are kept here so unbind can remove their listeners without looking them up
   * again.
   */
  private View viewColorSelect;

  private View viewImgSelect;

  private View viewNext;

  private View viewStep2;

  private View viewStep3;

  public SettingsWatchFaceL42APCustomStep1UI_ViewBinding(
      final SettingsWatchFaceL42APCustomStep1UI target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is missing from the layout, and the description
    // string names the field or method in that error.
    target.tv_img = Utils.findRequiredViewAsType(source, R.id.tv_settingWatchFaceL42APCustomStep1_img, "field 'tv_img'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_settingWatchFaceL42APCustomStep1_color_select, "field 'tv_color_select' and method 'colorSelect'");
    target.tv_color_select = Utils.castView(view, R.id.tv_settingWatchFaceL42APCustomStep1_color_select, "field 'tv_color_select'", CustomTextView.class);
    viewColorSelect = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap runs colorSelect once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.colorSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settingWatchFaceL42APCustomStep1_img_select, "field 'tv_img_select' and method 'imgSelect'");
    target.tv_img_select = Utils.castView(view, R.id.tv_settingWatchFaceL42APCustomStep1_img_select, "field 'tv_img_select'", CustomTextView.class);
    viewImgSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imgSelect();
      }
    });
    target.ccv_bar = Utils.findRequiredViewAsType(source, R.id.ccv_settingWatchFaceL42APCustomStep1_bar, "field 'ccv_bar'", CustomWatchFaceL42APCustomColorBarView.class);
    target.ccv_brightness = Utils.findRequiredViewAsType(source, R.id.ccv_settingWatchFaceL42APCustomStep1_brightness, "field 'ccv_brightness'", CustomWatchFaceL42APCustomColorBrightnessView.class);
    view = Utils.findRequiredView(source, R.id.tv_settingWatchFaceL42APCustomStep1_next, "field 'tv_next' and method 'next'");
    target.tv_next = Utils.castView(view, R.id.tv_settingWatchFaceL42APCustomStep1_next, "field 'tv_next'", CustomTextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    // The step indicators get no target fields; only click listeners are bound, and both call
    // next.
    view = Utils.findRequiredView(source, R.id.step_2, "method 'next'");
    viewStep2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.step_3, "method 'next'");
    viewStep3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsWatchFaceL42APCustomStep1UI target = this.target;
    // A second call fails fast because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_img = null;
    target.tv_color_select = null;
    target.tv_img_select = null;
    target.ccv_bar = null;
    target.ccv_brightness = null;
    target.tv_next = null;

    // Removing the listeners stops the views from holding references to the screen after
    // unbinding.
    viewColorSelect.setOnClickListener(null);
    viewColorSelect = null;
    viewImgSelect.setOnClickListener(null);
    viewImgSelect = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewStep2.setOnClickListener(null);
    viewStep2 = null;
    viewStep3.setOnClickListener(null);
    viewStep3 = null;
  }
}
