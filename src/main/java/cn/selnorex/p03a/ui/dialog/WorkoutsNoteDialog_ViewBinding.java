/*
 * Binds the note dialog's edit text and limit label on top of the base AppDialog bindings, which
 * the superclass constructor sets up first. Each text change in the edit field is forwarded to the
 * dialog's afterTextChanged method. unbind clears this level's fields and watcher before handing
 * off to the superclass unbind.
 */
package cn.selnorex.p03a.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomLineEditText;

public class WorkoutsNoteDialog_ViewBinding extends AppDialog_ViewBinding {
    private WorkoutsNoteDialog target;

    /**
     * The view and its watcher are kept so unbind can remove exactly this watcher instance.
     */
    private View noteView;
    private TextWatcher noteViewTextWatcher;

    public WorkoutsNoteDialog_ViewBinding(final WorkoutsNoteDialog target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.et_dialogWorkoutsNote_note, "field 'mNoteEditTextView' and method 'afterTextChanged'");
        target.mNoteEditTextView = Utils.castView(view, R.id.et_dialogWorkoutsNote_note, "field 'mNoteEditTextView'", CustomLineEditText.class);
        noteView = view;
        // Only onTextChanged forwards to the dialog; the before and after callbacks are left
        // empty, so the dialog reacts once per change.
        noteViewTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.afterTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(noteViewTextWatcher);
        target.mLimitTextView = Utils.findRequiredViewAsType(source, R.id.tv_dialogWorkoutsNote_limit, "field 'mLimitTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        WorkoutsNoteDialog target = this.target;
        // A second unbind throws because the target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNoteEditTextView = null;
        target.mLimitTextView = null;

        ((TextView) noteView).removeTextChangedListener(noteViewTextWatcher);
        noteViewTextWatcher = null;
        noteView = null;

        // The superclass unbind runs last, after this level's own references are released.
        super.unbind();
    }
}
