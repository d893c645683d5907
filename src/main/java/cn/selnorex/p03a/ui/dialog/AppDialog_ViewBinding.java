/*
 * Wires AppDialog's two button views. It looks each one up by id, stores it in the dialog's field
 * and in this binding, and routes its clicks to onButtonClicked through a debouncing listener.
 * unbind reverses this: it nulls the dialog's fields and removes the click listeners, so the views
 * no longer reference the dialog.
 */
package cn.selnorex.p03a.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomTextView;

public class AppDialog_ViewBinding implements Unbinder {
    private AppDialog target;
    /**
     * Kept apart from the dialog's fields so unbind can still remove the click listeners after
     * those fields are nulled.
     */
    private View positiveView;
    private View negativeView;

    public AppDialog_ViewBinding(AppDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_dialog_ok, "field 'mPositiveTextView' and method 'onButtonClicked'");
        target.mPositiveTextView = Utils.castView(view, R.id.tv_dialog_ok, "field 'mPositiveTextView'", CustomTextView.class);
        positiveView = view;
        // The debouncing listener filters out repeated clicks that arrive in quick succession, so
        // one double tap does not run the listener and dismiss twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onButtonClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dialog_cancel, "field 'mNegativeTextView' and method 'onButtonClicked'");
        target.mNegativeTextView = Utils.castView(view, R.id.tv_dialog_cancel, "field 'mNegativeTextView'", CustomTextView.class);
        negativeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onButtonClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        AppDialog target = this.target;
        if (target == null) {
            // A second unbind throws, because the first one nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mPositiveTextView = null;
        target.mNegativeTextView = null;

        positiveView.setOnClickListener(null);
        positiveView = null;

        negativeView.setOnClickListener(null);
        negativeView = null;
    }
}
