/*
 * Maps between a language code and its position in a fixed list, where en is 0, zh is 1 and es is
 * 2.
 */
package cn.selnorex.presenter.repositoty.helper;

public class LanguageSettingHelper {
    private static final String LANGUAGE_EN = "en";
    private static final String LANGUAGE_ZH = "zh";
    private static final String LANGUAGE_ES = "es";

    private static final String[] LANGUAGE_ARRAY = new String[]{
            LANGUAGE_EN, LANGUAGE_ZH, LANGUAGE_ES};

    /**
     * A code that is not in the list throws RuntimeException instead of returning -1.
     */
    public static int getLanguageIndex(String language) {
        int index = -1;
        for (int i = 0; i < LANGUAGE_ARRAY.length; i++) {
            if (language.equals(LANGUAGE_ARRAY[i])) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            throw new RuntimeException("invalid language!");
        }
        return index;
    }

    /**
     * An index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    public static String getLanguageValue(int index) {
        return LANGUAGE_ARRAY[index];
    }
}
