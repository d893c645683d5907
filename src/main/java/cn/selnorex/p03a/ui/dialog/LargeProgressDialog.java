/*
 * Shows a non-cancelable dialog with a title, a subtitle and a progress view. Builder writes the
 * title and subtitle into the dialog before it is shown, and onCreate copies them into the views.
 * Callers then push progress values until they dismiss it.
 */
package cn.selnorex.p03a.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomOTAProgressView;
import cn.selnorex.p03a.ui.custom.CustomTextView;

public class LargeProgressDialog extends Dialog {


    /**
     * Read only in onCreate, so changing these after the dialog has been created does not update
     * the views.
     */
    private String mTitle;
    CustomTextView mTitleView;
    private String mSubTitle;
    CustomTextView mSubTitleView;
    CustomOTAProgressView mProgressView;


    public LargeProgressDialog(Context context) {
        super(context, R.style.DialogStyleNew);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_large_progress);
        mTitleView = findViewById(R.id.title);
        mSubTitleView = findViewById(R.id.sub_title);
        mProgressView = findViewById(R.id.progress);
        mTitleView.setText(mTitle);
        mSubTitleView.setText(mSubTitle);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    /**
     * Does nothing before onCreate has looked up the progress view. The maximum is reset to 100 on
     * every call, so the value is a percentage.
     */
    public void setProgress(int progress) {
        if (mProgressView != null) {
            mProgressView.setMax(100);
            mProgressView.setProgress(progress);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resets the bar after dismissal so that showing the same instance again starts from 0.
        setProgress(0);
    }

    /**
     * Each Builder wraps one dialog instance, so build() returns that same object on every call.
     */
    public static class Builder {
        LargeProgressDialog choiceDialog;

        public Builder(Context context) {
            choiceDialog = new LargeProgressDialog(context);

        }

        public Builder setTitle(String title) {
            choiceDialog.mTitle = title;
            return this;
        }

        public Builder setSubTitle(String title) {
            choiceDialog.mSubTitle = title;
            return this;
        }

        public LargeProgressDialog build() {

            return choiceDialog;
        }
    }
}
