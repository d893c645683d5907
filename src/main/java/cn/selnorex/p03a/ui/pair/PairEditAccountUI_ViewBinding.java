/*
 * Binds the edit-account screen's views to fields on PairEditAccountUI and sends its clicks and
 * name edits to methods on that screen. The constructor looks up each required view, casts it, and
 * stores it on the target. It attaches a debouncing click listener or a text watcher, and keeps
 * the view in a local field. unbind later uses those fields to null the target's references and
 * detach every listener. Each instance binds once and unbinds once.
 */
package cn.selnorex.p03a.ui.pair;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.view.AppImageView;

public class PairEditAccountUI_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; unbind uses null here to detect a second call.
   */
  private PairEditAccountUI target;

  private View viewName;

  /**
   * The same instance must be kept, because removeTextChangedListener in unbind only removes the
   * exact watcher that was added.
   */
  private TextWatcher viewNameTextWatcher;

  private View viewImg;

  private View viewUnit;

  private View viewBirthday;

  private View viewWeight;

  private View viewHeight;

  private View viewGender;

  private View viewAddBirthday;

  public PairEditAccountUI_ViewBinding(PairEditAccountUI target, View source) {
    this.target = target;

    View view;
    // The description string only shows up in the exception thrown when the layout lacks this id;
    // this one view serves both as a field and as a click target.
    view = Utils.findRequiredView(source, R.id.sdv_pairEditAccount_img, "field 'mUserIconView' and method 'setImg'");
    // castView throws if the view found under this id is not an AppImageView.
    target.mUserIconView = Utils.castView(view, R.id.sdv_pairEditAccount_img, "field 'mUserIconView'", AppImageView.class);
    viewImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setImg();
      }
    });
    // The add-image view is only stored as a field and gets no listener, so unbind just nulls the
    // field.
    target.mAddImageView = Utils.findRequiredViewAsType(source, R.id.iv_pairEditAccount_add_img, "field 'mAddImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_pairEditAccount_name, "field 'mNameView' and method 'afterNameChanged'");
    target.mNameView = Utils.castView(view, R.id.et_pairEditAccount_name, "field 'mNameView'", EditText.class);
    viewName = view;
    // Only afterTextChanged forwards anything, passing the final Editable to afterNameChanged; the
    // other two callbacks are left empty.
    viewNameTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {
        target.afterNameChanged(editable);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    };
    ((TextView) view).addTextChangedListener(viewNameTextWatcher);
    // The gender view is both a field and a click target whose handler receives the clicked view
    // itself.
    view = Utils.findRequiredView(source, R.id.tv_pairEditAccount_gender, "field 'mGenderView' and method 'setGender'");
    target.mGenderView = Utils.castView(view, R.id.tv_pairEditAccount_gender, "field 'mGenderView'", TextView.class);
    viewGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view to TextView for setGender's parameter and throws if it
        // is not one.
        target.setGender(Utils.castParam(v, "doClick", 0, "setGender", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pairEditAccount_birthday, "field 'mBirthdayView' and method 'setBirthday'");
    target.mBirthdayView = Utils.castView(view, R.id.tv_pairEditAccount_birthday, "field 'mBirthdayView'", TextView.class);
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pairEditAccount_height, "field 'mHeightView' and method 'setHeight'");
    target.mHeightView = Utils.castView(view, R.id.tv_pairEditAccount_height, "field 'mHeightView'", TextView.class);
    viewHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setHeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pairEditAccount_weight, "field 'mWeightView' and method 'setWeight'");
    target.mWeightView = Utils.castView(view, R.id.tv_pairEditAccount_weight, "field 'mWeightView'", TextView.class);
    viewWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setWeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pairEditAccount_preferred_unit, "field 'mUnitView' and method 'setUnit'");
    target.mUnitView = Utils.castView(view, R.id.tv_pairEditAccount_preferred_unit, "field 'mUnitView'", TextView.class);
    viewUnit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setUnit();
      }
    });
    // This view gets no field on the target; tapping it calls the same setBirthday as the birthday
    // text, so both open the same action.
    view = viewAddBirthday = Utils.findRequiredView(source, R.id.tv_pairEditAccount_add_birthday, "method 'setBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBirthday();
      }
    });
  }

  @Override
  public void unbind() {
    PairEditAccountUI target = this.target;
    // A second unbind throws here instead of failing later on already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields stops the screen from holding these views after unbinding.
    target.mUserIconView = null;
    target.mAddImageView = null;
    target.mNameView = null;
    target.mGenderView = null;
    target.mBirthdayView = null;
    target.mHeightView = null;
    target.mWeightView = null;
    target.mUnitView = null;

    // The anonymous listeners capture the constructor's target parameter rather than the field, so
    // removing them is what releases the screen from each view.
    viewImg.setOnClickListener(null);
    viewImg = null;
    ((TextView) viewName).removeTextChangedListener(viewNameTextWatcher);
    viewNameTextWatcher = null;
    viewName = null;
    viewGender.setOnClickListener(null);
    viewGender = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewHeight.setOnClickListener(null);
    viewHeight = null;
    viewWeight.setOnClickListener(null);
    viewWeight = null;
    viewUnit.setOnClickListener(null);
    viewUnit = null;
    viewAddBirthday.setOnClickListener(null);
    viewAddBirthday = null;
  }
}
