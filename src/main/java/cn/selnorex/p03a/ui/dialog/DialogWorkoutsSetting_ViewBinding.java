/*
 * Connects DialogWorkoutsSetting to its inflated layout. The constructor finds each required view
 * by id, casts it to the declared type and stores it in the dialog's fields. It then wires the OK
 * and cancel views to onClickOK and onClickCancel through ButterKnife's debouncing listener, which
 * drops rapid repeat taps. unbind reverses all of this and may run only once.
 */
package cn.selnorex.p03a.ui.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomEditText;
import cn.selnorex.p03a.ui.custom.CustomTextView;

public class DialogWorkoutsSetting_ViewBinding implements Unbinder {
    private DialogWorkoutsSetting target;

    /**
     * The click views are kept so that unbind can remove their listeners.
     */
    private View viewOk;
    private View viewCancel;

    @UiThread
    public DialogWorkoutsSetting_ViewBinding(DialogWorkoutsSetting target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if an id is missing from the layout or has the wrong
        // class, so the layout and these fields must stay in step.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_dialogWorkoutsSetting_title, "field 'tv_title'", CustomTextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_dialogWorkoutsSetting_type_text, "field 'tv_type'", CustomTextView.class);
        target.et_left_number = Utils.findRequiredViewAsType(source, R.id.et_dialogWorkoutsSetting_left_number, "field 'et_left_number'", CustomEditText.class);
        target.et_right_number = Utils.findRequiredViewAsType(source, R.id.et_dialogWorkoutsSetting_right_number, "field 'et_right_number'", CustomEditText.class);
        target.tv_text_left = Utils.findRequiredViewAsType(source, R.id.tv_dialogWorkoutsSetting_text_left, "field 'tv_text_left'", CustomTextView.class);
        target.tv_text_right = Utils.findRequiredViewAsType(source, R.id.tv_dialogWorkoutsSetting_text_right, "field 'tv_text_right'", CustomTextView.class);
        target.tv_text_divider = Utils.findRequiredViewAsType(source, R.id.tv_dialogWorkoutsSetting_dot, "field 'tv_text_divider'", CustomTextView.class);

        view = Utils.findRequiredView(source, R.id.tv_dialogWorkoutsSetting_ok, "method 'onClickOK'");
        viewOk = view;
        // The anonymous listener captures target, so clicks reach the dialog until unbind removes
        // the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickOK();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_dialogWorkoutsSetting_cancel, "method 'onClickCancel'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickCancel();
            }
        });
    }

    @Override
    public void unbind() {
        DialogWorkoutsSetting target = this.target;
        // A second unbind call fails here, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_type = null;
        target.et_left_number = null;
        target.et_right_number = null;
        target.tv_text_left = null;
        target.tv_text_right = null;
        target.tv_text_divider = null;

        // The listeners are removed before the references are dropped, so the views no longer hold
        // the dialog through the captured target.
        viewOk.setOnClickListener(null);
        viewOk = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }

}
