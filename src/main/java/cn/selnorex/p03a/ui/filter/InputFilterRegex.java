package cn.selnorex.p03a.ui.filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets typed or pasted text through only when all of it matches the pattern; anything else is
 * refused whole. Deleting is always allowed.
 */
public class InputFilterRegex implements InputFilter {
    private final Pattern mPattern;

    public InputFilterRegex(String regex) {
        mPattern = Pattern.compile(regex);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (start == end || mPattern.matcher(source.subSequence(start, end)).matches()) {
            return null;
        }
        return "";
    }
}
