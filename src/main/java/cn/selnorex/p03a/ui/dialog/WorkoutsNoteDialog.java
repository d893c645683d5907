/*
 * Dialog for editing a workout note of up to 1000 characters, showing a running character count.
 * It disables the positive button once the text is over the limit. Content may be set before or
 * after the views exist: setContent stores it, and onViewCreated copies the stored value into the
 * edit field. Every text change runs checkInputLength, which refreshes the count label and the
 * button state together.
 */
package cn.selnorex.p03a.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomLineEditText;
import cn.selnorex.p03a.ui.filter.InputFilterMaxLength;

public class WorkoutsNoteDialog extends AppDialog {

    @BindView(R.id.et_dialogWorkoutsNote_note)
    CustomLineEditText     mNoteEditTextView;

    @BindView(R.id.tv_dialogWorkoutsNote_limit)
    TextView               mLimitTextView;

    private String content;

    /**
     * Before the views are bound, only the field is stored; once they exist, the text is applied
     * immediately. Null or empty content clears the existing text instead of setting it.
     */
    public void setContent(String content){
        this.content = content;
        if(mNoteEditTextView !=null){
            if(!TextUtils.isEmpty(content)){
                mNoteEditTextView.setText(content);
            }else{
                mNoteEditTextView.getEditableText().clear();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_workouts_note,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The filter uses the same 1000 that checkPositiveBtn treats as the limit.
        mNoteEditTextView.setFilters(new InputFilter[]{new InputFilterMaxLength(1000)});
        mNoteEditTextView.setText(content);
        // An explicit check is needed so the label and button are right even when content is null
        // and no text change fires.
        checkInputLength();
    }

    @OnTextChanged(R.id.et_dialogWorkoutsNote_note)
    void afterTextChanged() {
        checkInputLength();
    }

    private void checkInputLength() {
        String inputString = mNoteEditTextView != null && mNoteEditTextView.getText() != null ? mNoteEditTextView.getText().toString() : "";
        // Empty or missing text counts as length 0.
        int inputLength = TextUtils.isEmpty(inputString) ? 0 : inputString.length();
        updateLimitText(inputLength);
        checkPositiveBtn(inputLength);
    }

    private void updateLimitText(int length) {
        // When the dialog is detached, getActivity returns null, and neither the label nor the
        // button is touched.
        Context context = getActivity();
        if (context != null) {
            // The s_note_limit string is formatted with the current count, for example 12 for a
            // 12-character note.
            String limit = String.format(context.getString(R.string.s_note_limit), length);
            mLimitTextView.setText(limit);
        }
    }

    private void checkPositiveBtn(int length) {
        Context context = getActivity();
        if (context != null) {
            // Example: 1001 characters is over the limit, so the button turns colorAccent and is
            // disabled; at exactly 1000 it stays enabled.
            boolean isOverLimit = length > 1000;
            int color = context.getResources().getColor(isOverLimit ? R.color.colorAccent : R.color.colorOkCancelText);
            getPositiveTextView().setTextColor(color);
            getPositiveTextView().setEnabled(!isOverLimit);
        }
    }

    public String getContent() {
        // Returns null before the views are bound or after unbind, and the current text otherwise.
        return mNoteEditTextView != null && mNoteEditTextView.getText() != null ? mNoteEditTextView.getText().toString() : null;
    }
}
