/*
 * Binds and releases the eight view fields of LeadersUserUI. The constructor looks up each id in
 * the given root view and assigns the view to the matching field. unbind nulls the same fields and
 * drops its reference to the target. A binding can be released only once; a second unbind throws
 * IllegalStateException because target is already null.
 */
package cn.selnorex.p03a.ui.leaders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class LeadersUserUI_ViewBinding implements Unbinder {
  private LeadersUserUI target;

  public LeadersUserUI_ViewBinding(LeadersUserUI target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and the
    // quoted field name is used in that error message.
    target.tv_bg = Utils.findRequiredViewAsType(source, R.id.tv_leadersUser_bg, "field 'tv_bg'", TextView.class);
    target.sdv_img = Utils.findRequiredViewAsType(source, R.id.sdv_leadersUser_img, "field 'sdv_img'", SimpleDraweeView.class);
    target.tv_sport_value = Utils.findRequiredViewAsType(source, R.id.tv_leadersUser_user_sport_value, "field 'tv_sport_value'", TextView.class);
    target.tv_total_medal = Utils.findRequiredViewAsType(source, R.id.tv_leadersUser_total_medal, "field 'tv_total_medal'", TextView.class);
    target.tv_diamond_num = Utils.findRequiredViewAsType(source, R.id.tv_leadersUser_diamond_num, "field 'tv_diamond_num'", TextView.class);
    target.tv_silver_num = Utils.findRequiredViewAsType(source, R.id.tv_leadersUser_silver_num, "field 'tv_silver_num'", TextView.class);
    target.tv_gold_num = Utils.findRequiredViewAsType(source, R.id.tv_leadersUser_gold_num, "field 'tv_gold_num'", TextView.class);
    target.tv_bronze_num = Utils.findRequiredViewAsType(source, R.id.tv_leadersUser_bronze_num, "field 'tv_bronze_num'", TextView.class);
  }

  @Override
  public void unbind() {
    LeadersUserUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the null check above rejects any repeated call.
    this.target = null;

    target.tv_bg = null;
    target.sdv_img = null;
    target.tv_sport_value = null;
    target.tv_total_medal = null;
    target.tv_diamond_num = null;
    target.tv_silver_num = null;
    target.tv_gold_num = null;
    target.tv_bronze_num = null;
  }
}
