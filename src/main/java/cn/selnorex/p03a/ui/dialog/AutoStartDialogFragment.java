/*
 * Shows a full-width dialog with a close icon and two buttons that open the system auto-start and
 * battery settings through AutoStartManager. onCreateView sizes and styles the dialog window and
 * binds the views, and onStart attaches this fragment as their click listener. When a settings
 * call returns false, its button is greyed out and made unclickable. Dismissal is passed on to an
 * optional listener.
 */
package cn.selnorex.p03a.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.p03a.R;

import com.selnorex.autostart.AutoStartManager;

import java.util.Objects;

public class AutoStartDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String START_TAG = "AutoStart";
    @BindView(R.id.tv_go_auto)
    TextView tvGoAuto;
    @BindView(R.id.tv_go_battery)
    TextView tvGoBattery;
    @BindView(R.id.img_close)
    ImageView imgClose;

    private Dialog mDialog;
    private OnDismissListener onDismissListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists when onCreateView runs, so its window can be adjusted here. It
        // is null when the fragment is not shown as a dialog.
        mDialog = getDialog();
        if (mDialog != null) {
            DisplayMetrics metric = new DisplayMetrics();
            Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getMetrics(metric);
            // The width becomes the full screen width in pixels, while the height keeps the
            // window's current layout value.
            Objects.requireNonNull(mDialog.getWindow()).setLayout(metric.widthPixels, mDialog.getWindow().getAttributes().height);
            // A colour of 0 is fully transparent, which removes the default window background
            // behind the layout.
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Touches outside the dialog do not close it.
            mDialog.setCanceledOnTouchOutside(false);
        }
        View view = inflater.inflate(R.layout.dialog_fragment_auto, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are attached on every onStart, after the views were bound in onCreateView.
        tvGoAuto.setOnClickListener(this);
        tvGoBattery.setOnClickListener(this);
        imgClose.setOnClickListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null){
            onDismissListener.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_auto:
                // When openAutoStart returns false, the button is greyed out and stops responding
                // to clicks. The battery button below is handled the same way.
                if (!AutoStartManager.openAutoStart(getContext())) {
                    setEnableButton(tvGoAuto);
                }
                break;
            case R.id.tv_go_battery:
                if (!AutoStartManager.openBatteryAutoStart(getContext())) {
                    setEnableButton(tvGoBattery);
                }
                break;
            case R.id.img_close:
                if (mDialog != null) {
                    // Dismissing the dialog directly still reaches onDismiss, which notifies the
                    // listener.
                    mDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置按钮不可用样式
     */
    private void setEnableButton(TextView button){
        // Greys out the text, puts the arrow icon on the right at its natural size, and removes
        // the click listener.
        button.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_permissions_arrow_enable);
        // setCompoundDrawables needs explicit bounds; without them the drawable would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        button.setCompoundDrawables(null, null, drawable, null);
        button.setOnClickListener(null);
    }

    public void setOnDismissListener(OnDismissListener listener){
        this.onDismissListener = listener;
    }

    public interface  OnDismissListener{
        void dismiss();

    }
}
