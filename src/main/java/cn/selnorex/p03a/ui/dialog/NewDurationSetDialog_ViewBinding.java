/*
 * Binds the hour, minute and second wheels and the title of NewDurationSetDialog on top of the
 * AppDialog base bindings. unbind clears these fields, then calls the base unbind.
 */
package cn.selnorex.p03a.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

import com.contrarywind.view.WheelView;

public class NewDurationSetDialog_ViewBinding extends AppDialog_ViewBinding {
  private NewDurationSetDialog target;

  public NewDurationSetDialog_ViewBinding(NewDurationSetDialog target, View source) {
    // The base binding runs first, so the shared dialog views are in place before the wheels are
    // looked up.
    super(target, source);

    this.target = target;

    target.mWheelViewHour = Utils.findRequiredViewAsType(source, R.id.wheelView_hour, "field 'mWheelViewHour'", WheelView.class);
    target.mWheelViewMinutes = Utils.findRequiredViewAsType(source, R.id.wheelView_minutes, "field 'mWheelViewMinutes'", WheelView.class);
    target.mWheelViewSecond = Utils.findRequiredViewAsType(source, R.id.wheelView_second, "field 'mWheelViewSecond'", WheelView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_dialogDoubleChoice_title, "field 'mTitleView'", TextView.class);
  }

  @Override
  public void unbind() {
    NewDurationSetDialog target = this.target;
    // This guard makes a repeated unbind call throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelViewHour = null;
    target.mWheelViewMinutes = null;
    target.mWheelViewSecond = null;
    target.mTitleView = null;

    // The base unbind runs after this class's own fields are cleared.
    super.unbind();
  }
}
