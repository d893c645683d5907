/*
 * Connects a SignInUI to its inflated views. The constructor looks up each view by id and fills
 * the screen's view fields. It adds focus listeners to the two text fields and debounced click
 * listeners to the six buttons, each calling one of the screen's handlers. unbind undoes all of
 * this and may run only once.
 */
package cn.selnorex.p03a.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;

/**
 * Wires SignInUI's views and listeners. unbind releases them.
 */
public class SignInUI_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees this and throws.
     */
    private SignInUI target;

    /**
     * Each view with a listener is kept, so unbind can remove its listener without looking the
     * view up again.
     */
    private View emailView;
    private View passwordView;
    private View signInView;
    private View signUpView;
    private View forgetPasswordView;
    private View facebookView;
    private View twitterView;
    private View googleView;

    public SignInUI_ViewBinding(final SignInUI target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not in the layout; the text names the field and
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.et_signIn_email, "field 'et_email' and method 'emailFocusChange'");
        // castView checks that the view is an EditText before it is stored in the screen's field.
        target.et_email = Utils.castView(view, R.id.et_signIn_email, "field 'et_email'", EditText.class);
        emailView = view;
        // On each focus change the view is cast to EditText for the handler, so emailFocusChange
        // gets the field and its new focus state.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.emailFocusChange(Utils.castParam(p0, "onFocusChange", 0, "emailFocusChange", 0, EditText.class), p1);
            }
        });

        view = Utils.findRequiredView(source, R.id.et_signIn_password, "field 'et_password' and method 'passwordFocusChange'");
        target.et_password = Utils.castView(view, R.id.et_signIn_password, "field 'et_password'", EditText.class);
        passwordView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.passwordFocusChange(Utils.castParam(p0, "onFocusChange", 0, "passwordFocusChange", 0, EditText.class), p1);
            }
        });

        // The tip labels get no listeners, so only the screen's fields are set and no view is kept
        // for them.
        target.tv_email_tip = Utils.findRequiredViewAsType(source, R.id.tv_signIn_email_tip, "field 'tv_email_tip'", TextView.class);
        target.tv_password_tip = Utils.findRequiredViewAsType(source, R.id.tv_signIn_password_tip, "field 'tv_password_tip'", TextView.class);

        view = Utils.findRequiredView(source, R.id.card_signIn_sign_in, "method 'signIn'");
        signInView = view;
        // DebouncingOnClickListener drops clicks that come right after a handled one on any
        // debounced view, so a quick double tap runs signIn once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signIn();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_signIn_sign_up, "method 'goSignUp'");
        signUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goSignUp();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_signIn_forget_password, "method 'goForgetPassword'");
        forgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goForgetPassword();
            }
        });

        // The three social buttons call the handlers that SignInUI inherits from SignBaseUI.
        view = Utils.findRequiredView(source, R.id.iv_signIn_facebook, "method 'goFacebook'");
        facebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goFacebook();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_signIn_twitter, "method 'goTwitter'");
        twitterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goTwitter();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_signIn_google, "method 'goGoogle'");
        googleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goGoogle();
            }
        });
    }

    @Override
    public void unbind() {
        SignInUI target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The screen's view fields are cleared, so it no longer holds the views after unbind.
        target.et_email = null;
        target.et_password = null;
        target.tv_email_tip = null;
        target.tv_password_tip = null;

        // The listeners hold the screen through the constructor's final parameter, so each one is
        // removed from its view; clearing the target field alone would not detach them.
        emailView.setOnFocusChangeListener(null);
        emailView = null;
        passwordView.setOnFocusChangeListener(null);
        passwordView = null;
        signInView.setOnClickListener(null);
        signInView = null;
        signUpView.setOnClickListener(null);
        signUpView = null;
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;
        facebookView.setOnClickListener(null);
        facebookView = null;
        twitterView.setOnClickListener(null);
        twitterView = null;
        googleView.setOnClickListener(null);
        googleView = null;
    }
}
