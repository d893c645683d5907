/*
 * Binds the row's child views for ButterKnife. The constructor looks up each child by id under a
 * source view and assigns it to the row's matching field. unbind clears those fields and the
 * target reference. Binding must happen after the layout is inflated, and unbind may run only
 * once.
 */
package cn.selnorex.p03a.ui.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class CustomListViewItem_ViewBinding implements Unbinder {
  private CustomListViewItem target;

  public CustomListViewItem_ViewBinding(CustomListViewItem target) {
    // Uses the row itself as the root for the lookups.
    this(target, target);
  }

  public CustomListViewItem_ViewBinding(CustomListViewItem target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // the layout must contain all nine ids.
    target.cl_listView = Utils.findRequiredViewAsType(source, R.id.cl_listView, "field 'cl_listView'", ConstraintLayout.class);
    target.iv_Icon = Utils.findRequiredViewAsType(source, R.id.iv_listView_left_icon, "field 'iv_Icon'", ImageView.class);
    target.tv_left_text = Utils.findRequiredViewAsType(source, R.id.tv_listView_left_text, "field 'tv_left_text'", TextView.class);
    target.tv_left_text2 = Utils.findRequiredViewAsType(source, R.id.tv_listView_left_text2, "field 'tv_left_text2'", TextView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_listView_next, "field 'tv_next'", TextView.class);
    target.tv_right_text_1 = Utils.findRequiredViewAsType(source, R.id.tv_listView_right_text_1, "field 'tv_right_text_1'", TextView.class);
    target.tv_right_text_2 = Utils.findRequiredViewAsType(source, R.id.tv_listView_right_text_2, "field 'tv_right_text_2'", TextView.class);
    target.tb_toggle = Utils.findRequiredViewAsType(source, R.id.tb_listView_toggle, "field 'tb_toggle'", ToggleButton.class);
    target.tv_radio = Utils.findRequiredViewAsType(source, R.id.tv_listView_radio, "field 'tv_radio'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomListViewItem target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_listView = null;
    target.iv_Icon = null;
    target.tv_left_text = null;
    target.tv_left_text2 = null;
    target.tv_next = null;
    target.tv_right_text_1 = null;
    target.tv_right_text_2 = null;
    target.tb_toggle = null;
    target.tv_radio = null;
  }
}
