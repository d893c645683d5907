package cn.selnorex.p03a.ui.filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.nio.charset.Charset;

/**
 * Caps a field at a number of UTF-8 bytes, the size the watch stores: 48 bytes hold 48 Latin
 * letters but only 16 Chinese characters. Text that would pass the cap is cut after the last whole
 * character that still fits.
 */
public class InputFilterByteMaxLength implements InputFilter {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final int mMaxBytes;

    public InputFilterByteMaxLength(int maxBytes) {
        mMaxBytes = maxBytes;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
        int room = mMaxBytes - byteLength(kept);
        CharSequence input = source.subSequence(start, end);
        if (byteLength(input) <= room) {
            return null;
        }
        int cut = 0;
        while (cut < input.length()) {
            int next = cut + Character.charCount(Character.codePointAt(input, cut));
            room -= byteLength(input.subSequence(cut, next));
            if (room < 0) {
                break;
            }
            cut = next;
        }
        return input.subSequence(0, cut);
    }

    private static int byteLength(CharSequence text) {
        return text.toString().getBytes(UTF_8).length;
    }
}
