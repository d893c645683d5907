package cn.selnorex.p03a.ui.filter;

import android.text.InputFilter;

/**
 * Caps a field at a number of characters (a Chinese character counts as one); text that would
 * pass the cap is cut at the cap.
 */
public class InputFilterMaxLength extends InputFilter.LengthFilter {

    public InputFilterMaxLength(int max) {
        super(max);
    }
}
