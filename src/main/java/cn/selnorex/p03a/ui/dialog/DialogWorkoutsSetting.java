/*
 * Shows a two-field numeric entry dialog, used either for a lap length (whole part and tenths, in
 * km or miles) or for a pace alert (minutes and seconds). The caller first sets the mode, the
 * starting numbers and an OK listener through the chained setters, then calls show(). onCreateView
 * copies those fields into the bound views and attaches the input filters for the mode. Tapping OK
 * parses both fields, runs the range check for the mode, and reports the pair to the listener only
 * if the check passes. The dialog can be closed only with OK or cancel.
 */
package cn.selnorex.p03a.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selnorex.p03a.R;
import cn.selnorex.p03a.interfaces.OnClickListener;
import cn.selnorex.p03a.manager.UIManager;
import cn.selnorex.p03a.ui.custom.CustomEditText;
import cn.selnorex.p03a.ui.custom.CustomTextView;
import cn.selnorex.p03a.ui.filter.InputFilterMinMax;
import cn.selnorex.p03a.utils.UIUtil;
import cn.selnorex.presenter.implement.PSP;

/**
 * @Desc: lap length & pace Alert setting dialog, for type in km or mile or min:sec
 *
 */
public class DialogWorkoutsSetting extends DialogFragment {

    /**
     * Mode values passed to setContent; they select the labels, the input filters and the
     * validation range.
     */
    public static final int TYPE_LAP_LENGTH = 0;
    public static final int TYPE_PACE_ALERT = 1;

    private int type;
    private String title;
    private String typeText;
    private String leftText;
    private String rightText;
    private String dividerText;

    /**
     * Starting values for the two edit fields; lap length uses whole units and tenths, pace alert
     * uses minutes and seconds.
     */
    private int leftNumber;
    private int rightNumber;

    /**
     * Receives the raw left and right numbers only after they pass checkLapLength; it may be null,
     * in which case OK just closes the dialog.
     */
    private OnClickListener okListener;

    @BindView(R.id.tv_dialogWorkoutsSetting_title)
    CustomTextView tv_title;
    @BindView(R.id.tv_dialogWorkoutsSetting_type_text)
    CustomTextView tv_type;
    @BindView(R.id.et_dialogWorkoutsSetting_left_number)
    CustomEditText et_left_number;
    @BindView(R.id.et_dialogWorkoutsSetting_right_number)
    CustomEditText et_right_number;
    @BindView(R.id.tv_dialogWorkoutsSetting_text_left)
    CustomTextView tv_text_left;
    @BindView(R.id.tv_dialogWorkoutsSetting_text_right)
    CustomTextView tv_text_right;
    @BindView(R.id.tv_dialogWorkoutsSetting_dot)
    CustomTextView tv_text_divider;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, because it takes effect only before the dialog is
        // created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle2);
    }

    /**
     * Must be called before the view is created, since onCreateView reads the label and number
     * fields it fills. A type that matches neither constant leaves every text field null, which
     * shows as empty labels and a "." divider.
     */
    public DialogWorkoutsSetting setContent(int type, int leftNumber, int rightNumber) {
        this.type = type;

        switch (type) {
            case TYPE_LAP_LENGTH:
                // Unit 0 is treated as kilometres here and any other value as miles.
                if (PSP.INSTANCE.getUnit() == 0) { // km
                    typeText = UIUtil.getString(R.string.s_type_in_km);
                    leftText = UIUtil.getString(R.string.s_km_lower);
                } else {
                    typeText = UIUtil.getString(R.string.s_type_in_mile);
                    leftText = UIUtil.getString(R.string.s_mi_lower);
                }
                title = UIUtil.getString(R.string.s_lap_length);
                // Lap length uses only the left unit label; the right field is the digit after the
                // decimal divider.
                rightText = "";
                dividerText = ".";

                break;

            case TYPE_PACE_ALERT:
                title = UIUtil.getString(R.string.s_pace_time); // pace alert
                typeText = UIUtil.getString(R.string.s_type_in_time); // type in min:sec
                leftText = UIUtil.getString(R.string.s_minute);
                rightText = UIUtil.getString(R.string.s_second);
                dividerText = ":";
                break;
        }

        this.leftNumber = leftNumber;
        this.rightNumber = rightNumber;

        return this;
    }

    public DialogWorkoutsSetting setOkListener(OnClickListener listener) {
        okListener = listener;
        return this;
    }

    /**
     * Uses the fragment manager held by UIManager and an empty tag, so several instances cannot be
     * told apart by tag.
     */
    public DialogWorkoutsSetting show() {
        show(UIManager.INSTANCE.getFragmentManager(), "");
        return this;
    }

    /**
     * Returns false and shows a toast when the pair is out of range for the current mode; types
     * other than the two constants always pass.
     */
    private boolean checkLapLength(int leftNumber, int rightNumber) {
        switch (type) {
            case TYPE_LAP_LENGTH:
                // The value is in thousandths of a unit, so 2 and 5 give 2500, meaning 2.5 km or
                // 2.5 mi; the accepted range of 500 to 5000 covers 0.5 to 5.0.
                int lapLength = 1000 * leftNumber + 100 * rightNumber;
                // Both unit branches check the same range and differ only in the toast text; the
                // text for unit 1 is separate from the text used for every other unit value.
                if (PSP.INSTANCE.getUnit() != 1) {
                    if (lapLength < 500 || lapLength > 5000) {
                        DialogToast.show(R.string.s_lap_length_error_tip1);
                        return false;
                    }
                } else {
                    if (lapLength < 500 || lapLength > 5000) {
                        DialogToast.show(R.string.s_lap_length_error_tip);
                        return false;
                    }
                }

                break;

            case TYPE_PACE_ALERT:
                // Pace is in seconds, so 5 and 30 give 330 and are accepted; the window runs from
                // 4:00 (240) to 20:00 (1200).
                int paceAlert = leftNumber * 60 + rightNumber;
                if (240 > paceAlert || paceAlert > 1200) {
                    DialogToast.show(R.string.s_pace_alert_error_tip);
                    return false;
                }

                break;
        }
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View toRet = inflater.inflate(R.layout.dialog_workouts_setting, container, false);
        ButterKnife.bind(this, toRet);

        // Back-press and outside touches are disabled, so the OK and cancel buttons are the only
        // way to close the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        // Null strings are turned into "" so that unset labels display as blank.
        tv_title.setText(TextUtils.isEmpty(title) ? "" : title);
        tv_type.setText(TextUtils.isEmpty(typeText) ? "" : typeText);
        tv_text_left.setText(TextUtils.isEmpty(leftText) ? "" : leftText);
        tv_text_right.setText(TextUtils.isEmpty(rightText) ? "" : rightText);

        et_left_number.setText(String.valueOf(leftNumber));
        // Falls back to the lap-length decimal point when no divider has been chosen.
        tv_text_divider.setText(TextUtils.isEmpty(dividerText) ? "." : dividerText);
        et_right_number.setText(String.valueOf(rightNumber));

        // For lap length, InputFilterMinMax is given bounds 0 and 9 on the left field and the
        // right field gets no filter. Every other type gets bounds 0 to 20 on the left field and 0
        // to 59 on the right.
        switch (type) {
            case TYPE_LAP_LENGTH:
                et_left_number.setFilters(new InputFilter[]{new InputFilterMinMax(0, 9)});
                break;

            default:
                et_left_number.setFilters(new InputFilter[]{new InputFilterMinMax(0, 20)});
                et_right_number.setFilters(new InputFilter[]{new InputFilterMinMax(0, 59)});
                break;
        }

        return toRet;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The window width is fixed at 80% of the screen width, so a 1080-pixel screen gives
            // 864; the height wraps the content.
            int width = (int) (metrics.widthPixels * 0.8);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.tv_dialogWorkoutsSetting_ok)
    public void onClickOK() {
        UIUtil.closeInputMethod(et_left_number);

        // Both values start at 0 so that a failed parse still leaves a number to validate. If the
        // left field parses and the right one is empty, the right value stays 0; an empty left
        // field leaves both at 0, and the lap-length check then rejects them.
        int leftNumber = 0, rightNumber = 0;
        try {
            leftNumber = Integer.parseInt(et_left_number.getText().toString());
            rightNumber = Integer.parseInt(et_right_number.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On failure the dialog stays open so the user can correct the input.
        if (!checkLapLength(leftNumber, rightNumber)) {
            return;
        }

        if (okListener != null) {
            okListener.onClick(leftNumber, rightNumber);
        }

        // The dismiss allows state loss, so closing after the host has saved its state does not
        // throw.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.tv_dialogWorkoutsSetting_cancel)
    public void onClickCancel() {
        UIUtil.closeInputMethod(et_left_number);

        dismissAllowingStateLoss();
    }

}
