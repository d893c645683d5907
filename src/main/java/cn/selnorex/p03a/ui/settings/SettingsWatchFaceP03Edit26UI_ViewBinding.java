/*
 * Binds the six slot ImageViews of SettingsWatchFaceP03Edit26UI and routes their clicks. The
 * constructor finds each view under source, casts it into the matching target field and attaches a
 * DebouncingOnClickListener, so a side's icon and number both call the same setLeft, setTop or
 * setRight. Each view is also kept in its own field so unbind can detach the listener after the
 * target's fields are cleared. unbind may run only once.
 */
package cn.selnorex.p03a.ui.settings;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class SettingsWatchFaceP03Edit26UI_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private SettingsWatchFaceP03Edit26UI target;

  /**
   * These six fields are held only so unbind can remove each view's click listener.
   */
  private View viewTopIcon;

  private View viewLeftIcon;

  private View viewRightIcon;

  private View viewTopNumber;

  private View viewLeftNumber;

  private View viewRightNumber;

  public SettingsWatchFaceP03Edit26UI_ViewBinding(SettingsWatchFaceP03Edit26UI target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the layout lacks the id, and castView
    // throws if the view is not an ImageView, so the layout must supply all six.
    view = Utils.findRequiredView(source, R.id.iv_settingsWatchFaceEdit26_top_icon, "field 'iv_top_icon' and method 'setTop'");
    target.iv_top_icon = Utils.castView(view, R.id.iv_settingsWatchFaceEdit26_top_icon, "field 'iv_top_icon'", ImageView.class);
    viewTopIcon = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled, so a quick double tap calls setTop once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_settingsWatchFaceEdit26_left_icon, "field 'iv_left_icon' and method 'setLeft'");
    target.iv_left_icon = Utils.castView(view, R.id.iv_settingsWatchFaceEdit26_left_icon, "field 'iv_left_icon'", ImageView.class);
    viewLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_settingsWatchFaceEdit26_right_icon, "field 'iv_right_icon' and method 'setRight'");
    target.iv_right_icon = Utils.castView(view, R.id.iv_settingsWatchFaceEdit26_right_icon, "field 'iv_right_icon'", ImageView.class);
    viewRightIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_settingsWatchFaceEdit26_top_number, "field 'iv_top_number' and method 'setTop'");
    target.iv_top_number = Utils.castView(view, R.id.iv_settingsWatchFaceEdit26_top_number, "field 'iv_top_number'", ImageView.class);
    viewTopNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_settingsWatchFaceEdit26_left_number, "field 'iv_left_number' and method 'setLeft'");
    target.iv_left_number = Utils.castView(view, R.id.iv_settingsWatchFaceEdit26_left_number, "field 'iv_left_number'", ImageView.class);
    viewLeftNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_settingsWatchFaceEdit26_right_number, "field 'iv_right_number' and method 'setRight'");
    target.iv_right_number = Utils.castView(view, R.id.iv_settingsWatchFaceEdit26_right_number, "field 'iv_right_number'", ImageView.class);
    viewRightNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRight();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsWatchFaceP03Edit26UI target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_top_icon = null;
    target.iv_left_icon = null;
    target.iv_right_icon = null;
    target.iv_top_number = null;
    target.iv_left_number = null;
    target.iv_right_number = null;

    // Removing the listeners stops clicks from calling into the released target.
    viewTopIcon.setOnClickListener(null);
    viewTopIcon = null;
    viewLeftIcon.setOnClickListener(null);
    viewLeftIcon = null;
    viewRightIcon.setOnClickListener(null);
    viewRightIcon = null;
    viewTopNumber.setOnClickListener(null);
    viewTopNumber = null;
    viewLeftNumber.setOnClickListener(null);
    viewLeftNumber = null;
    viewRightNumber.setOnClickListener(null);
    viewRightNumber = null;
  }
}
