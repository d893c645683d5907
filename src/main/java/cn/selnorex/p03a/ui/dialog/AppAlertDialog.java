/*
 * Shows a simple alert with a title and a body on top of AppDialog's OK and cancel buttons.
 * Callers set the texts before showing, and onViewCreated writes them into the views after the
 * base class has bound them. The texts are saved to and restored from the instance state, so they
 * survive the fragment being recreated.
 */
package cn.selnorex.p03a.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.ui.custom.CustomTextView;

public class AppAlertDialog extends AppDialog {

    private static final String KEY_TITLE = "app_alert_title";
    private static final String KEY_CONTENT = "app_alert_content";

    private String mTitleText;
    private String mContentText;

    @BindView(R.id.tv_dialog_title)
    CustomTextView mTitleView;

    @BindView(R.id.tv_dialog_content)
    CustomTextView mContentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_alert, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must run first, because the base call binds mTitleView and mContentView, which are null
        // before it.
        super.onViewCreated(view, savedInstanceState);
        // On recreation the restored values replace the fields, which a recreated fragment would
        // otherwise have lost.
        if (savedInstanceState != null) {
            mTitleText = savedInstanceState.getString(KEY_TITLE);
            mContentText = savedInstanceState.getString(KEY_CONTENT);
        }
        mTitleView.setText(mTitleText);
        mContentView.setText(mContentText);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TITLE, mTitleText);
        outState.putString(KEY_CONTENT, mContentText);
    }

    public void setTitle(String sub_title) {
        this.mTitleText = sub_title;
    }

    public void setContent(String content) {
        mContentText = content;
    }
}
