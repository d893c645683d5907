/*
 * Builds an EditText with the same filters the app's fields use and types into it one key at a
 * time, checking what the filters let through. Each type call appends every key separately, so
 * each filter judges each keystroke against the text already there. Filter order matters, since
 * each filter works on what the one before it passed on.
 */
package cn.selnorex.p03a.ui.filter;

import static org.junit.Assert.assertEquals;

import android.text.Editable;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The input rules of the workout, exercise, reminder and account fields, typed key by key. */
@RunWith(RobolectricTestRunner.class)
public class InputFilterTest {

    private static Editable field(InputFilter... filters) {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.setFilters(filters);
        // Appending to the returned Editable goes through the field's filters.
        return editText.getText();
    }

    private static String type(Editable field, String... keys) {
        for (String key : keys) {
            field.append(key);
        }
        return field.toString();
    }

    @Test
    public void distanceKeepsOneDecimalAndStaysWithinItsRange() {
        // The add-workout distance field: NumberCount(1) then MinMax(0, 10000).
        Editable distance = field(new InputFilterNumberCount(1), new InputFilterMinMax(0, 10000));
        // "12.5" passes. The second 5 would make two decimals and the last "." a second point, so
        // both are dropped.
        assertEquals("12.5", type(distance, "1", "2", ".", "5", "5", "."));
        distance.clear();
        // "10000" passes, but the final 1 would give 100001, which is over 10000, so it is
        // dropped.
        assertEquals("10000", type(distance, "1", "0", "0", "0", "0", "1"));

        // The exercise weight: FloatMinMax(0, 1000) then NumberCount(1).
        Editable weight = field(new InputFilterFloatMinMax(0f, 1000f), new InputFilterNumberCount(1));
        // "999.5" passes, and the 1 would add a second decimal, so it is dropped.
        assertEquals("999.5", type(weight, "9", "9", "9", ".", "5", "1"));
        weight.clear();
        // "100" passes, and the 1 would give 1001, which is over 1000, so it is dropped.
        assertEquals("100", type(weight, "1", "0", "0", "1"));
    }

    @Test
    public void reminderTitleDropsEmojiAndStopsAtFortyEightBytes() {
        Editable title = field(new InputFilterByteMaxLength(48), new InputFilterEmojiExclude());
        // Both emoji keys are dropped, leaving the two plain words.
        assertEquals("Take pills ", type(title, "Take ", "pills ", "\uD83D\uDC8A", "\u2615\uFE0F"));

        title.clear();
        // 20 Chinese characters are 60 UTF-8 bytes: only the first 16 (48 bytes) go in.
        StringBuilder chinese = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            // This character takes 3 bytes in UTF-8.
            chinese.append('\u559D');
        }
        type(title, chinese.toString());
        assertEquals(16, title.length());
        // With all 48 bytes used, even the one-byte "a" is dropped.
        assertEquals("", type(title, "a").substring(16));
    }

    @Test
    public void accountNameTakesWordCharactersUpToTwentyFive() {
        Editable name = field(new InputFilterRegex("[\\w]+"), new InputFilterMaxLength(25));
        // The space and "!" are not word characters, so they are dropped, and "Ann" and "_1" are
        // kept.
        assertEquals("Ann_1", type(name, "Ann", " ", "_1", "!"));
        type(name, "abcdefghijklmnopqrstuvwxyz");
        // "Ann_1" already holds 5 characters, so 20 of the 26 letters fit under the limit of 25.
        assertEquals(25, name.length());
    }
}
