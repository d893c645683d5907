package cn.selnorex.p03a.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;

/**
 * The progress of a watch-face image going to the watch. It can't be cancelled; the upload
 * dismisses it when it ends. Progress and maximum given before the view exists are applied when it
 * is made.
 */
public class DialogUpdateImage extends DialogFragment {

    @BindView(R.id.pd_dialogUpdateImage_progress)
    ProgressBar pd_progress;

    private int mMax = 100;
    private int mProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle2);
        setCancelable(false);
    }

    public DialogUpdateImage show() {
        show(UIManager.INSTANCE.getFragmentManager(), "");
        return this;
    }

    public void setMax(int max) {
        mMax = max;
        if (pd_progress != null) {
            pd_progress.setMax(max);
        }
    }

    public void setProgress(int progress) {
        mProgress = progress;
        if (pd_progress != null) {
            pd_progress.setProgress(progress);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update_image, container, false);
        ButterKnife.bind(this, view);
        pd_progress.setMax(mMax);
        pd_progress.setProgress(mProgress);
        return view;
    }
}
