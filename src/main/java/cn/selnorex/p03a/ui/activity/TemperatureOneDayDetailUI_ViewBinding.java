/*
 * Binds the temperature detail screen's RecyclerView field to R.id.rv_list, and throws if it is
 * missing or not a RecyclerView. unbind nulls the field and throws IllegalStateException on any
 * call after the first.
 */
package cn.selnorex.p03a.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

public class TemperatureOneDayDetailUI_ViewBinding implements Unbinder {
  private TemperatureOneDayDetailUI target;

  public TemperatureOneDayDetailUI_ViewBinding(TemperatureOneDayDetailUI target, View source) {
    this.target = target;

    target.rlList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rlList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TemperatureOneDayDetailUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlList = null;
  }
}
