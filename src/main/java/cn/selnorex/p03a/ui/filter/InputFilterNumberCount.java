package cn.selnorex.p03a.ui.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps the digits after the decimal point: with a count of 1, "12.5" is accepted and "12.55" is
 * refused. A second decimal point is refused too.
 */
public class InputFilterNumberCount implements InputFilter {
    private final int mDecimalCount;

    public InputFilterNumberCount(int decimalCount) {
        mDecimalCount = decimalCount;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        if (point < 0) {
            return null;
        }
        if (result.indexOf('.', point + 1) >= 0 || result.length() - point - 1 > mDecimalCount) {
            return "";
        }
        return null;
    }
}
