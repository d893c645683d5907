/*
 * Lets the user pick one value from each of two side-by-side selector lists under a shared title
 * and unit label. The caller supplies lists, starting positions and a callback through chained
 * setters, and then calls show. Each selector reports moves through its own callback into
 * leftPosition and rightPosition. OK hands both positions to the callback before dismissing, and
 * cancel just dismisses.
 */
package cn.selnorex.p03a.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.interfaces.OnClickListener;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.custom.CustomSelectorView;

import java.util.List;

public class DialogDoubleChoice extends DialogFragment {
    @BindView(R.id.tv_doubleChoice_title)
    TextView tv_title;
    @BindView(R.id.tv_doubleChoice_unit)
    TextView tv_unit;
    @BindView(R.id.cv_doubleChoice_left)
    CustomSelectorView cv_left;
    @BindView(R.id.cv_doubleChoice_right)
    CustomSelectorView cv_right;
    @BindView(R.id.tv_doubleChoice_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_doubleChoice_ok)
    TextView tv_ok;
    private OnClickListener callBack;
    private List<String> leftList, rightList;
    private String title, unit;
    /**
     * The positions start at the values passed to setPosition (0 if it was never called), and the
     * selector callbacks overwrite them as the user moves.
     */
    private int leftPosition, rightPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle2);
    }

    /**
     * Stores the lists and labels for use in onCreateView, so it must be called before show.
     */
    public DialogDoubleChoice setData(List<String> leftList, List<String> rightList, String title, String unit) {
        this.leftList = leftList;
        this.rightList = rightList;
        this.title = title;
        this.unit = unit;
        return this;
    }

    public DialogDoubleChoice setPosition(int leftPosition, int rightPosition) {
        this.leftPosition = leftPosition;
        this.rightPosition = rightPosition;
        return this;
    }

    public DialogDoubleChoice setCallBack(OnClickListener callBack) {
        this.callBack = callBack;
        return this;
    }

    public DialogDoubleChoice show() {
        show(UIManager.INSTANCE.getFragmentManager(), "");
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.dialog_double_choice, container, false);
        ButterKnife.bind(this, mainView);
        // An empty or null title or unit displays as blank text.
        tv_title.setText(TextUtils.isEmpty(title) ? "" : title);
        tv_unit.setText(TextUtils.isEmpty(unit) ? "" : unit);
        // The selectors are filled before their callbacks are attached.
        cv_left.setData(leftList, leftPosition);
        cv_right.setData(rightList, rightPosition);
        // Each callback writes only its own side's index, so the two choices are tracked
        // independently.
        cv_left.setCallBack(new CustomSelectorView.OnClickCallBack() {
            @Override
            public void getPosition(int position) {
                leftPosition = position;
            }
        });
        cv_right.setCallBack(new CustomSelectorView.OnClickCallBack() {
            @Override
            public void getPosition(int position) {
                rightPosition = position;
            }
        });
        return mainView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is 80% of the screen and the height fits the content, for example 864
            // pixels wide on a 1080-pixel-wide display.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnClick(R.id.tv_doubleChoice_ok)
    public void setOK() {
        if (null != callBack) {
            // The callback gets the left and right indices, boxed as Integer, in args[0] and
            // args[1]. The dialog is then dismissed even when no callback was set.
            callBack.onClick(new Object[]{leftPosition, rightPosition});
        }
        dismiss();
    }

    @OnClick(R.id.tv_doubleChoice_cancel)
    public void setCancel() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
