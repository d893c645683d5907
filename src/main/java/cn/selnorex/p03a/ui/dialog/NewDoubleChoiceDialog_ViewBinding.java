/*
 * Binds the two wheels, the title and the unit label of NewDoubleChoiceDialog on top of the
 * bindings done by the AppDialog base. Binding runs from the base class down, and unbinding clears
 * this class's fields before handing off to the base.
 */
package cn.selnorex.p03a.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

import com.contrarywind.view.WheelView;

public class NewDoubleChoiceDialog_ViewBinding extends AppDialog_ViewBinding {
  private NewDoubleChoiceDialog target;

  public NewDoubleChoiceDialog_ViewBinding(NewDoubleChoiceDialog target, View source) {
    // The base bindings are set up first, so this class's lookups run only after the base binding
    // has succeeded.
    super(target, source);

    this.target = target;

    target.mWheelViewFirst = Utils.findRequiredViewAsType(source, R.id.wheelView_first, "field 'mWheelViewFirst'", WheelView.class);
    target.mWheelViewSecond = Utils.findRequiredViewAsType(source, R.id.wheelView_second, "field 'mWheelViewSecond'", WheelView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_dialogDoubleChoice_title, "field 'mTitleView'", TextView.class);
    target.mUnitTextView = Utils.findRequiredViewAsType(source, R.id.text_unit, "field 'mUnitTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    NewDoubleChoiceDialog target = this.target;
    // Calling unbind a second time throws here, before the base unbind can run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelViewFirst = null;
    target.mWheelViewSecond = null;
    target.mTitleView = null;
    target.mUnitTextView = null;

    // The base is unbound last, after this class's fields have been cleared.
    super.unbind();
  }
}
