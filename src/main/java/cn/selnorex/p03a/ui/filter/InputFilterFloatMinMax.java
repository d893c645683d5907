package cn.selnorex.p03a.ui.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Refuses an edit when the field would then hold a number outside [min, max] or no number at all.
 * An empty field is allowed, so the user can clear it and start again.
 */
public class InputFilterFloatMinMax implements InputFilter {
    private final float mMin;
    private final float mMax;

    public InputFilterFloatMinMax(float min, float max) {
        mMin = min;
        mMax = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        try {
            float value = Float.parseFloat(result);
            if (value >= mMin && value <= mMax) {
                return null;
            }
        } catch (NumberFormatException e) {
            // not a number: refused below
        }
        return "";
    }
}
