/*
 * Binds AccountEditAccountUI's view fields and click handlers to a layout and later undoes the
 * binding. The constructor looks up each required view by id in source, casts it into the target's
 * field, and attaches a debouncing click listener that calls the matching handler. unbind clears
 * those fields and listeners. The constructor must run before the target touches its views, and
 * unbind may be called only once.
 */
package cn.selnorex.p03a.ui.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.view.AppImageView;

public class AccountEditAccountUI_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the target's fields. It is set to null on unbind, which is how a
     * second unbind is detected.
     */
    private AccountEditAccountUI target;

    /**
     * These views are kept only so their click listeners can be removed in unbind; the three row
     * views have no field on the target.
     */
    private View sdvImgView;
    private View ivAddImgView;
    private View genderView;
    private View birthdayLayoutView;
    private View heightLayoutView;
    private View weightLayoutView;

    public AccountEditAccountUI_ViewBinding(AccountEditAccountUI target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from source. The description string names
        // the field and method for that failure message.
        view = Utils.findRequiredView(source, R.id.sdv_accountEdit_img, "field 'sdv_img' and method 'setImg'");
        target.sdv_img = Utils.castView(view, R.id.sdv_accountEdit_img, "field 'sdv_img'", AppImageView.class);
        sdvImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setImg();
            }
        });
        // The add icon and the photo both call setImg, so either tap starts the same photo flow.
        view = Utils.findRequiredView(source, R.id.iv_accountEdit_add_img, "field 'iv_add_img' and method 'setImg'");
        target.iv_add_img = Utils.castView(view, R.id.iv_accountEdit_add_img, "field 'iv_add_img'", ImageView.class);
        ivAddImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setImg();
            }
        });
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_accountEdit_name, "field 'et_name'", EditText.class);
        target.layout_email = Utils.findRequiredView(source, R.id.tv_accountLayout_email, "field 'layout_email'");
        target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_accountEdit_email, "field 'tv_email'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_accountEdit_gender, "field 'tv_gender' and method 'setGender'");
        target.tv_gender = Utils.castView(view, R.id.tv_accountEdit_gender, "field 'tv_gender'", TextView.class);
        genderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is cast to TextView and passed in as setGender's parameter.
                target.setGender(Utils.<TextView>castParam(v, "doClick", 0, "setGender", 0, TextView.class));
            }
        });
        target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_accountEdit_birthday, "field 'tv_birthday'", TextView.class);
        target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_accountEdit_height, "field 'tv_height'", TextView.class);
        target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_accountEdit_weight, "field 'tv_weight'", TextView.class);
        // The birthday, height and weight rows are bound only for clicks; the text views that
        // display their values are the separate fields bound above.
        view = Utils.findRequiredView(source, R.id.tv_accountLayout_birthday, "method 'setBirthday'");
        birthdayLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setBirthday();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_accountLayout_height, "method 'setHeight'");
        heightLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setHeight();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_accountLayout_weight, "method 'setWeight'");
        weightLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setWeight();
            }
        });

    }

    @Override
    public void unbind() {
        AccountEditAccountUI target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sdv_img = null;
        target.iv_add_img = null;
        target.et_name = null;
        target.layout_email = null;
        target.tv_email = null;
        target.tv_gender = null;
        target.tv_birthday = null;
        target.tv_height = null;
        target.tv_weight = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // into the old target.
        sdvImgView.setOnClickListener(null);
        sdvImgView = null;
        ivAddImgView.setOnClickListener(null);
        ivAddImgView = null;
        genderView.setOnClickListener(null);
        genderView = null;
        birthdayLayoutView.setOnClickListener(null);
        birthdayLayoutView = null;
        heightLayoutView.setOnClickListener(null);
        heightLayoutView = null;
        weightLayoutView.setOnClickListener(null);
        weightLayoutView = null;
    }
}
