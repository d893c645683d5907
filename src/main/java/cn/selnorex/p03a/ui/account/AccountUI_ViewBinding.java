/*
 * Connects AccountUI's annotated fields and click handlers to views in the account layout. The
 * constructor finds each view by id, checks its class and stores it in the target's field. Five
 * clickable views get a debouncing click listener that calls the target's handler. Those views are
 * also kept here so unbind can detach their listeners. unbind sets the target's fields to null,
 * removes the listeners, and throws if it is called a second time.
 */
package cn.selnorex.p03a.ui.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.view.AppImageView;

public class AccountUI_ViewBinding implements Unbinder {
    private AccountUI target;

    /**
     * These are the five views given click listeners. They are kept so unbind can still reach them
     * after the target's fields are cleared.
     */
    private View viewPassword;
    private View viewPrivateAccount;
    private View viewFitness;
    private View viewLogOut;
    private View viewDeleteAccount;

    public AccountUI_ViewBinding(AccountUI target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
        // The description string names the field in that message.
        target.mUserIconView = Utils.findRequiredViewAsType(source, R.id.sdv_account_img, "field 'mUserIconView'", AppImageView.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'mNameView'", TextView.class);
        target.mEmailView = Utils.findRequiredViewAsType(source, R.id.tv_account_email, "field 'mEmailView'", TextView.class);
        target.mGenderView = Utils.findRequiredViewAsType(source, R.id.tv_account_gender, "field 'mGenderView'", TextView.class);
        target.mBirthdayView = Utils.findRequiredViewAsType(source, R.id.tv_account_birthday, "field 'mBirthdayView'", TextView.class);
        target.mHeightView = Utils.findRequiredViewAsType(source, R.id.tv_account_height, "field 'mHeightView'", TextView.class);
        target.mWeightView = Utils.findRequiredViewAsType(source, R.id.tv_account_weight, "field 'mWeightView'", TextView.class);
        target.mPasswordLabelView = Utils.findRequiredViewAsType(source, R.id.tv_account_password_text, "field 'mPasswordLabelView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_account_password, "field 'mPasswordView' and method 'onPasswordEditClicked'");
        target.mPasswordView = Utils.castView(view, R.id.iv_account_password, "field 'mPasswordView'", ImageView.class);
        viewPassword = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced view
        // until the main thread posts its re-enable, so a quick double tap calls the handler only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPasswordEditClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tb_account_private_account, "field 'mPrivateAccountButton' and method 'onPrivateAccountClicked'");
        target.mPrivateAccountButton = Utils.castView(view, R.id.tb_account_private_account, "field 'mPrivateAccountButton'", ToggleButton.class);
        viewPrivateAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // A ToggleButton flips its checked state before its click listener fires, so
                // onPrivateAccountClicked reads the new state. castParam hands that view over as a
                // ToggleButton.
                target.onPrivateAccountClicked(Utils.castParam(v, "doClick", 0, "onPrivateAccountClicked", 0, ToggleButton.class));
            }
        });
        // The fitness label is stored as a plain View with no cast and no listener, because
        // AccountUI only changes its visibility.
        target.mFitnessLabel = Utils.findRequiredView(source,R.id.tv_account_fitness_text,"field 'mFitnessLabel'");
        view = Utils.findRequiredView(source, R.id.tb_account_fitness, "field 'mFitnessButton' and method 'onFitnessClicked'");
        target.mFitnessButton = Utils.castView(view, R.id.tb_account_fitness, "field 'mFitnessButton'", ToggleButton.class);
        viewFitness = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFitnessClicked(Utils.castParam(v, "doClick", 0, "onFitnessClicked", 0, ToggleButton.class));
            }
        });
        // The log-out card and the delete text have handlers only. No field receives these views,
        // so only the local references keep them.
        view = Utils.findRequiredView(source, R.id.card_account_log_out, "method 'onLogOutClicked'");
        viewLogOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLogOutClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_account_delete_account, "method 'onAccountDeleteClicked'");
        viewDeleteAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAccountDeleteClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared first, so a repeated unbind
        // hits the null check and throws.
        AccountUI target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserIconView = null;
        target.mNameView = null;
        target.mEmailView = null;
        target.mGenderView = null;
        target.mBirthdayView = null;
        target.mHeightView = null;
        target.mWeightView = null;
        target.mPasswordLabelView = null;
        target.mPasswordView = null;
        target.mPrivateAccountButton = null;
        target.mFitnessLabel = null;
        target.mFitnessButton = null;

        // Removing each listener drops the anonymous object that holds the target, so the layout
        // no longer references the screen.
        viewPassword.setOnClickListener(null);
        viewPassword = null;
        viewPrivateAccount.setOnClickListener(null);
        viewPrivateAccount = null;
        viewFitness.setOnClickListener(null);
        viewFitness = null;
        viewLogOut.setOnClickListener(null);
        viewLogOut = null;
        viewDeleteAccount.setOnClickListener(null);
        viewDeleteAccount = null;
    }
}
