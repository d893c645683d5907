/*
 * Connects NewNoteDialog's three wheel fields and its title field to the views in its inflated
 * layout, and clears them again later. The constructor lets the parent binding run first and then
 * looks up each view by id. unbind may run only once: it releases the fields and then hands over
 * to the parent's unbind.
 */
package cn.selnorex.p03a.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

import com.contrarywind.view.WheelView;

public class NewNoteDialog_ViewBinding extends AppDialog_ViewBinding {
  private NewNoteDialog target;

  public NewNoteDialog_ViewBinding(NewNoteDialog target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws with a message naming the field if the id is missing or the
    // view has another type.
    target.mWheelViewHour = Utils.findRequiredViewAsType(source, R.id.wheelView_hour, "field 'mWheelViewHour'", WheelView.class);
    target.mWheelViewMinutes = Utils.findRequiredViewAsType(source, R.id.wheelView_minutes, "field 'mWheelViewMinutes'", WheelView.class);
    target.mWheelViewSecond = Utils.findRequiredViewAsType(source, R.id.wheelView_second, "field 'mWheelViewSecond'", WheelView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_dialogDoubleChoice_title, "field 'mTitleView'", TextView.class);
  }

  @Override
  public void unbind() {
    NewNoteDialog target = this.target;
    // A second unbind is rejected, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelViewHour = null;
    target.mWheelViewMinutes = null;
    target.mWheelViewSecond = null;
    target.mTitleView = null;

    super.unbind();
  }
}
