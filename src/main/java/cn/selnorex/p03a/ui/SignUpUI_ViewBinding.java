/*
 * Connects the SignUpUI screen to its layout using ButterKnife's runtime helpers. The constructor
 * finds each required view under source, casts it into the matching field of target, and attaches
 * listeners that pass focus, text, check and click events on to target's methods. Every view that
 * gets a listener is also kept in a private field, and each TextWatcher is kept too, so unbind can
 * remove exactly those listeners. unbind may run once after construction: it nulls target's view
 * fields and detaches every listener, and a second call throws IllegalStateException.
 */
package cn.selnorex.p03a.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

/**
 * Implementing Unbinder lets the owning screen keep this object and release all bindings with one
 * unbind call.
 */
public class SignUpUI_ViewBinding implements Unbinder {
    /**
     * Non-null from the constructor until unbind. A null value marks the bindings as already
     * cleared.
     */
    private SignUpUI target;

    /**
     * These private copies are what unbind uses to detach listeners after it has nulled target's
     * fields. Without them the listeners could not be reached again.
     */
    private View emailView;
    /**
     * Kept because removeTextChangedListener needs the same instance that was added. A new watcher
     * object would not match, and the old one would stay attached.
     */
    private TextWatcher emailTextWatcher;
    private View createPasswordView;
    private TextWatcher createPasswordTextWatcher;
    private View confirmPasswordView;
    private TextWatcher confirmPasswordTextWatcher;
    private View isAgreeView;
    private View termsServiceView;
    private View privacyPolicyView;
    private View signUpView;
    private View facebookView;
    private View twitterView;
    private View googleView;

    /**
     * source is the root searched for each id. A missing id or a wrong view type fails at once
     * with an exception, and the description string only names the field and methods in that
     * message.
     */
    public SignUpUI_ViewBinding(final SignUpUI target, View source) {
        // The listeners below capture the final parameter target, not this field. Nulling this
        // field in unbind therefore does not stop them, which is why unbind also removes each
        // listener.
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.et_signUp_email, "field 'et_email', method 'emailFocusChange', and method 'editEmail'");
        target.et_email = Utils.castView(view, R.id.et_signUp_email, "field 'et_email'", EditText.class);
        emailView = view;
        // castParam casts the focused view back to EditText before the call, and p1 passes on
        // whether the field gained or lost focus.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.emailFocusChange(Utils.<EditText>castParam(p0, "onFocusChange", 0, "emailFocusChange", 0, EditText.class), p1);
            }
        });
        // Only onTextChanged forwards anything, and it passes none of the change details.
        // editEmail is called with no arguments once for every edit, so each keystroke triggers a
        // call.
        emailTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.editEmail();
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(emailTextWatcher);

        // Same three steps as the email field: store the field, forward focus changes with the
        // cast view, and call editCreatePassword on every text change.
        view = Utils.findRequiredView(source, R.id.et_signUp_create_password, "field 'et_create_password', method 'createPasswordFocusChange', and method 'editCreatePassword'");
        target.et_create_password = Utils.castView(view, R.id.et_signUp_create_password, "field 'et_create_password'", EditText.class);
        createPasswordView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.createPasswordFocusChange(Utils.<EditText>castParam(p0, "onFocusChange", 0, "createPasswordFocusChange", 0, EditText.class), p1);
            }
        });
        createPasswordTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.editCreatePassword();
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(createPasswordTextWatcher);

        // Same wiring again, for the confirm-password field and its two target methods.
        view = Utils.findRequiredView(source, R.id.et_signUp_confirm_password, "field 'et_confirm_password', method 'confirmPasswordFocusChange', and method 'editConfirmPassword'");
        target.et_confirm_password = Utils.castView(view, R.id.et_signUp_confirm_password, "field 'et_confirm_password'", EditText.class);
        confirmPasswordView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.confirmPasswordFocusChange(Utils.<EditText>castParam(p0, "onFocusChange", 0, "confirmPasswordFocusChange", 0, EditText.class), p1);
            }
        });
        confirmPasswordTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.editConfirmPassword();
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(confirmPasswordTextWatcher);

        // setCheckBox gets no arguments. It runs on every change of checked state, whether the
        // change comes from a tap or from setChecked in code.
        view = Utils.findRequiredView(source, R.id.cb_signUp_is_agree, "field 'cb_is_agree' and method 'setCheckBox'");
        target.cb_is_agree = Utils.castView(view, R.id.cb_signUp_is_agree, "field 'cb_is_agree'", CheckBox.class);
        isAgreeView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.setCheckBox();
            }
        });

        // DebouncingOnClickListener shares one enabled flag across all its instances and turns it
        // back on in a posted main-thread task. A second tap on any debounced view before that
        // task runs is dropped.
        view = Utils.findRequiredView(source, R.id.tv_signUp_terms_service, "field 'tv_terms_service' and method 'goTermsService'");
        target.tv_terms_service = Utils.castView(view, R.id.tv_signUp_terms_service, "field 'tv_terms_service'", TextView.class);
        termsServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goTermsService();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_signUp_privacy_policy, "field 'tv_privacy_policy' and method 'goPrivacyPolicy'");
        target.tv_privacy_policy = Utils.castView(view, R.id.tv_signUp_privacy_policy, "field 'tv_privacy_policy'", TextView.class);
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goPrivacyPolicy();
            }
        });

        // The card, not the text inside it, receives the click that calls signUp.
        view = Utils.findRequiredView(source, R.id.card_signUp_sign_up, "field 'card_sign_up' and method 'signUp'");
        target.card_sign_up = Utils.castView(view, R.id.card_signUp_sign_up, "field 'card_sign_up'", CardView.class);
        signUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signUp();
            }
        });

        // These four views are bound as fields only and have no listener. For that reason no
        // private copy is kept, and unbind just nulls them.
        target.tv_sign_up = Utils.findRequiredViewAsType(source, R.id.tv_signUp_sign_up, "field 'tv_sign_up'", TextView.class);
        target.tv_email_tip = Utils.findRequiredViewAsType(source, R.id.tv_signUp_email_tip, "field 'tv_email_tip'", TextView.class);
        target.tv_create_password_tip = Utils.findRequiredViewAsType(source, R.id.tv_signUp_create_password_tip, "field 'tv_create_password_tip'", TextView.class);
        target.tv_confirm_password_tip = Utils.findRequiredViewAsType(source, R.id.tv_signUp_confirm_password_tip, "field 'tv_confirm_password_tip'", TextView.class);

        // The three social icons have a method binding but no field on target. The private field
        // is the only reference to each view that the binding keeps.
        view = Utils.findRequiredView(source, R.id.iv_signUp_facebook, "method 'goFacebook'");
        facebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goFacebook();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_signUp_twitter, "method 'goTwitter'");
        twitterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goTwitter();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_signUp_google, "method 'goGoogle'");
        googleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goGoogle();
            }
        });
    }

    /**
     * Releases target's views first and then detaches each listener through the private copies.
     * This ordering works because the copies stay set until their own turn.
     */
    @Override
    public void unbind() {
        SignUpUI target = this.target;
        // A repeated call lands here, because the first call left this.target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_email = null;
        target.et_create_password = null;
        target.et_confirm_password = null;
        target.cb_is_agree = null;
        target.tv_terms_service = null;
        target.tv_privacy_policy = null;
        target.card_sign_up = null;
        target.tv_sign_up = null;
        target.tv_email_tip = null;
        target.tv_create_password_tip = null;
        target.tv_confirm_password_tip = null;

        // Both listeners on each text field must be removed: the focus listener is replaced with
        // null, and the watcher is removed by its stored instance.
        emailView.setOnFocusChangeListener(null);
        ((TextView) emailView).removeTextChangedListener(emailTextWatcher);
        emailTextWatcher = null;
        emailView = null;
        createPasswordView.setOnFocusChangeListener(null);
        ((TextView) createPasswordView).removeTextChangedListener(createPasswordTextWatcher);
        createPasswordTextWatcher = null;
        createPasswordView = null;
        confirmPasswordView.setOnFocusChangeListener(null);
        ((TextView) confirmPasswordView).removeTextChangedListener(confirmPasswordTextWatcher);
        confirmPasswordTextWatcher = null;
        confirmPasswordView = null;
        ((CompoundButton) isAgreeView).setOnCheckedChangeListener(null);
        // The check listener was cleared through a CompoundButton cast on the line above, because
        // setOnCheckedChangeListener is not a View method.
        isAgreeView = null;
        // Clearing each click listener drops that view's reference to its debouncing listener.
        // Through that listener the view would otherwise still reach the screen.
        termsServiceView.setOnClickListener(null);
        termsServiceView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
        signUpView.setOnClickListener(null);
        signUpView = null;
        facebookView.setOnClickListener(null);
        facebookView = null;
        twitterView.setOnClickListener(null);
        twitterView = null;
        googleView.setOnClickListener(null);
        googleView = null;
    }
}
