package cn.selnorex.p03a.ui.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji from typed or pasted text (the watch has no glyphs for them) and keeps every other
 * character.
 */
public class InputFilterEmojiExclude implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean dropped = false;
        int i = start;
        while (i < end) {
            int codePoint = Character.codePointAt(source, i);
            int count = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                dropped = true;
            } else {
                kept.append(source, i, i + count);
            }
            i += count;
        }
        return dropped ? kept.toString() : null;
    }

    /**
     * Pictographs above the basic plane, the dingbat and miscellaneous symbol blocks, and the
     * joiner and variation selectors that glue emoji sequences together.
     */
    static boolean isEmoji(int codePoint) {
        return Character.isSupplementaryCodePoint(codePoint)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D || codePoint == 0x20E3
                || codePoint == 0x3030 || codePoint == 0x303D;
    }
}
