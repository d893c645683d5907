/*
 * Dialog showing firmware-upgrade progress in a CustomOTAProgressView. It stores max and progress
 * in fields, so values set before onCreateView are applied when the view is inflated. It can't be
 * cancelled, and onStart sizes it to 72% of the screen width.
 */
package cn.selnorex.p03a.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.custom.CustomOTAProgressView;

/**
 * 固件升级进度框
 */
public class DialogOTA extends DialogFragment {

    @BindView(R.id.cspv_ota_progress)
    CustomOTAProgressView cspv_progress;

    /**
     * Cached so that calls made before the view exists are not lost.
     */
    private int max;
    private int progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle2);
        // The transfer can't be stopped from the phone, so the dialog stays until it ends.
        setCancelable(false);
    }

    public DialogOTA show() {
        // Shown through UIManager's fragment manager with an empty tag; returns itself for
        // chaining.
        show(UIManager.INSTANCE.getFragmentManager(), "");
        return this;
    }

    /**
     * Kept until the view exists, then shown at once.
     */
    public void setMax(int max) {
        this.max = max;
        if (cspv_progress != null) {
            cspv_progress.setMax(max);
            // Progress is applied again after the new maximum so it shows against that maximum.
            cspv_progress.setProgress(progress);
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (cspv_progress != null) {
            cspv_progress.setProgress(progress);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ota, container, false);
        ButterKnife.bind(this, view);
        // Applies values stored before the view existed.
        cspv_progress.setMax(max);
        cspv_progress.setProgress(progress);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            // Example: a width of 1080 px gives (int) 777.6, which is 777 px.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Done in onStart because the dialog window exists by then; the null checks guard its
            // absence.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.72), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
